/*
 * Forwards every action event it receives, unchanged, to the cancel handler of the
 * LaunchDialogHWS.DeployNotesDialog passed to its constructor.
 */
package Milebex;

/**
 * A helper class to implement an action listener
 */
final class DeployNotesCancelListener implements java.awt.event.ActionListener
{
    private LaunchDialogHWS.DeployNotesDialog dnd;

    DeployNotesCancelListener( LaunchDialogHWS.DeployNotesDialog dnd )
    {
        this.dnd = dnd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        dnd.jButtonCancelActionPerformed( evt );
    }
}
