/*
 * Tests the launch window against simulated loggers obtained from frame(kind, session). Most
 * checks build the dialog with initComponents, press its controls from the test thread, and then
 * read the launch parameters the logger recorded. Others go through Logger > Launch with
 * invokeLater, so the windows the launch opens (scaling, tow-time, status, preferences) can be
 * found and answered. Settings saved by a launch show up in a later frame of session 1, while
 * session 0 shows the logger's own launch, and restoreSettings resets them after each test. The
 * last group checks the rules: maximum samples, interval-aligned starts, a disabled Start and the
 * sampling-interval limit.
 */
package Milebex;

import static Milebex.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import OLServices.OChannel;
import OLServices.OException;
import OLServices.OIntervalItem;
import OLServices.OLaunchParameters;
import OLServices.OLoggerUF769;
import OLServices.OMessenger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The launch window (LaunchDialog) as the frame opens it, up to the launch the logger records.
 * usb logger rows: 0 Temp (channel 0), 1 External 1 (channel 2), 2 External 2 (channel 3, off);
 * channel 1 (battery, not real) has no row.
 */
@Timeout(60)
class LaunchDialogTest
{
    private static LaunchDialog open(MilebexFrame frame) throws Exception
    {
        // The dialog is never shown; the tests drive the fields and buttons that initComponents
        // has built.
        LaunchDialog ld = new LaunchDialog(frame, false);
        ld.initComponents();
        return ld;
    }

    @AfterEach
    void restoreSettings()
    {
        // Launches save settings that later frames read, so these are reset to keep each test
        // independent of the ones before it.
        SwingTestSupport.restore();
    }

    private static JCheckBox row(LaunchDialog ld, int row)
    {
        // Rows follow the class comment: channel 1 has no row, so row 1 is channel 2 and row 2 is
        // channel 3.
        return (JCheckBox) ld.channelCheckBoxes.get(row);
    }

    // the n-th external sensor list in the channel rows
    private static JComboBox sensorCombo(LaunchDialog ld, int n)
    {
        // n counts down over the combo boxes in the rows' view, and because of the post-decrement
        // the combo met while n is 0 is the one returned.
        for (Component c : ((Container) ld.channelScrollPane.getViewport().getView()).getComponents())
            if (c instanceof JComboBox && n-- == 0)
                return (JComboBox) c;
        throw new AssertionError("no sensor list " + n);
    }

    @Test
    void singleIntervalLaunchIsRecorded() throws Exception
    {
        MilebexFrame frame = frame("fast", 0);
        int deployments = frame.getOLogger().getLaunchParameters().getDeploymentCount();
        LaunchDialog ld = open(frame);
        ld.nameField.setText("Pump test");
        // setAllValues takes hours, minutes and seconds, so 0, 5, 0 is the 300 s interval expected
        // below.
        ld.firstIntervalSpinnerPanel.setAllValues(0, 5, 0);
        ld.dateRadio.doClick();
        Calendar at = Calendar.getInstance();
        // The start is two days ahead at a whole minute, with seconds zeroed so the second-level
        // comparison below can match.
        at.add(Calendar.DAY_OF_MONTH, 2);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        ld.datePicker.setSelectedDate(at.getTime());
        ld.timeSpinner.setValue(at.getTime());
        assertTrue(ld.startButton.isEnabled());
        ld.startButton.doClick();

        OLaunchParameters rec = frame.getOLogger().getLaunchParameters();
        assertEquals("Pump test", rec.getLaunchDescription());
        assertEquals(deployments + 1, rec.getDeploymentCount());
        assertEquals(1, rec.getIntervals().size());
        assertEquals(300.0, rec.getLoggingInterval());
        // A start at a chosen date and time is recorded as launch type 3.
        assertEquals(3, rec.getLaunchType());
        // The times are compared in whole seconds because the recorded time need not keep
        // milliseconds.
        assertEquals(at.getTimeInMillis() / 1000, rec.getNewLaunchTime().getTimeInMillis() / 1000);
        // A successful start disposes the window.
        assertFalse(ld.isDisplayable());
    }

