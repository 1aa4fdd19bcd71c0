package Milebex;

/**
 * A helper class to implement a key listener
 */
final class NameKeyListener extends java.awt.event.KeyAdapter
{
    private LaunchDialog ld;

    NameKeyListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void keyReleased( java.awt.event.KeyEvent evt ){
        LaunchDialog.validateStartButton( ld );
    }
}
