package Milebex;

/**
 * A helper class to implement a focus listener
 */
final class StateOpenFocusListener implements java.awt.event.FocusListener
{
    private LaunchDialogEvtState.JStateChannelPanel panel;

    StateOpenFocusListener( LaunchDialogEvtState.JStateChannelPanel panel )
    {
        this.panel = panel;
    }

    public final void focusGained( java.awt.event.FocusEvent evt ){
    }

    // an empty text falls back to the logger's open text, as in the panel's constructor
    public final void focusLost( java.awt.event.FocusEvent evt ){
        String text = panel.getStateOpen();
        panel.setStateOpen( text.equals("") ? panel.dialog.logger.getEventDescription(8 + 2 * panel.index) : text );
    }
}
