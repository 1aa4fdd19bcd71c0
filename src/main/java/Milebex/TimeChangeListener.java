package Milebex;

/**
 * A helper class to implement a change listener
 */
final class TimeChangeListener implements javax.swing.event.ChangeListener
{
    private LaunchDialog ld;

    TimeChangeListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void stateChanged( javax.swing.event.ChangeEvent evt ){
        ld.jSpinnerTimeStateChanged( evt );
    }
}
