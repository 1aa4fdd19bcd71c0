package Milebex;

/**
 * A helper class to implement a focus listener
 */
final class EventUnitFocusListener implements java.awt.event.FocusListener
{
    private LaunchDialogEvtState.JEventChannelPanel panel;

    EventUnitFocusListener( LaunchDialogEvtState.JEventChannelPanel panel )
    {
        this.panel = panel;
    }

    public final void focusGained( java.awt.event.FocusEvent evt ){
    }

    // empty units fall back to the default units, as in the panel's constructor
    public final void focusLost( java.awt.event.FocusEvent evt ){
        String text = panel.getEventUnit();
        panel.setEventUnit( text.equals("") ? LaunchDialog.launchBundle.getString("units.lc") : text );
    }
}
