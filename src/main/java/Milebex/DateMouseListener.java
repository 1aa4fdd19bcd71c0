package Milebex;

/**
 * A helper class to implement a mouse listener
 */
final class DateMouseListener extends java.awt.event.MouseAdapter
{
    private LaunchDialog ld;

    DateMouseListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void mouseClicked( java.awt.event.MouseEvent evt ){
        ld.jRadioButtonStartDelayMouseClicked( evt );
    }
}
