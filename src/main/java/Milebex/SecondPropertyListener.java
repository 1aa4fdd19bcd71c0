/*
 * Hands property changes named "value" to the panel's jSpinnerSecValueChanged and ignores changes
 * to any other property.
 */
package Milebex;

/**
 * A helper class to implement a property change listener
 */
final class SecondPropertyListener implements java.beans.PropertyChangeListener
{
    private LaunchDialog.JSpinnerPanel panel;

    SecondPropertyListener( LaunchDialog.JSpinnerPanel panel )
    {
        this.panel = panel;
    }

    public final void propertyChange( java.beans.PropertyChangeEvent evt ){
        // Calling equals on the literal means a null property name is simply ignored instead of
        // throwing.
        if ("value".equals( evt.getPropertyName() ))
            panel.jSpinnerSecValueChanged( evt );
    }
}
