/*
 * Opens a modal deploy-notes dialog whenever an action fires: it is created as an inner-class
 * instance of the stored LaunchDialogHWS, parented to that dialog's frame and dialog, then laid
 * out and shown.
 */
package Milebex;

/**
 * A helper class to implement an action listener
 */
final class DeployNotesListener implements java.awt.event.ActionListener
{
    private LaunchDialogHWS launchDialog;

    DeployNotesListener( LaunchDialogHWS ld )
    {
        launchDialog = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        LaunchDialogHWS.DeployNotesDialog dn = launchDialog.new DeployNotesDialog(launchDialog.parentFrame,
                                                        launchDialog.thisDialog,
                                                        true);
        dn.initComponents();
        dn.showWindow();
    }
}
