/*
 * initComponents reads the frame's Preferences into the controls and then lays them out, so it
 * must run before the dialog is shown. OK writes each control back under the key it was read from
 * and closes the dialog. Cancel closes without writing. US units are the one exception: they are
 * read through the frame's getUnitsPreference but written straight to the "us_units" key.
 */
package Milebex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The preferences of the application
 */
public class PreferencesDialog extends ODialog
{
    public static final String LAUNCH_PREFS_NODE = "launch";
    /**
     * This is the default for "update_all_components" when nothing is stored. Being static, one
     * value serves every dialog.
     */
    public static boolean bUPDATE_ALL_COMPONENTS = true;

    // "launch_type" 0 keeps the start of the last launch; 1 to 4 choose one
    private static final String[] launchTypes = {"As in the last launch", "Now", "At the next interval",
                                                 "At a date and time", "On a trigger"};

    private JCheckBox launchContentsBox = new JCheckBox("Fill the launch window from the last launch");
    private JLabel    launchTypeLabel = new JLabel("Start the logger:");
    /**
     * The selected index is stored as launch_type, so the order of launchTypes must match the
     * stored numbers.
     */
    private JComboBox launchTypeCombo = new JComboBox(launchTypes);
    private JCheckBox updateAllBox = new JCheckBox("Update all components when checking for updates");
    private JCheckBox usUnitsBox = new JCheckBox("Use US units");
    private JCheckBox showLaunchBox = new JCheckBox("Show the launch window");
    private JButton   okButton = new JButton(odialogBundle.getString("ok")),
                      cancelButton = new JButton(odialogBundle.getString("cancel"));

    /**
     * inset is the outer margin and gap the space between rows, both in pixels.
     */
    private static int inset = 14,
                       gap = 3;

    public PreferencesDialog( MilebexFrame frame, boolean modal )
    {
        super(frame, "Preferences", modal);
    }

    public void initComponents()
    {
        Preferences prefs = mainFrame.getPreferences();
        // launch_contents is stored as the int 1 or 0 rather than a boolean, and any value other
        // than 1 reads as unchecked.
        launchContentsBox.setSelected(prefs.getInt("launch_contents", 0) == 1);
        // setSelectedIndex accepts only -1 to 4 for this combo; any other stored number makes it
        // throw IllegalArgumentException.
        launchTypeCombo.setSelectedIndex(prefs.getInt("launch_type", 0));
        updateAllBox.setSelected(prefs.getBoolean("update_all_components", bUPDATE_ALL_COMPONENTS));
        usUnitsBox.setSelected(mainFrame.getUnitsPreference());
        // The launch window is shown unless false has been stored.
        showLaunchBox.setSelected(prefs.getBoolean("show_launch_screen", true));

        getContentPane().setLayout(new GridBagLayout());
        // Rows 0 to 4 hold the options. The check boxes span both columns, and row 1 splits label
        // and combo. Only the combo and the button panel take horizontal weight.
        getContentPane().add(launchContentsBox, makeGridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                       new Insets(inset, inset, gap, inset), 0, 0));
        getContentPane().add(launchTypeLabel,   makeGridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                       new Insets(gap, inset, gap, gap), 0, 0));
        getContentPane().add(launchTypeCombo,   makeGridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                       new Insets(gap, gap, gap, inset), 0, 0));
        getContentPane().add(updateAllBox,      makeGridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                       new Insets(gap, inset, gap, inset), 0, 0));
        getContentPane().add(usUnitsBox,        makeGridBagConstraints(0, 3, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                       new Insets(gap, inset, gap, inset), 0, 0));
        getContentPane().add(showLaunchBox,     makeGridBagConstraints(0, 4, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                       new Insets(gap, inset, gap, inset), 0, 0));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
        // HORIZONTAL fill with a right-aligned flow keeps Cancel and OK at the right edge.
        getContentPane().add(buttonPanel,       makeGridBagConstraints(0, 5, 2, 1, 1, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL,
                                                                       new Insets(gap, inset, inset, inset), 0, 0));
        // Enter triggers OK, so pressing it saves the choices.
        getRootPane().setDefaultButton(okButton);

        okButton.addActionListener(new PreferencesOkListener(this));
        cancelButton.addActionListener(new PreferencesCancelListener(this));
    }

    // Saves the choices in the frame's preferences
    public void jButtonOKActionPerformed( ActionEvent e )
    {
        Preferences prefs = mainFrame.getPreferences();
        // The same keys and encodings that initComponents reads are used here, so the next opening
        // shows these choices.
        prefs.putInt("launch_contents", launchContentsBox.isSelected() ? 1 : 0);
        prefs.putInt("launch_type", launchTypeCombo.getSelectedIndex());
        prefs.putBoolean("update_all_components", updateAllBox.isSelected());
        prefs.putBoolean("us_units", usUnitsBox.isSelected());
        prefs.putBoolean("show_launch_screen", showLaunchBox.isSelected());
        // Writes go to the Preferences node; when they reach the backing store is left to
        // java.util.prefs.
        thisWindowClosing(null);
    }

    public void jButtonCancelActionPerformed( ActionEvent e )
    {
        // Cancel writes nothing, so the stored values stay as they were.
        thisWindowClosing(null);
    }
}
