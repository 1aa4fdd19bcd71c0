package Milebex;

/**
 * A helper class to implement an action listener
 */
final class ConfigureActionListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    ConfigureActionListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jButtonTowTimeActionPerformed( evt );
    }
}
