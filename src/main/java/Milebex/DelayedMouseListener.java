package Milebex;

/**
 * A helper class to implement a mouse listener
 */
final class DelayedMouseListener extends java.awt.event.MouseAdapter
{
    private LaunchDialog ld;

    DelayedMouseListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void mouseClicked( java.awt.event.MouseEvent evt ){
        ld.jRadioButtonStartIntervalMouseClicked( evt );
    }
}
