/*
 * Builds a grid editor for the high and low alarms of a list of channels and stores the edits on
 * OK. initComponents reads each OChannel once to seed a check box and two spinners per alarm, and
 * keeps them in six lists indexed like the channel list. jButtonOKActionPerformed later reads
 * those lists by the same index and writes into launchDialog.launchParameters.getAlarmChannel(i).
 * Both buttons close through thisWindowClosing, and their listeners only forward to these two
 * methods.
 */
package Milebex;

import OLServices.OChannel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The high and low alarms of each alarm channel: on/off, value and the number of samples that
 * raise the alarm. Opened on a copy of the alarm channels; OK writes the settings to the launch
 * parameters, Cancel leaves them.
 */
public class AlarmsDialog extends ODialog
{
    static ImageIcon alarmEnabledIcon = new ImageIcon(ClassLoader.getSystemResource("Milebex/Images/alarmEnabled.png"));
    static ImageIcon alarmDisabledIcon = new ImageIcon(ClassLoader.getSystemResource("Milebex/Images/alarmDisabled.png"));

    private LaunchDialogAlarms launchDialog;
    /**
     * Read only, to seed the controls and count the rows. Its order must match getAlarmChannel's
     * order in the launch parameters, because OK pairs the two by index.
     */
    private ArrayList alarmChannels;
    // one entry per alarm channel, in alarm channel order
    ArrayList highCheckBoxes = new ArrayList();
    ArrayList highValueSpinners = new ArrayList();
    ArrayList highSampleSpinners = new ArrayList();
    ArrayList lowCheckBoxes = new ArrayList();
    ArrayList lowValueSpinners = new ArrayList();
    ArrayList lowSampleSpinners = new ArrayList();
    JButton okButton = new JButton(odialogBundle.getString("ok"));
    JButton cancelButton = new JButton(odialogBundle.getString("cancel"));

    /**
     * Only stores the launch dialog that OK writes into and the channel list that initComponents
     * reads; no components are created here.
     */
    public AlarmsDialog(MilebexFrame frame, LaunchDialogAlarms launchDialog, boolean modal, ArrayList alarmChannels)
    {
        super(frame, launchDialog, LaunchDialog.launchBundle.getString("alarms"), modal);
        this.launchDialog = launchDialog;
        this.alarmChannels = alarmChannels;
    }

    @Override
    public void initComponents()
    {
        getContentPane().setLayout(new GridBagLayout());
        Insets insets = new Insets(LaunchDialog.defaultInset, LaunchDialog.defaultInset,
                                   LaunchDialog.defaultInset, LaunchDialog.defaultInset);
        // Heading i sits in grid column i + 1, leaving column 0 for channel names. The high alarm
        // takes columns 1 to 3 and the low alarm 4 to 6, matching the col arguments 1 and 4 below.
        String[] headings = {"high.alarm", "value", "samples", "low.alarm", "value", "samples"};
        for (int col = 0; col < headings.length; col++)
            getContentPane().add(new JLabel(LaunchDialog.launchBundle.getString(headings[col])),
                makeGridBagConstraints(col + 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        // Channel i takes grid row i + 1 below the headings; for example, three channels fill rows
        // 1 to 3 and the button row lands on row 4.
        for (int i = 0; i < alarmChannels.size(); i++)
        {
            OChannel ch = (OChannel) alarmChannels.get(i);
            getContentPane().add(new JLabel(ch.getLongDescription()),
                makeGridBagConstraints(0, i + 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
            addAlarm(i, 1, ch.isHighAlarmEnabled(), ch.getAlarmHigh(), ch.getNumSamplesHighAlarm(),
                     highCheckBoxes, highValueSpinners, highSampleSpinners);
            addAlarm(i, 4, ch.isLowAlarmEnabled(), ch.getAlarmLow(), ch.getNumSamplesLowAlarm(),
                     lowCheckBoxes, lowValueSpinners, lowSampleSpinners);
        }

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
        // Spans all seven columns (the name plus two groups of three) so the buttons align to the
        // right edge of the whole grid.
        getContentPane().add(buttonPanel, makeGridBagConstraints(0, alarmChannels.size() + 1, 7, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new AlarmsOkListener(this));
        cancelButton.addActionListener(new AlarmsCancelListener(this));
    }

    /**
     * Adds the on/off box, value and sample count of one alarm in three columns from col.
     */
    private void addAlarm(int i, int col, boolean enabled, double value, short samples,
                          ArrayList checkBoxes, ArrayList valueSpinners, ArrayList sampleSpinners)
    {
        Insets insets = new Insets(LaunchDialog.defaultInset, LaunchDialog.defaultInset,
                                   LaunchDialog.defaultInset, LaunchDialog.defaultInset);
        JCheckBox checkBox = new JCheckBox();
        checkBox.setSelected(enabled);
        // a value never set is NaN, which a spinner cannot show
        OSpinner valueSpinner = new OSpinner(new SpinnerNumberModel(Double.valueOf(Double.isNaN(value) ? 0.0 : value),
                                                                    null, null, Double.valueOf(1.0)));
        // room for the values it takes, not only the first one
        ((JSpinner.DefaultEditor)valueSpinner.getEditor()).getTextField().setColumns(6);
        // The int constructor of SpinnerNumberModel throws IllegalArgumentException unless the
        // stored count lies in 0 to Short.MAX_VALUE; these bounds also make the shortValue() taken
        // on OK lossless.
        OSpinner sampleSpinner = new OSpinner(new SpinnerNumberModel(samples, 0, Short.MAX_VALUE, 1));
        // Appended in call order, so entry i of each list belongs to alarm channel i.
        checkBoxes.add(checkBox);
        valueSpinners.add(valueSpinner);
        sampleSpinners.add(sampleSpinner);
        getContentPane().add(checkBox, makeGridBagConstraints(col, i + 1, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        getContentPane().add(valueSpinner, makeGridBagConstraints(col + 1, i + 1, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        getContentPane().add(sampleSpinner, makeGridBagConstraints(col + 2, i + 1, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }

    /**
     * Copies every row back by index. A value that was NaN comes back as 0.0, because its spinner
     * was seeded with 0.0.
     */
    public void jButtonOKActionPerformed(ActionEvent e)
    {
        for (int i = 0; i < alarmChannels.size(); i++)
        {
            // Writes go to the launch parameters' channel, not to the entry of alarmChannels that
            // was read in initComponents.
            OChannel ch = launchDialog.launchParameters.getAlarmChannel(i);
            ch.setHighAlarmEnabled(((JCheckBox) highCheckBoxes.get(i)).isSelected());
            ch.setAlarmHigh(((Number) ((OSpinner) highValueSpinners.get(i)).getValue()).doubleValue());
            ch.setNumSamplesHighAlarm(((Number) ((OSpinner) highSampleSpinners.get(i)).getValue()).shortValue());
            ch.setLowAlarmEnabled(((JCheckBox) lowCheckBoxes.get(i)).isSelected());
            ch.setAlarmLow(((Number) ((OSpinner) lowValueSpinners.get(i)).getValue()).doubleValue());
            ch.setNumSamplesLowAlarm(((Number) ((OSpinner) lowSampleSpinners.get(i)).getValue()).shortValue());
        }
        thisWindowClosing(null);
    }

    /**
     * Closes without touching any channel, so every edit made in the controls is dropped.
     */
    public void jButtonCancelActionPerformed(ActionEvent e)
    {
        thisWindowClosing(null);
    }
}
