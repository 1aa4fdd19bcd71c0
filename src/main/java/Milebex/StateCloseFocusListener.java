package Milebex;

/**
 * A helper class to implement a focus listener
 */
final class StateCloseFocusListener implements java.awt.event.FocusListener
{
    private LaunchDialogEvtState.JStateChannelPanel panel;

    StateCloseFocusListener( LaunchDialogEvtState.JStateChannelPanel panel )
    {
        this.panel = panel;
    }

    public final void focusGained( java.awt.event.FocusEvent evt ){
    }

    // an empty text falls back to the logger's close text, as in the panel's constructor
    public final void focusLost( java.awt.event.FocusEvent evt ){
        String text = panel.getStateClose();
        panel.setStateClose( text.equals("") ? panel.dialog.logger.getEventDescription(9 + 2 * panel.index) : text );
    }
}
