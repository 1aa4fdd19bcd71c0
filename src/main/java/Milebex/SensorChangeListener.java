package Milebex;

/**
 * A helper class to implement an item listener
 */
final class SensorChangeListener implements java.awt.event.ItemListener
{
    private LaunchDialog ld;

    SensorChangeListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void itemStateChanged( java.awt.event.ItemEvent evt ){
        ld.jComboBoxChannelStateChanged( evt );
    }
}
