package Milebex;

/**
 * A helper class to implement an action listener
 */
final class AlarmsCancelListener implements java.awt.event.ActionListener
{
    private AlarmsDialog ad;

    AlarmsCancelListener( AlarmsDialog ad )
    {
        this.ad = ad;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ad.jButtonCancelActionPerformed( evt );
    }
}
