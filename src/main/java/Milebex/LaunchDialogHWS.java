/*
 * Extends the standard launch dialog with a button that opens an editor for the launch's
 * deployment notes. initComponents lets the base class build its layout first, then appends the
 * button to the action panel and wires it to a DeployNotesListener given this dialog. The nested
 * DeployNotesDialog copies the notes from launchParameters into a word-wrapping text area. OK
 * writes the text back, Cancel leaves the stored notes untouched, and both then close the window.
 */
package Milebex;

import com.standbysoft.component.date.DateSelectionException;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The launch window of the weather station: the launch window with deployment notes.
 */
public class LaunchDialogHWS extends LaunchDialog {
    LaunchDialogHWS thisDialog = this;
    private JButton deployNotesButton = new JButton();

    public LaunchDialogHWS(MilebexFrame frame, Boolean isU30) {
        super(frame, isU30);
    }

    @Override
    public void initComponents() throws DateSelectionException {
        // Runs first so the action panel already holds the base controls, because the button's row
        // is counted from them.
        super.initComponents();
        deployNotesButton.setText(launchBundle.getString("deployment.notes") + "...");
        this.actionPanel.setVisible(true);
        // appended after whatever the base dialog already placed in the action panel
        int pos = this.actionPanel.getComponentCount();
        // The button goes in column 0 at row pos, keeps its natural size, sits at the top left and
        // has no top inset. Example: three base components give pos 3.
        this.actionPanel.add(deployNotesButton, makeGridBagConstraints(0, pos, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, defaultInset, defaultInset, defaultInset), 0, 0));
        deployNotesButton.addActionListener(new DeployNotesListener(this));
    }

    /**
     * Edits the deployment notes of the launch.
     */
    public class DeployNotesDialog extends ODialog {
        JTextArea notesArea = new JTextArea(8, 40);
        private JButton okButton = new JButton(odialogBundle.getString("ok"));
        private JButton cancelButton = new JButton(odialogBundle.getString("cancel"));

        public DeployNotesDialog(MilebexFrame frame, LaunchDialogHWS launchDialog, boolean modal) {
            super(frame, launchDialog, launchBundle.getString("deployment.notes"), modal);
        }

        @Override
        public void initComponents() {
            notesArea.setLineWrap(true);
            notesArea.setWrapStyleWord(true);
            // Starts from the stored notes, so reopening the editor shows the last saved text.
            notesArea.setText(launchParameters.getDeployNotes());
            JPanel buttonPanel = new JPanel();
            buttonPanel.add(cancelButton);
            buttonPanel.add(okButton);
            getContentPane().add(new JScrollPane(notesArea), BorderLayout.CENTER);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            okButton.addActionListener(new DeployNotesOkListener(this));
            cancelButton.addActionListener(new DeployNotesCancelListener(this));
        }

        public void jButtonOKActionPerformed(ActionEvent e) {
            launchParameters.setDeployNotes(notesArea.getText());
            thisWindowClosing(null);
        }

        public void jButtonCancelActionPerformed(ActionEvent e) {
            thisWindowClosing(null);
        }
    }
}
