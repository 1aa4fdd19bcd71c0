package Milebex;

/**
 * A helper class to implement a mouse listener
 */
final class TriggerMouseListener extends java.awt.event.MouseAdapter
{
    private LaunchDialog ld;

    TriggerMouseListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void mouseClicked( java.awt.event.MouseEvent evt ){
        ld.jRadioButtonStartButtonMouseClicked( evt );
    }
}
