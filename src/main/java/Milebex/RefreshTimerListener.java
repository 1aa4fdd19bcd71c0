package Milebex;

/**
 * A helper class to implement an action listener
 */
final class RefreshTimerListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    RefreshTimerListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        LaunchDialog.updateIntervalStartTime( ld );
    }
}
