package Milebex;

/**
 * A helper class to implement an action listener
 */
final class SensorTypeListener implements java.awt.event.ActionListener
{
    private LaunchDialog2.SensorPanel sp;

    SensorTypeListener( LaunchDialog2.SensorPanel sp )
    {
        this.sp = sp;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        sp.jComboBoxTypeActionPerformed( evt );
    }
}
