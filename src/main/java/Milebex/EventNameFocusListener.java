package Milebex;

/**
 * A helper class to implement a focus listener
 */
final class EventNameFocusListener implements java.awt.event.FocusListener
{
    private LaunchDialogEvtState.JEventChannelPanel panel;

    EventNameFocusListener( LaunchDialogEvtState.JEventChannelPanel panel )
    {
        this.panel = panel;
    }

    public final void focusGained( java.awt.event.FocusEvent evt ){
    }

    // an empty name falls back to the logger's event name, as in the panel's constructor
    public final void focusLost( java.awt.event.FocusEvent evt ){
        String text = panel.getEventName();
        panel.setEventName( text.equals("") ? panel.dialog.logger.getEventDescription(7) : text );
    }
}
