/*
 * Builds the whole form in the constructor, then packs it and centres it on the frame. There is
 * one row per launch interval, with a seconds spinner and a sample spinner, and one row per
 * alarm-capable channel, with low and high check boxes and spinners. The spinner and check-box
 * arrays are indexed like those lists. The OK handler walks the same lists again, so the interval
 * list and the alarm channels must not change between construction and OK. OK replaces each
 * interval item in the list from getIntervals and updates each alarm channel in place.
 */
package Milebex;

import OLServices.OChannel;
import OLServices.OIntervalItem;
import OLServices.OLaunchParameters;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The tow-time logger's configuration: its named logging intervals (seconds, and the samples of
 * every interval but the last) and the simple high and low alarms of its alarm channels. OK writes
 * them into the launch parameters the launch window hands on.
 */
public class TowTimeDialog extends ODialog
{
    private OLaunchParameters launchParameters;
    JSpinner[] intervalSpinners;
    JSpinner[] sampleSpinners;
    JCheckBox[] lowChecks;
    JCheckBox[] highChecks;
    JSpinner[] lowSpinners;
    JSpinner[] highSpinners;

    public TowTimeDialog(MilebexFrame frame, OLaunchParameters launchParameters, ArrayList<OChannel> channels)
    {
        super(frame, "Tow-Time Configuration", true);
        this.launchParameters = launchParameters;
        JPanel panel = new JPanel(new GridBagLayout());
        int row = 0;

        ArrayList intervals = launchParameters.getIntervals();
        intervalSpinners = new JSpinner[intervals.size()];
        sampleSpinners = new JSpinner[intervals.size()];
        for (int i = 0; i < intervals.size(); i++, row++)
        {
            OIntervalItem item = (OIntervalItem)intervals.get(i);
            // The cast drops any fraction of the stored seconds. The allowed range is 1 s to 86400
            // s, in steps of 1.
            intervalSpinners[i] = new JSpinner(new SpinnerNumberModel((int)item.getLogIntervalSeconds(), 1, 86400, 1));
            // A stored count below 1, such as the 0 that OK gives the last interval, starts the
            // spinner at 1.
            sampleSpinners[i] = new JSpinner(new SpinnerNumberModel(Math.max(1, item.getSamplesToTake()), 1, 999999, 1));
            // the last interval logs until the memory is full
            sampleSpinners[i].setVisible(i < intervals.size() - 1);
            // Every row takes the columns label, seconds, "s", samples and "samples". The last row
            // keeps an empty label in that final column.
            add(panel, row, new JLabel(item.getIntervalDescription() + ":"), intervalSpinners[i], new JLabel("s"),
                sampleSpinners[i], new JLabel(i < intervals.size() - 1 ? "samples" : ""));
        }

        // Only channels that report alarm support get an alarm row. The index i below counts these
        // rows.
        ArrayList alarmChannels = new ArrayList();
        for (int i = 0; i < channels.size(); i++)
            if (channels.get(i).isAlarmSupported())
                alarmChannels.add(channels.get(i));
        lowChecks = new JCheckBox[alarmChannels.size()];
        highChecks = new JCheckBox[alarmChannels.size()];
        lowSpinners = new JSpinner[alarmChannels.size()];
        highSpinners = new JSpinner[alarmChannels.size()];
        for (int i = 0; i < alarmChannels.size(); i++, row++)
        {
            // The i-th alarm channel of the launch parameters holds the settings. The i-th
            // alarm-capable entry of channels supplies only the row label.
            OChannel alarm = launchParameters.getAlarmChannel(i);
            lowChecks[i] = new JCheckBox("Low alarm", alarm.isLowAlarmEnabled());
            highChecks[i] = new JCheckBox("High alarm", alarm.isHighAlarmEnabled());
            // Thresholds range from -10000 to 10000 in steps of 0.5.
            lowSpinners[i] = new JSpinner(new SpinnerNumberModel(alarm.getAlarmLow(), -10000.0, 10000.0, 0.5));
            highSpinners[i] = new JSpinner(new SpinnerNumberModel(alarm.getAlarmHigh(), -10000.0, 10000.0, 0.5));
            add(panel, row, new JLabel(((OChannel)alarmChannels.get(i)).getLongDescription() + ":"),
                lowChecks[i], lowSpinners[i], highChecks[i], highSpinners[i]);
        }

        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        // The buttons span all five columns of the last row and sit at its right.
        panel.add(buttonPanel, makeGridBagConstraints(0, row, 5, 1, 0, 0, GridBagConstraints.EAST,
                                                      GridBagConstraints.NONE, new Insets(6, 3, 3, 3), 0, 0));
        getContentPane().add(panel);
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new TowTimeOkListener(this));
        cancelButton.addActionListener(new TowTimeCancelListener(this));
        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * Places the cells in columns 0 onward of one grid row. The first cell is right-aligned so the
     * labels line up against their controls.
     */
    private static void add(JPanel panel, int row, java.awt.Component... cells)
    {
        for (int col = 0; col < cells.length; col++)
            panel.add(cells[col], makeGridBagConstraints(col, row, 1, 1, 0, 0, col == 0 ? GridBagConstraints.EAST : GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    }

    public void jButtonOkActionPerformed(ActionEvent e)
    {
        ArrayList intervals = launchParameters.getIntervals();
        for (int i = 0; i < intervals.size(); i++)
        {
            OIntervalItem old = (OIntervalItem)intervals.get(i);
            // Spinner values come back as Number, which is why they are read through intValue and
            // doubleValue.
            int seconds = ((Number)intervalSpinners[i].getValue()).intValue();
            // The last interval's hidden sample spinner is ignored, and its count is written as 0.
            int samples = (i < intervals.size() - 1 ? ((Number)sampleSpinners[i].getValue()).intValue() : 0);
            // A new item replaces the old one. Only the description is copied over, so any other
            // setting of the old item is not carried across.
            OIntervalItem item = new OIntervalItem(seconds, seconds, samples);
            item.setIntervalDescription(old.getIntervalDescription());
            intervals.set(i, item);
        }
        // The check-box arrays have one entry per alarm row, so this loop visits the same alarm
        // channels the constructor showed.
        for (int i = 0; i < lowChecks.length; i++)
        {
            OChannel alarm = launchParameters.getAlarmChannel(i);
            // The check boxes and threshold values are written as entered, with no comparison
            // between low and high.
            alarm.setLowAlarmEnabled(lowChecks[i].isSelected());
            alarm.setHighAlarmEnabled(highChecks[i].isSelected());
            alarm.setAlarmLow(((Number)lowSpinners[i].getValue()).doubleValue());
            alarm.setAlarmHigh(((Number)highSpinners[i].getValue()).doubleValue());
        }
        thisWindowClosing(null);
    }

    public void jButtonCancelActionPerformed(ActionEvent e)
    {
        // Cancel leaves both the intervals and the alarm channels as they were.
        thisWindowClosing(null);
    }
}
