package Milebex;

/**
 * A helper class to implement an action listener
 */
final class IntervalActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    IntervalActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jButtonAddNewIntvlActionPerformed( evt );
    }
}
