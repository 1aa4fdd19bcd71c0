package Milebex;

/**
 * A helper class to implement an action listener
 */
final class SensorEnableListener implements java.awt.event.ActionListener
{
    private LaunchDialog2.SensorPanel sp;

    SensorEnableListener( LaunchDialog2.SensorPanel sp )
    {
        this.sp = sp;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        sp.jCheckBoxEnableActionPerformed( evt );
    }
}