    @Test
    void multiIntervalLaunchIsRecordedWithTheCheckedChannels() throws Exception
    {
        MilebexFrame frame = frame("usb", 0);
        LaunchDialog ld = open(frame);
        // logger holds 60 s x 1440 then 600 s; add a third interval and set the counts
        assertEquals(2, ld.intervalPanels.size());
        ld.jButtonAddNewIntvlActionPerformed(null);
        ld.jButtonAddNewIntvlActionPerformed(null);
        ((LaunchDialog.JIntervalPanel) ld.intervalPanels.get(3)).jButtonRmvActionPerformed(null);
        // Two adds followed by removing the fourth panel leave three panels, which also exercises
        // removing the last one.
        assertEquals(3, ld.intervalPanels.size());
        ((LaunchDialog.JIntervalPanel) ld.intervalPanels.get(0)).setSample(100);
        ((LaunchDialog.JIntervalPanel) ld.intervalPanels.get(1)).setSample(5);
        row(ld, 1).doClick();   // External 1 off
        row(ld, 2).doClick();   // External 2 on
        // An immediate start is recorded as launch type 0.
        ld.immediateStartRadio.doClick();
        ld.startButton.doClick();

        OLaunchParameters rec = frame.getOLogger().getLaunchParameters();
        ArrayList<OIntervalItem> items = rec.getIntervals();
        assertEquals(3, items.size());
        assertEquals(60.0, items.get(0).getLogIntervalSeconds());
        assertEquals(100, items.get(0).getSamplesToTake());
        assertEquals(600.0, items.get(1).getLogIntervalSeconds());
        assertEquals(5, items.get(1).getSamplesToTake());
        // The added third interval keeps a sample count of 0, the same value the last tow-time
        // interval below records.
        assertEquals(0, items.get(2).getSamplesToTake());
        assertEquals(0, rec.getLaunchType());
        // Each row click toggles one channel's enable flag: row 1 turns channel 2 off and row 2
        // turns channel 3 on.
        assertTrue(rec.getChannel(0).isEnabled());
        assertTrue(rec.getChannel(1).isEnabled());    // battery: no row, untouched
        assertFalse(rec.getChannel(2).isEnabled());
        assertTrue(rec.getChannel(3).isEnabled());
    }

    /** Opens the modal scaling window from the scale button, fills row 0 and presses OK. */
    @Test
    void scalingAnExternalChannelIsRecorded() throws Exception
    {
        MilebexFrame frame = frame("usb", 0);
        LaunchDialog ld = open(frame);
        row(ld, 2).doClick();   // External 2, a 4-20 mA input: raw
        // The call is queued because the scaling window is modal; a direct call on the event
        // thread would not return until the window closed.
        SwingUtilities.invokeLater(() -> ld.jButtonScaleActionPerformed(null));
        ScaleRawDialog d = showing(ScaleRawDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // There is one row of fields because only External 2 is a raw input here.
            assertEquals(1, d.fields.length);
            // The fields are name, units and two raw/real pairs, so 4 maps to 0 and 20 maps to
            // 150, a line whose slope is 150 / 16 = 9.375 per raw unit.
            String[] values = { "Flow", "l/min", "4", "0", "20", "150" };
            for (int i = 0; i < 6; i++)
                d.fields[0][i].setText(values[i]);
            d.jButtonOkActionPerformed(null);
        });
        // This flushes the queue so the dialog's closing has run before okPressed is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(d.okPressed);
        ld.startButton.doClick();

