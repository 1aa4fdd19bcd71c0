/*
 * Lays out one editable row per checked channel, filled from that channel's current scaling, and
 * on OK writes every row back to its channel. initComponents builds the fields grid, and both
 * button handlers depend on it, so it must run before either button can fire. OK checks every row
 * first and writes only when all of them pass. The owner can then read okPressed to tell an
 * accepted edit from a cancel or a plain close.
 */
package Milebex;

import OLServices.OChannel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Two-point linear scaling of raw external channels: for each channel a scaled name, units, two raw
 * values and the two scaled values they stand for. A row with all four values empty is not scaled.
 */
public class ScaleRawDialog extends ODialog
{
    /**
     * The icons are loaded from the class path once, when the class loads, and all dialogs share
     * them.
     */
    static Icon channelsIcon         = new ImageIcon(ClassLoader.getSystemResource("Milebex/Images/channels.png"));
    static Icon channelsDisabledIcon = new ImageIcon(ClassLoader.getSystemResource("Milebex/Images/channels_disabled.png"));
    static Icon scaledIcon           = new ImageIcon(ClassLoader.getSystemResource("Milebex/Images/scaled.png"));
    static Icon rawIcon              = new ImageIcon(ClassLoader.getSystemResource("Milebex/Images/raw.png"));

    // True once OK has written the scaling into the channels
    boolean okPressed;

    /**
     * Rows follow the order of this list, so fields[row] and checkedChannels.get(row) always
     * describe the same channel.
     */
    private ArrayList checkedChannels;
    // one row per channel: scaled name, units, raw 1, scaled 1, raw 2, scaled 2
    JTextField[][] fields;
    private JButton okButton     = new JButton();
    private JButton cancelButton = new JButton();

    public ScaleRawDialog(MilebexFrame frame, LaunchDialog owner, boolean modal, ArrayList checkedChannels)
    {
        super(frame, owner, "Scale Raw Channels", modal);
        this.checkedChannels = checkedChannels;
    }

    @Override
    public void initComponents()
    {
        String[] headers = { "Channel", "Scaled name", "Units", "Raw 1", "Scaled 1", "Raw 2", "Scaled 2" };
        JPanel rowPanel = new JPanel(new GridBagLayout());
        for (int col = 0; col < headers.length; col++)
            rowPanel.add(new JLabel(headers[col]), makeGridBagConstraints(col, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        // Grid column 0 is the channel label, so field column c sits in grid column c + 1, one row
        // below the header.
        fields = new JTextField[checkedChannels.size()][6];
        for (int row = 0; row < checkedChannels.size(); row++)
        {
            OChannel channel = (OChannel)checkedChannels.get(row);
            rowPanel.add(new JLabel(channel.getLongDescription(), rawIcon, JLabel.LEFT),
                         makeGridBagConstraints(0, row + 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            // The order here sets the meaning of fields columns 0 to 5. The OK handler reads
            // columns 2 to 5 as raw 1, scaled 1, raw 2 and scaled 2.
            String[] values = { channel.getScaledChannelName(), channel.getScaledUnits(),
                                text(channel.getFirstRawScalingValue()), text(channel.getFirstRealScalingValue()),
                                text(channel.getSecondRawScalingValue()), text(channel.getSecondRealScalingValue()) };
            for (int col = 0; col < 6; col++)
            {
                // The two text columns are 10 characters wide and the four number columns are 6.
                fields[row][col] = new JTextField(values[col], col < 2 ? 10 : 6);
                rowPanel.add(fields[row][col], makeGridBagConstraints(col + 1, row + 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                       GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            }
        }

        okButton.setText("OK");
        cancelButton.setText("Cancel");
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(rowPanel, makeGridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                                                               GridBagConstraints.BOTH, new Insets(6, 6, 6, 6), 0, 0));
        getContentPane().add(buttonPanel, makeGridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
                                                                  GridBagConstraints.NONE, new Insets(0, 6, 6, 6), 0, 0));
        // Pressing Enter anywhere in the dialog triggers OK, which runs the same validation as a
        // click.
        getRootPane().setDefaultButton(okButton);

        okButton.addActionListener(new ScaleOkListener(this));
        cancelButton.addActionListener(new ScaleCancelListener(this));
    }

    // an unset value (NaN) shows as an empty field
    private static String text(double value)
    {
        // Because text() writes NaN as "", and OK turns an empty field back into NaN, an unscaled
        // channel survives an OK without changing.
        return Double.isNaN(value) ? "" : Double.toString(value);
    }

    /**
     * Writes each row into its channel. A row must hold either no values at all (not scaled) or
     * four numbers with two different raw values; otherwise the dialog stays open.
     */
    public void jButtonOkActionPerformed(ActionEvent e)
    {
        // points[row] holds raw 1, scaled 1, raw 2 and scaled 2, with NaN marking a value that is
        // empty or not a number.
        double[][] points = new double[fields.length][4];
        for (int row = 0; row < fields.length; row++)
        {
            int unset = 0;
            for (int i = 0; i < 4; i++)
            {
                try
                {
                    // The offset i + 2 skips the name and units columns.
                    points[row][i] = Double.parseDouble(fields[row][i + 2].getText());
                }
                catch (NumberFormatException nfe)
                {
                    // Empty or unparsable text counts as unset. The text "NaN" also parses to NaN,
                    // so it counts as unset too.
                    points[row][i] = Double.NaN;
                }
                if (Double.isNaN(points[row][i]))
                    unset++;
            }
            // Example: 4, 0, 20, 100 has no unset value and different raw values, so it passes. 4,
            // 0, 4, 100 fails because both raw values are 4, which leaves no slope. 4, 0, empty,
            // 100 fails with unset = 1. An all-empty row passes with unset = 4.
            if ((unset > 0 && unset < 4) || (unset == 0 && points[row][0] == points[row][2]))
            {
                JOptionPane.showMessageDialog(this, "Enter four numbers with two different raw values, or none, for "
                                              + ((OChannel)checkedChannels.get(row)).getLongDescription() + ".",
                                              getTitle(), JOptionPane.WARNING_MESSAGE);
                // Returning before the write loop means a single bad row leaves every channel
                // untouched.
                return;
            }
        }
        for (int row = 0; row < fields.length; row++)
        {
            OChannel channel = (OChannel)checkedChannels.get(row);
            // After validation a row is either all NaN or all numbers, so checking raw 1 alone
            // decides whether the channel is scaled.
            channel.setLinearScaled(!Double.isNaN(points[row][0]));
            channel.setScaledChannelName(fields[row][0].getText());
            channel.setScaledUnits(fields[row][1].getText());
            // Unscaled rows store NaN, and text() will show that as empty fields the next time the
            // dialog opens.
            channel.setFirstRawScalingValue(points[row][0]);
            channel.setFirstRealScalingValue(points[row][1]);
            channel.setSecondRawScalingValue(points[row][2]);
            channel.setSecondRealScalingValue(points[row][3]);
        }
        // The flag is set before the window closes, so the owner already sees it when the close
        // completes.
        okPressed = true;
        thisWindowClosing(null);
    }

    public void jButtonCancelActionPerformed(ActionEvent e)
    {
        // Cancel leaves both the channels and okPressed as they were.
        thisWindowClosing(null);
    }
}
