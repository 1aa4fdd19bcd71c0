package Milebex;

/**
 * A helper class to implement a focus listener
 */
final class StateNameFocusListener implements java.awt.event.FocusListener
{
    private LaunchDialogEvtState.JStateChannelPanel panel;

    StateNameFocusListener( LaunchDialogEvtState.JStateChannelPanel panel )
    {
        this.panel = panel;
    }

    public final void focusGained( java.awt.event.FocusEvent evt ){
    }

    // an empty name falls back to the logger's state name, as in the panel's constructor
    public final void focusLost( java.awt.event.FocusEvent evt ){
        String text = panel.getStateName();
        panel.setStateName( text.equals("") ? panel.dialog.logger.getEventProperty(8 + 2 * panel.index) : text );
    }
}
