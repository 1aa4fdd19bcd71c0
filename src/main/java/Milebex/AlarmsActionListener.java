package Milebex;

/**
 * A helper class to implement an action listener
 */
final class AlarmsActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    AlarmsActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jButtonScaleActionPerformed( evt );
    }
}
