package Milebex;

/**
 * A helper class to implement an action listener
 */
final class DelayedActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    DelayedActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jLaunchRadioButtonChangeActionPerformed();
    }
}
