package Milebex;

/**
 * A helper class to implement an action listener
 */
final class TowTimeCancelListener implements java.awt.event.ActionListener
{
    private TowTimeDialog ttd;

    TowTimeCancelListener( TowTimeDialog ttd )
    {
        this.ttd = ttd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ttd.jButtonCancelActionPerformed( evt );
    }
}
