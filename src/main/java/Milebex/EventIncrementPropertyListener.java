package Milebex;

/**
 * A helper class to implement a property change listener
 */
final class EventIncrementPropertyListener implements java.beans.PropertyChangeListener
{
    private LaunchDialogEvtState.JEventChannelPanel panel;

    EventIncrementPropertyListener( LaunchDialogEvtState.JEventChannelPanel panel )
    {
        this.panel = panel;
    }

    public final void propertyChange( java.beans.PropertyChangeEvent evt ){
        panel.jtfSpinnerPropertyChange( evt );
    }
}
