/*
 * On each action event, enables or disables all of a sampling-interval panel's controls to match
 * the current state of that panel's own enableCheckBox.
 */
package Milebex;

/**
 * A helper class to implement an action listener
 */
final class EnableCheckListener implements java.awt.event.ActionListener
{
    private LaunchDialog.JSamplingIntvPanel panel;

    EnableCheckListener( LaunchDialog.JSamplingIntvPanel panel )
    {
        this.panel = panel;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        panel.setAllEnabled( panel.enableCheckBox.isSelected() );
    }
}
