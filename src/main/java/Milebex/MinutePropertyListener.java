/*
 * Passes each "value" property change from the watched component to
 * JSpinnerPanel.jSpinnerMinValueChanged. Changes to other property names are dropped.
 */
package Milebex;

/**
 * A helper class to implement a property change listener
 */
final class MinutePropertyListener implements java.beans.PropertyChangeListener
{
    private LaunchDialog.JSpinnerPanel panel;

    MinutePropertyListener( LaunchDialog.JSpinnerPanel panel )
    {
        this.panel = panel;
    }

    public final void propertyChange( java.beans.PropertyChangeEvent evt ){
        // Calling equals on the literal means a null property name fails the test instead of
        // throwing.
        if ("value".equals( evt.getPropertyName() ))
            panel.jSpinnerMinValueChanged( evt );
    }
}
