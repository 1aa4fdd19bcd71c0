package Milebex;

/**
 * A helper class to implement an action listener
 */
final class CloseActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    CloseActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jButtonStatusActionPerformed( evt );
    }
}
