/*
 * Hands property changes named "value" to the panel's jSpinnerSampleCountValueChanged and ignores
 * changes to any other property.
 */
package Milebex;

/**
 * A helper class to implement a property change listener
 */
final class SampleFieldListener implements java.beans.PropertyChangeListener
{
    private LaunchDialog.JIntervalPanel panel;

    SampleFieldListener( LaunchDialog.JIntervalPanel panel )
    {
        this.panel = panel;
    }

    public final void propertyChange( java.beans.PropertyChangeEvent evt ){
        // Calling equals on the literal means a null property name is simply ignored instead of
        // throwing.
        if ("value".equals( evt.getPropertyName() ))
            panel.jSpinnerSampleCountValueChanged( evt );
    }
}
