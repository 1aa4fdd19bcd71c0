package Milebex;

/**
 * A helper class to implement an action listener
 */
final class ManualActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    ManualActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jLaunchRadioButtonChangeActionPerformed();
    }
}
