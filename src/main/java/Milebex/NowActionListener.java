package Milebex;

/**
 * A helper class to implement an action listener
 */
final class NowActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    NowActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jLaunchRadioButtonChangeActionPerformed();
    }
}
