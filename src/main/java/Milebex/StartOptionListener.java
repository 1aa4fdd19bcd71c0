package Milebex;

/**
 * A helper class to implement an action listener
 */
final class StartOptionListener implements java.awt.event.ActionListener
{
    private LaunchDialog2 ld2;

    StartOptionListener( LaunchDialog2 ld2 )
    {
        this.ld2 = ld2;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld2.jRadioButtonStartOptionActionPerformed( evt );
    }
}
