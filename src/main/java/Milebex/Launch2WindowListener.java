package Milebex;

/**
 * A helper class to implement a window listener
 */
final class Launch2WindowListener extends java.awt.event.WindowAdapter
{
    private LaunchDialog2 ld2;

    Launch2WindowListener( LaunchDialog2 ld2 )
    {
        this.ld2 = ld2;
    }

    public final void windowClosing( java.awt.event.WindowEvent evt ){
        ld2.thisWindowClosing( evt );
    }
}
