package Milebex;

/**
 * A helper class to implement an action listener
 */
final class FixedIntervalActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    FixedIntervalActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jrbNormalLoggingActionPerformed( evt );
    }
}
