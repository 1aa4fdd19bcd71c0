package Milebex;

/**
 * A helper class to implement an action listener
 */
final class OkActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    OkActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jButtonStartActionPerformed( evt );
    }
}
