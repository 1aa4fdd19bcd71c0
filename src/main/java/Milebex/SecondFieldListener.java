/*
 * Hands property changes named "value" to the panel's jSpinnerValueChanged and ignores changes to
 * any other property.
 */
package Milebex;

/**
 * A helper class to implement a property change listener
 */
final class SecondFieldListener implements java.beans.PropertyChangeListener
{
    private LaunchDialog.JSamplingIntvPanel panel;

    SecondFieldListener( LaunchDialog.JSamplingIntvPanel panel )
    {
        this.panel = panel;
    }

    public final void propertyChange( java.beans.PropertyChangeEvent evt ){
        // Calling equals on the literal means a null property name is simply ignored instead of
        // throwing.
        if ("value".equals( evt.getPropertyName() ))
            panel.jSpinnerValueChanged( evt );
    }
}
