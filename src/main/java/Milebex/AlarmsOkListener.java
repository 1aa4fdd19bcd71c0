package Milebex;

/**
 * A helper class to implement an action listener
 */
final class AlarmsOkListener implements java.awt.event.ActionListener
{
    private AlarmsDialog ad;

    AlarmsOkListener( AlarmsDialog ad )
    {
        this.ad = ad;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ad.jButtonOKActionPerformed( evt );
    }
}
