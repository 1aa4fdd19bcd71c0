package Milebex;

/**
 * A helper class to implement an action listener
 */
final class CustomIntervalActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    CustomIntervalActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jrbSubSecondLoggingActionPerformed( evt );
    }
}
