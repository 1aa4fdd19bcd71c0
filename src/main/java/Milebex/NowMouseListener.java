package Milebex;

/**
 * A helper class to implement a mouse listener
 */
final class NowMouseListener extends java.awt.event.MouseAdapter
{
    private LaunchDialog ld;

    NowMouseListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void mouseClicked( java.awt.event.MouseEvent evt ){
        ld.jRadioButtonStartNowMouseClicked( evt );
    }
}
