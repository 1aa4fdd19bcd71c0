package Milebex;

/**
 * A helper class to implement a window listener
 */
final class StatusCloseListener extends java.awt.event.WindowAdapter
{
    private StatusDialog sd;

    StatusCloseListener( StatusDialog sd )
    {
        this.sd = sd;
    }

    public final void windowClosing( java.awt.event.WindowEvent evt ){
        sd.thisWindowClosing( evt );
    }
}
