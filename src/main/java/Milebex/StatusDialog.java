/*
 * Collects the main frame's logger, device and launch parameters into label and value rows, adds a
 * battery gauge, and shows the result. The intervals and channels rows are text built from the
 * launch parameters' lists. The battery gauge is filled by two static helpers: createLEDGauge adds
 * the LED labels to a panel, and setLEDLevel colours them. These helpers take the LED array and a
 * start index, so other dialogs can call them with their own arrays. Closing the window sets the
 * closed flag before the inherited close runs.
 */
package Milebex;

import OLServices.OChannel;
import OLServices.ODevice;
import OLServices.OIntervalItem;
import OLServices.OLaunchParameters;
import OLServices.OLogger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The connected logger's status: what it is, how it was last launched, and its battery.
 */
public class StatusDialog extends ODialog
{
    // Set once the window has been closed; the owner then opens a new one
    boolean closed;

    /**
     * The launch type indexes this array. A value outside 0 to 4 shows an empty Start row instead
     * of throwing.
     */
    private static final String[] LAUNCH_TYPES = { "Now", "At interval", "On trigger", "At date and time", "Manual" };
    private static final Color LED_ON  = new Color(0, 190, 0);
    private static final Color LED_LOW = new Color(220, 0, 0);
    private static final Color LED_OFF = Color.lightGray;
    // battery voltage that lights every LED, and the one that lights none
    private static final double FULL_VOLTS  = 3.3;
    /**
     * The 0.8 V between EMPTY_VOLTS and FULL_VOLTS is divided evenly across the LEDs.
     */
    private static final double EMPTY_VOLTS = 2.5;

    /**
     * Four LEDs, so each one stands for 0.2 V of a voltage battery.
     */
    private JLabel[] batteryLeds = new JLabel[4];

    public StatusDialog(MilebexFrame frame, ODialog owner, boolean modal)
    {
        super(frame, owner, "Logger Status", modal);
    }

