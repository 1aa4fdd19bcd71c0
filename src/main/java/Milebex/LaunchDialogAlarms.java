/*
 * Adds alarm support to the launch dialog. Setup widens the indicator panel of each alarm-capable
 * channel that has a row and appends an alarms button to the action panel. updateChannelAttrs
 * gives each row's alarm label an enabled or disabled icon from the matching alarm channel's high
 * and low flags. updateTools enables the button only while a checked channel supports alarms.
 * jButtonAlarmsActionPerformed opens an AlarmsDialog on cloned alarm channels, then refreshes the
 * labels.
 */
package Milebex;

import OLServices.OChannel;

import com.standbysoft.component.date.DateSelectionException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LaunchDialogAlarms extends LaunchDialog {
    private JButton alarmsButton2 = new JButton();

    public LaunchDialogAlarms(MilebexFrame frame, Boolean isU30) {
        super(frame, isU30);
    }

    @Override
    public void initComponents() throws DateSelectionException {
        super.initComponents();
        int cc = this.launchParameters.getNumberOfChannels();
        // channelPanels is indexed by row, not by channel, so row advances only for channels that
        // hasRow accepts.
        int row = -1;

        for(int i = 0; i < cc; ++i) {
            OChannel ch = this.launchParameters.getChannel(i);
            if (hasRow(ch)) {
                // alarm-capable channels need room for the alarm icon
                if (ch.isAlarmSupported()) {
                    // channelSpans is indexed by channel; for example, a span of 2 becomes 3,
                    // giving a preferred width of three indicator units.
                    this.channelSpans[i]++;
                }

                JPanel aPanel = (JPanel)this.channelPanels.get(++row);
                // Preferred width grows with the channel span, so alarm-capable channels get one
                // extra unit of indicatorUnitWidth.
                aPanel.setPreferredSize(new Dimension(this.indicatorUnitWidth * this.channelSpans[i], this.indicatorHeight));
            }
        }

        this.alarmsButton2.setVerticalTextPosition(SwingConstants.CENTER);
        this.alarmsButton2.setText(this.launchBundle.getString("alarms"));
        this.alarmsButton2.setIcon(AlarmsDialog.alarmEnabledIcon);
        this.alarmsButton2.setBackground(null);
        this.alarmsButton2.setVisible(true);
        this.actionPanel.setVisible(true);
        // The current component count is passed as a grid coordinate, so the button is placed
        // after the components already in the panel.
        int pos = this.actionPanel.getComponentCount();
        this.actionPanel.add(this.alarmsButton2, this.makeGridBagConstraints(0, pos, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, this.defaultInset, this.defaultInset, this.defaultInset), 0, 0));
        this.alarmsButton2.addActionListener(new AlarmsButtonActionListener(this));
    }

    public void getPendantTripUserSelections() {
    }

    @Override
    protected void updateChannelAttrs() {
        super.updateChannelAttrs();
        int cc = this.launchParameters.getNumberOfChannels();
        // Alarm channels are fetched by their own counter, which advances only for alarm-capable
        // channels, so the alarm channel list must follow that channel order.
        int alarmChannelNum = 0;
        int pos = -1;

        for(int i = 0; i < cc; ++i) {
            OChannel ch = this.launchParameters.getChannel(i);
            int channel_type = ch.getChannelTypeIdentifier();
            // Only real channels whose type identifier is not 0, 9 or 10 consume a panel, and pos
            // advances only for them.
            if (ch.isReal() && channel_type != 0 && channel_type != 9 && channel_type != 10) {
                JPanel panel = (JPanel)this.channelPanels.get(++pos);
                Component[] panelComponents = panel.getComponents();
                // The cast relies on each channel panel holding its alarm label as the second
                // component.
                JLabel alarmLabel = (JLabel)panelComponents[1];
                if (ch.isAlarmSupported()) {
                    OChannel alarmCh = this.launchParameters.getAlarmChannel(alarmChannelNum++);
                    alarmLabel.setVisible(true);
                    // The disabled icon is shown only when both the high and the low alarm are
                    // off; either one on counts as enabled.
                    if (!alarmCh.isHighAlarmEnabled() && !alarmCh.isLowAlarmEnabled()) {
                        alarmLabel.setIcon(AlarmsDialog.alarmDisabledIcon);
                        alarmLabel.setToolTipText(this.launchBundle.getString("alarms.disabled.tt"));
                    } else {
                        alarmLabel.setIcon(AlarmsDialog.alarmEnabledIcon);
                        alarmLabel.setToolTipText(this.launchBundle.getString("alarms.enabled.tt"));
                    }
                } else {
                    alarmLabel.setVisible(false);
                    alarmLabel.setToolTipText(null);
                }
            }
        }

    }

    @Override
    protected void updateTools() {
        super.updateTools();
        int alarmCount = 0;
        int ch_num = 0;

        OChannel ch;
        // Checkboxes are in the order of the channels that have a row; ch_num counts the rows.
        for(ListIterator checkboxIt = this.channelCheckBoxes.listIterator(); checkboxIt.hasNext(); ++ch_num) {
            // The checkbox position is mapped back to its channel through the row index, not the
            // raw channel index.
            ch = this.getRowChannel(ch_num);
            JCheckBox checkBox = (JCheckBox)checkboxIt.next();
            if (checkBox.isSelected() && ch.isAlarmSupported()) {
                ++alarmCount;
            }
        }

        // For example, with two boxes checked and one of their channels supporting alarms,
        // alarmCount is 1 and the button is enabled.
        if (alarmCount != 0) {
            this.alarmsButton2.setEnabled(true);
            this.alarmsButton2.setIcon(AlarmsDialog.alarmEnabledIcon);
        } else {
            this.alarmsButton2.setEnabled(false);
            this.alarmsButton2.setIcon(AlarmsDialog.alarmDisabledIcon);
        }

    }

    public void jButtonAlarmsActionPerformed(ActionEvent e) {
        // The dialog receives clones of the alarm channels rather than the list's own objects.
        ArrayList alarmSettingsList = new ArrayList();
        ArrayList aChList = this.launchParameters.getAlarmChannelList();
        ListIterator chIt = aChList.listIterator();

        while(chIt.hasNext()) {
            OChannel ch = (OChannel)chIt.next();
            alarmSettingsList.add(ch.clone());
        }

        AlarmsDialog alarmsDialog = new AlarmsDialog(this.parentFrame, this, true, alarmSettingsList);
        alarmsDialog.initComponents();
        alarmsDialog.showWindow();
        // The labels are refreshed after the dialog's showWindow call returns, so they reflect the
        // launch parameters at that point.
        this.updateChannelAttrs();
    }
}
