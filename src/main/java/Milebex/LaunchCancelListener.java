package Milebex;

/**
 * A helper class to implement an action listener
 */
final class LaunchCancelListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    LaunchCancelListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jButtonCancelActionPerformed( evt );
    }
}
