package Milebex;

/**
 * A helper class to implement an action listener
 */
final class DeployNotesOkListener implements java.awt.event.ActionListener
{
    private LaunchDialogHWS.DeployNotesDialog dnd;

    DeployNotesOkListener( LaunchDialogHWS.DeployNotesDialog dnd )
    {
        this.dnd = dnd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        dnd.jButtonOKActionPerformed( evt );
    }
}
