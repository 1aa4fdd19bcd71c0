package Milebex;

/**
 * A helper class to implement an action listener
 */
final class HelpActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    HelpActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jButtonHelpActionPerformed( evt );
    }
}
