package Milebex;

/**
 * A helper class to implement an action listener
 */
final class ChannelToggleListener implements java.awt.event.ActionListener
{
    private LaunchDialog ld;

    ChannelToggleListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.jCheckBoxChannelActionPerformed( evt );
    }
}