        OChannel ch = frame.getOLogger().getLaunchParameters().getChannel(3);
        assertTrue(ch.isLinearScaled());
        assertEquals("Flow", ch.getScaledChannelName());
        assertEquals("l/min", ch.getScaledUnits());
        assertEquals(4.0, ch.getFirstRawScalingValue());
        assertEquals(0.0, ch.getFirstRealScalingValue());
        assertEquals(20.0, ch.getSecondRawScalingValue());
        assertEquals(150.0, ch.getSecondRealScalingValue());
        // Channel 2 was never scaled, so it stays unscaled.
        assertFalse(frame.getOLogger().getLaunchParameters().getChannel(2).isLinearScaled());
    }

    @Test
    void savedLaunchIsRestoredInTheNextSession() throws Exception
    {
        MilebexFrame first = frame("usb", 0);
        LaunchDialog ld = open(first);
        ((LaunchDialog.JIntervalPanel) ld.intervalPanels.get(0)).setSample(200);
        row(ld, 2).doClick();
        JComboBox combo = sensorCombo(ld, 0);
        // The first sensor list belongs to channel 2, whose sensor index of 2 is checked in the
        // next session.
        combo.setSelectedIndex(2);
        ld.delayedRadio.doClick();
        // Called by hand so the delayed start time is set before Start is pressed.
        LaunchDialog.updateIntervalStartTime(ld);
        ld.startButton.doClick();

        // a new session: the simulated logger again holds its own previous launch
        MilebexFrame second = frame("usb", 1);
        LaunchDialog next = open(second);
        OLaunchParameters lp = next.launchParameters;
        // Session 1 shows the saved launch rather than the logger's own: 200 samples first, then
        // the second interval with 600 s logging and sampling.
        assertEquals(200, ((OIntervalItem) lp.getIntervals().get(0)).getSamplesToTake());
        assertEquals(600.0, ((OIntervalItem) lp.getIntervals().get(1)).getLogIntervalSeconds());
        assertEquals(600.0, ((OIntervalItem) lp.getIntervals().get(1)).getSampleIntervalSeconds());
        // A delayed start is launch type 1, and the matching radio button comes back selected.
        assertEquals(1, lp.getLaunchType());
        assertTrue(next.delayedRadio.isSelected());
        assertTrue(row(next, 2).isSelected());
        assertEquals(2, lp.getChannel(2).getSensorIndex());
        assertEquals(2, sensorCombo(next, 0).getSelectedIndex());
        next.thisWindowClosing();

        // with launch_contents off the logger's own launch is shown
        LaunchDialog plain = open(frame("usb", 0));
        // 1440 is the usb logger's own first-interval count, not the saved 200.
        assertEquals(1440, ((OIntervalItem) plain.launchParameters.getIntervals().get(0)).getSamplesToTake());
        plain.thisWindowClosing();
    }

    // Logger > Launch... as the menu runs it: the launch window it shows
    private static <T extends LaunchDialog> T launchFromMenu(MilebexFrame frame, Class<T> type) throws Exception
    {
        // The menu action is queued so it can wait on its window while showing finds that window.
        SwingUtilities.invokeLater(() -> frame.jMenuLoggerLaunchActionPerformed(null));
        return showing(type);
    }

    private static int deployments(MilebexFrame frame)
    {
        return frame.getOLogger().getLaunchParameters().getDeploymentCount();
    }

    @Test
    void skippedLaunchWindowLaunchesAtOnceUntilPreferencesShowItAgain() throws Exception
    {
        MilebexFrame frame = frame("usb", 0);
        int deployments = deployments(frame);
        LaunchDialog ld = launchFromMenu(frame, LaunchDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // Checking the skip option and then pressing Start launches once and saves that the
            // window is to be skipped.
            button(ld.getContentPane(), LaunchDialog.launchBundle.getString("skip.launch.window")).doClick();
            ld.startButton.doClick();
        });
        // the next Logger > Launch... launches with these settings and shows no window
        SwingUtilities.invokeAndWait(() -> frame.jMenuLoggerLaunchActionPerformed(null));
        // This makes two deployments: the one from the window and the windowless one, which
        // invokeAndWait could wait for because nothing stayed open.
        assertEquals(deployments + 2, deployments(frame));
        for (Window w : Window.getWindows())
            assertFalse(w instanceof LaunchDialog && w.isShowing());

        PreferencesDialog prefs = openPreferences(frame);
        SwingUtilities.invokeAndWait(() -> {
            // The preferences box reflects the skip choice; clicking it and pressing OK bring the
            // window back.
            assertFalse(button(prefs.getContentPane(), "Show the launch window").isSelected());
            button(prefs.getContentPane(), "Show the launch window").doClick();
            button(prefs.getContentPane(), "OK").doClick();
        });
        LaunchDialog again = launchFromMenu(frame, LaunchDialog.class);
        // Opening the window again launches nothing until Start is pressed.
        assertEquals(deployments + 2, deployments(frame));
        SwingUtilities.invokeAndWait(again::thisWindowClosing);
    }

    @Test
    void lastLaunchDescriptionIsRestoredAndAnEmptyOneStaysEmpty() throws Exception
    {
        LaunchDialog ld = open(frame("usb", 0));
        ld.nameField.setText("Bench 4");
        ld.startButton.doClick();
        LaunchDialog next = open(frame("usb", 1));
        assertEquals("Bench 4", next.nameField.getText());
        // An empty description is saved too, and it comes back empty instead of showing an older
        // text.
        next.nameField.setText("");
        next.startButton.doClick();
        LaunchDialog empty = open(frame("usb", 1));
        assertEquals("", empty.nameField.getText());
        empty.thisWindowClosing();
    }

    @Test
    void towTimeLaunchKeepsTheHeldIntervalsAndRestoresTheWrapSetting() throws Exception
    {
        String wrapText = LaunchDialog.uimessageBundle.getString("wrap.around.when.full");
        MilebexFrame frame = frame("towtime", 0);
        LaunchDialog ld = open(frame);
        // The towtime logger holds wrap on, so the box starts checked.
        assertTrue(button(ld.getContentPane(), wrapText).isSelected());
        button(ld.getContentPane(), wrapText).doClick();
        ld.startButton.doClick();
        OLaunchParameters rec = frame.getOLogger().getLaunchParameters();
        assertFalse(rec.getWrapEnabled());
        // launched as the logger held them: the last interval logs until the memory is full
        ArrayList<OIntervalItem> items = rec.getIntervals();
        // The two held intervals are launched as they were: 360 samples, then 300 s with a count
        // of 0.
        assertEquals(360, items.get(0).getSamplesToTake());
        assertEquals(300.0, items.get(1).getLogIntervalSeconds());
        assertEquals(0, items.get(1).getSamplesToTake());

        // a new session's logger holds wrap on; the last launch's wrap off is shown and launched
        MilebexFrame second = frame("towtime", 1);
        LaunchDialog next = open(second);
        // In the next session the saved wrap-off beats the wrap-on the logger holds.
        assertFalse(button(next.getContentPane(), wrapText).isSelected());
        next.startButton.doClick();
        assertFalse(second.getOLogger().getLaunchParameters().getWrapEnabled());
    }

    @Test
    void towTimeConfigureChangesWhatStartRecordsAndTheIntervalStart() throws Exception
    {
        MilebexFrame frame = frame("towtime", 0);
        LaunchDialog ld = launchFromMenu(frame, LaunchDialog.class);
        // The click is queued so the test thread can find the tow-time window it opens.
        SwingUtilities.invokeLater(() -> button(ld.getContentPane(), "Configure...").doClick());
        TowTimeDialog d = showing(TowTimeDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // The first row is set to a 7 s interval, 100 samples and a high alarm at 12.5.
            d.intervalSpinners[0].setValue(7);
            d.sampleSpinners[0].setValue(100);
            d.highChecks[0].setSelected(true);
            d.highSpinners[0].setValue(12.5);
            d.jButtonOkActionPerformed(null);
        });
        SwingUtilities.invokeAndWait(() -> {
            ld.delayedRadio.doClick();
            LaunchDialog.updateIntervalStartTime(ld);   // as the refresh timer does each second
            ld.startButton.doClick();
        });

        OLaunchParameters rec = frame.getOLogger().getLaunchParameters();
        ArrayList<OIntervalItem> items = rec.getIntervals();
        assertEquals(7.0, items.get(0).getLogIntervalSeconds());
        assertEquals(100, items.get(0).getSamplesToTake());
        assertEquals(0, items.get(1).getSamplesToTake());
        assertTrue(rec.getAlarmChannel(0).isHighAlarmEnabled());
        assertEquals(12.5, rec.getAlarmChannel(0).getAlarmHigh());
        assertEquals(1, rec.getLaunchType());
        // The delayed start is expected on a second of the minute divisible by 7, such as :00, :07
        // up to :56.
        assertEquals(0, rec.getNewLaunchTime().get(Calendar.SECOND) % 7);
    }

    @Test
    void statusButtonShowsTheLoggersStatusUntilTheLaunchWindowCloses() throws Exception
    {
        MilebexFrame frame = frame("usb", 0);
        LaunchDialog ld = launchFromMenu(frame, LaunchDialog.class);
        // The status window opens from the event thread and is then looked up.
        SwingUtilities.invokeAndWait(ld.statusButton::doClick);
        StatusDialog status = showing(StatusDialog.class);
        ArrayList<Component> labels = new ArrayList<>();
        collect(status.getContentPane(), JLabel.class, labels);
        ArrayList<String> texts = new ArrayList<>();
        for (Component c : labels)
            texts.add(((JLabel) c).getText());
        OLaunchParameters held = frame.getOLogger().getLaunchParameters();
        assertTrue(texts.contains(frame.getODevice().getSerialNumber()), texts.toString());
        assertTrue(texts.contains(held.getLaunchDescription()), texts.toString());
        assertTrue(texts.contains(Integer.toString(held.getDeploymentCount())), texts.toString());
        // Labels are matched by exact text; the voltage uses two decimals and " V", so 3.6 must
        // appear as "3.60 V".
        assertTrue(texts.contains(String.format("%.2f V", frame.getOLogger().getBatteryVoltageLevel())), texts.toString());
        SwingUtilities.invokeAndWait(ld::thisWindowClosing);
        // Closing the launch window also closes the status window.
        assertFalse(status.isShowing());
    }

    @Test
    @Timeout(90)
    void u30KeepAliveRunsWhileItsWindowIsOpen() throws Exception
    {
        MilebexFrame frame = frame("u30", 0);
        // The keep-alive thread must stop whether the window is left by Cancel or by Start.
        for (String close : new String[] { "Cancel", "Start" })
        {
            LaunchDialogAlarms ld = launchFromMenu(frame, LaunchDialogAlarms.class);
            Thread keepAlive = ld.myKeepAliveObject;
            assertTrue(keepAlive.isAlive());
            SwingUtilities.invokeAndWait(() -> button(ld.getContentPane(), close).doClick());
            // Waits up to 5 s for the thread to end after the close.
            keepAlive.join(5000);
            assertFalse(keepAlive.isAlive(), close);
        }

        // an idle command that fails with another error than a closed session: the next one still goes
        LaunchDialogAlarms ld = launchFromMenu(frame, LaunchDialogAlarms.class);
        AtomicInteger calls = new AtomicInteger();
        // The first idle command fails with an error other than a closed session, and the thread
        // is expected to go on and send a second one.
        OLoggerUF769 failingOnce = new OLoggerUF769()
        {
            @Override
            public synchronized void writeIdleCommand() throws OException
            {
                if (calls.incrementAndGet() == 1)
                    throw new OException(2, 2010, "no reply");
            }
        };
        // A messenger with no label; the setWorkerQuit call below is what ends the thread.
        OMessenger messenger = new OMessenger((JLabel) null);
        Thread keepAlive = new LaunchDialog.OKeepAlive(ld, messenger, failingOnce);
        keepAlive.start();
        // Polls until the second command has been sent; the 90 s method timeout fails the test if
        // it never is.
        while (calls.get() < 2)
            Thread.sleep(500);
        messenger.setWorkerQuit();
        keepAlive.join(5000);
        SwingUtilities.invokeAndWait(() -> button(ld.getContentPane(), "Cancel").doClick());
    }

    // ---- the rules ----

    @Test
    void maximumSamplesAndDurationFollowTheCheckedChannels() throws Exception
    {
        LaunchDialog ld = open(frame("usb", 0));
        // Temp and External 1 checked: 12 + 12 bits a sample in 65536 - 512 bytes
        assertEquals((65536 - 512) / 3, ld.getMaxSamples());
        row(ld, 2).doClick();
        // A third channel makes 4.5 bytes a sample: 65024 / 4.5 = 14449.78, cast down to 14449.
        assertEquals((long) ((65536 - 512) / 4.5), ld.getMaxSamples());
        row(ld, 0).doClick();
        row(ld, 1).doClick();
        row(ld, 2).doClick();
        // With no channel checked, -1 is returned and a delayed start is not offered.
        assertEquals(-1, ld.getMaxSamples());
        assertFalse(ld.delayedRadio.isEnabled());
        ld.thisWindowClosing();

        // single interval: duration = samples x interval; 116394 samples at 300 s
        LaunchDialog fast = open(frame("fast", 0));
        fast.firstIntervalSpinnerPanel.setAllValues(0, 5, 0);
        // The fast logger has 523776 usable bytes, and 523776 / 4.5 = 116394.67, cut to 116394.
        long samples = (long) ((524288 - 512) / 4.5);
        assertEquals(samples, fast.getMaxSamples());
        long s = samples * 300;
        // 116394 x 300 = 34918200 s is 404 full days plus 12600 s, so the label reads 404, 03, 30
        // and 00, each followed by its numbered message.
        assertEquals(s / 86400 + " " + UIMessageLibrary.getMessage(843) + ", " + String.format("%02d", s % 86400 / 3600)
                     + " " + UIMessageLibrary.getMessage(845) + " " + String.format("%02d", s % 3600 / 60) + " "
                     + UIMessageLibrary.getMessage(847) + " " + String.format("%02d", s % 60) + " "
                     + UIMessageLibrary.getMessage(849), fast.durationValueLabel.getText());
        fast.thisWindowClosing();
    }

    @Test
    void intervalAlignedStartIsOnTheIntervalAndAtLeastTenSecondsAhead() throws Exception
    {
        LaunchDialog ld = open(frame("usb", 0));
        for (int interval : new int[] { 15, 60, 600, 3600, 7200 })
        {
            // Only the first interval's seconds change; alignment is tried for sizes from 15 s to
            // two hours.
            ld.intervalSeconds[0] = interval;
            long now = System.currentTimeMillis() / 1000;
            LaunchDialog.updateIntervalStartTime(ld);
            Calendar c = ld.calendar;
            long start = c.getTimeInMillis() / 1000;
            int secondOfDay = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
            assertEquals(0, secondOfDay % interval, "interval " + interval);
            // The start must be a multiple of the interval in seconds of the day and 9 to interval
            // + 11 s ahead; for example at 10:59:55 with 3600, 11:00 is too near, so 12:00 is
            // chosen, 3605 s ahead.
            assertTrue(start - now >= 9 && start - now <= interval + 11, "interval " + interval);
        }
        ld.thisWindowClosing();
    }

    @Test
    void zeroIntervalOrLateDateKeepsStartDisabled() throws Exception
    {
        MilebexFrame frame = frame("fast", 0);
        LaunchDialog ld = open(frame);
        int deployments = frame.getOLogger().getLaunchParameters().getDeploymentCount();
        LaunchDialog.JSpinnerPanel p = ld.firstIntervalSpinnerPanel;
        p.setAllValues(0, 1, 0);
        p.setAllValues(0, 0, 5);
        JFormattedTextField seconds = ((JSpinner.DefaultEditor) p.jSpinnerSec.getEditor()).getTextField();
        // Typing 0 into the seconds field makes the whole interval zero, which disables Start.
        seconds.setText("0");
        assertFalse(ld.startButton.isEnabled());
        // Calling the handler directly checks that the action itself refuses the launch: the
        // deployment count does not change.
        ld.jButtonStartActionPerformed(null);
        assertEquals(deployments, frame.getOLogger().getLaunchParameters().getDeploymentCount());
        seconds.setText("7");
        assertTrue(ld.startButton.isEnabled());

        // the logger allows a start up to 18 days ahead
        ld.dateRadio.doClick();
        Calendar late = Calendar.getInstance();
        // Thirty days ahead is beyond the 18-day limit, so Start stays off and the handler again
        // records nothing.
        late.add(Calendar.DAY_OF_MONTH, 30);
        ld.datePicker.setSelectedDate(late.getTime());
        assertFalse(ld.startButton.isEnabled());
        ld.jButtonStartActionPerformed(null);
        assertEquals(deployments, frame.getOLogger().getLaunchParameters().getDeploymentCount());
        ld.thisWindowClosing();
    }

    @Test
    void samplingIntervalSecondsStopAtFourMinutes() throws Exception
    {
        LaunchDialog ld = open(frame("usb", 0));
        LaunchDialog.JSamplingIntvPanel p = ld.samplingIntervalPanel;
        p.setAllValues(0, 4, 0);
        // At 4 minutes 0 seconds the seconds spinner has no next value, so it returns null.
        assertNull(p.jSpinnerSec.getNextValue());
        p.setAllValues(0, 3, 30);
        // At 3 minutes 30 seconds the seconds spinner still steps on to 31.
        assertEquals(31, p.jSpinnerSec.getNextValue());
        ld.thisWindowClosing();
    }
}
