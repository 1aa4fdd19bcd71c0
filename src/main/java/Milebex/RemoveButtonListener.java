package Milebex;

/**
 * A helper class to implement an action listener
 */
final class RemoveButtonListener implements java.awt.event.ActionListener
{
    private LaunchDialog.JIntervalPanel panel;

    RemoveButtonListener( LaunchDialog.JIntervalPanel panel )
    {
        this.panel = panel;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        panel.jButtonRmvActionPerformed( evt );
    }
}
