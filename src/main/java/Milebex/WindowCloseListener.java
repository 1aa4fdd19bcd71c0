package Milebex;

/**
 * A helper class to implement a window listener
 */
final class WindowCloseListener extends java.awt.event.WindowAdapter
{
    private LaunchDialog ld;

    WindowCloseListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void windowClosing( java.awt.event.WindowEvent evt ){
        ld.thisWindowClosing( evt );
    }
}
