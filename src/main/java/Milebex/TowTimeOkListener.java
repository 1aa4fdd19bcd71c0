package Milebex;

/**
 * A helper class to implement an action listener
 */
final class TowTimeOkListener implements java.awt.event.ActionListener
{
    private TowTimeDialog ttd;

    TowTimeOkListener( TowTimeDialog ttd )
    {
        this.ttd = ttd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ttd.jButtonOkActionPerformed( evt );
    }
}
