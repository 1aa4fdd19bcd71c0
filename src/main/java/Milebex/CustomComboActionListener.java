package Milebex;

/**
 * A helper class to implement an action listener
 */
final class CustomComboActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    CustomComboActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jcbSubSecondHertzActionPerformed( evt );
    }
}