    @Override
    public void initComponents()
    {
        OLogger logger = mainFrame.getOLogger();
        ODevice device = mainFrame.getODevice();
        OLaunchParameters launch = logger.getLaunchParameters();

        // Example: a 90 s interval taking 100 samples followed by a 1 s interval gives "00:01:30 x
        // 100, 00:00:01".
        StringBuffer intervals = new StringBuffer();
        ArrayList items = launch.getIntervals();
        for (int i = 0; i < items.size(); i++)
        {
            OIntervalItem item = (OIntervalItem)items.get(i);
            intervals.append(i == 0 ? "" : ", ").append(formatSeconds(item.getLogIntervalSeconds()));
            // A sample count of zero or less is left out, so an interval without a count shows
            // only its time.
            if (item.getSamplesToTake() > 0)
                intervals.append(" x ").append(item.getSamplesToTake());
        }
        // Disabled channels are skipped. The separator depends on the buffer length, so no leading
        // comma appears even when the first channels are skipped.
        StringBuffer channels = new StringBuffer();
        for (int i = 0; i < launch.getNumberOfChannels(); i++)
        {
            OChannel channel = launch.getChannel(i);
            if (!channel.isEnabled())
                continue;
            channels.append(channels.length() == 0 ? "" : ", ").append(channel.getLongDescription());
            if (channel.isLinearScaled())
                channels.append(" (").append(channel.getScaledChannelName()).append(", ")
                        .append(channel.getScaledUnits()).append(")");
        }
        int launchType = launch.getLaunchType();
        // Each pair is a label and a value. Their array order is the top-to-bottom row order, and
        // the battery takes the row after the last pair.
        String[][] rows = {
            { "Logger:", device.getDescription() },
            { "Serial number:", device.getSerialNumber() },
            { "Deployments:", Integer.toString(launch.getDeploymentCount()) },
            { "Last launch:", OSwingUtilities.getDateFormat(0).format(logger.getLastLaunchTime().getTime()) },
            { "Start:", launchType >= 0 && launchType < LAUNCH_TYPES.length ? LAUNCH_TYPES[launchType] : "" },
            { "Description:", launch.getLaunchDescription() },
            { "Intervals:", intervals.toString() },
            { "Channels:", channels.toString() } };

        JPanel content = new JPanel(new GridBagLayout());
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        for (int row = 0; row < rows.length; row++)
        {
            content.add(new JLabel(rows[row][0]), makeGridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
                                                   GridBagConstraints.NONE, new Insets(2, 2, 2, 6), 0, 0));
            content.add(new JLabel(rows[row][1]), makeGridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        }
        JPanel batteryPanel = new JPanel();
        // Start index 0 makes the gauge fill all four slots of batteryLeds.
        createLEDGauge(batteryLeds, batteryPanel, 0, logger.hasStateBattery());
        double volts = logger.getBatteryVoltageLevel();
        // Example: 2.9 V lights round((2.9 - 2.5) / 0.8 * 4) = 2 LEDs, coloured green only when
        // the battery state is 0.
        setLEDLevel(batteryLeds, volts, 0, getToolkit(), logger, logger.getBatteryState());
        batteryPanel.add(new JLabel(new DecimalFormat("0.00").format(volts) + " V"));
        content.add(new JLabel("Battery:"), makeGridBagConstraints(0, rows.length, 1, 1, 0, 0, GridBagConstraints.EAST,
                                             GridBagConstraints.NONE, new Insets(2, 2, 2, 6), 0, 0));
        content.add(batteryPanel, makeGridBagConstraints(1, rows.length, 1, 1, 1, 0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        getContentPane().add(content);
        // Closing the window is routed through thisWindowClosing, so the closed flag gets set.
        addWindowListener(new StatusCloseListener(this));
    }

    // e.g. 90 s gives 00:01:30, 0.25 s gives 0.25 s
    private static String formatSeconds(double seconds)
    {
        // Intervals under one second are shown as the raw double with an "s" suffix, because the
        // clock format below would show them as 00:00:00.
        if (seconds < 1.0)
            return seconds + " s";
        // The cast drops any fraction, so 90.7 s shows as 00:01:30.
        long s = (long)seconds;
        DecimalFormat df = new DecimalFormat("00");
        // Hours are not wrapped at 24, so 90000 s gives 25:00:00.
        return df.format(s / 3600) + ":" + df.format(s / 60 % 60) + ":" + df.format(s % 60);
    }

    @Override
    public void thisWindowClosing(WindowEvent e)
    {
        // The flag is set before the inherited close runs, so it is already true when that close
        // completes.
        closed = true;
        super.thisWindowClosing(e);
    }

    /**
     * Puts the LEDs leds[x] … leds[leds.length-1] into the panel, all unlit. A battery that reports
     * only a state (good, low, replace) gets the same LEDs.
     */
    static void createLEDGauge(JLabel[] leds, JPanel panel, int x, boolean hasStateBattery)
    {
        // Entries before x are left untouched, so one array can hold other labels ahead of the
        // gauge.
        for (int i = x; i < leds.length; i++)
        {
            leds[i] = new JLabel();
            leds[i].setOpaque(true);
            leds[i].setBackground(LED_OFF);
            leds[i].setPreferredSize(new Dimension(12, 8));
            leds[i].setBorder(BorderFactory.createLineBorder(Color.gray));
            panel.add(leds[i]);
        }
    }

    /**
     * Lights as many of the LEDs leds[x] … as the battery level gives: by voltage between EMPTY_VOLTS
     * and FULL_VOLTS, or for a state battery all (good), one (low) or none (replace). LEDs light red
     * once the battery state is not good (0).
     */
    static void setLEDLevel(JLabel[] leds, double volts, int x, Toolkit tk, OLogger logger, int state)
    {
        // count is the number of gauge LEDs, from index x to the end of the array.
        int count = leds.length - x;
        int lit;
        // A state battery lights every LED when the state is 0, one LED when it is 1, and none for
        // any other value. The voltage is ignored in that case.
        if (logger.hasStateBattery())
            lit = (state == 0 ? count : (state == 1 ? 1 : 0));
        else
            lit = (int)Math.round((volts - EMPTY_VOLTS) / (FULL_VOLTS - EMPTY_VOLTS) * count);
        // The clamp keeps lit within 0 to count. Example: 3.6 V gives round(5.5) = 6, which is
        // clamped to 4. 2.0 V gives round(-2.5) = -2, which is clamped to 0.
        lit = Math.max(0, Math.min(count, lit));
        // For both battery kinds the colour comes from the state: lit LEDs are green only for
        // state 0 and red otherwise. Unlit LEDs are grey.
        for (int i = 0; i < count; i++)
            leds[x + i].setBackground(i < lit ? (state == 0 ? LED_ON : LED_LOW) : LED_OFF);
    }
}
