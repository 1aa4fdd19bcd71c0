/*
 * Drives the launch windows for alarm loggers, event and state channels, weather-station
 * deployment notes and LaunchDialog2 through their handlers and controls, then checks what the
 * frame's logger recorded as launch parameters. Most tests then build a second window on the same
 * frame and check that it shows the launched values again. Each test calls initComponents on the
 * window directly and ends by launching, cancelling or closing it. Modal windows are opened with
 * invokeLater, so the test thread stays free to find the dialog and act on it with invokeAndWait.
 */
package Milebex;

import static Milebex.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Milebex.launch.SensorChangeObject;
import Milebex.launch.SensorChangeObject.SENSOR_CHANGE_EVENTS;

import OLServices.OLaunchParameters;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The launch windows for alarms, event/state channels, deployment notes and LaunchDialog2.
 */
@Timeout(60)
class LaunchVariantsTest
{
    /**
     * JUnit runs this after every test, failing ones included, so SwingTestSupport.restore is
     * called even when an assertion stops a test early.
     */
    @AfterEach
    void restoreSettings()
    {
        SwingTestSupport.restore();
    }

    // ---- alarms ----

    /** Opens the modal alarms window from the alarms button, edits it and presses OK or Cancel. */
    private static void editAlarms(LaunchDialogAlarms ld, Consumer<AlarmsDialog> edit, boolean ok) throws Exception
    {
        // Not invokeAndWait: the alarms window is modal, so the handler does not return until the
        // window closes, and the test thread must stay free to press OK or Cancel.
        SwingUtilities.invokeLater(() -> ld.jButtonAlarmsActionPerformed(null));
        AlarmsDialog d = showing(AlarmsDialog.class);
        // The edits and the button press run as one event-thread task, so OK or Cancel reads the
        // checkboxes and spinners exactly as the edit left them.
        SwingUtilities.invokeAndWait(() -> {
            edit.accept(d);
            (ok ? d.okButton : d.cancelButton).doClick();
        });
        // This empty task can run only after the event that opened the modal window has finished,
        // which includes the rest of the alarms handler once the window closes. Callers can
        // therefore assert right away.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * The row is the position in channelPanels, not a channel number.
     */
    private static JLabel alarmLabel(LaunchDialog ld, int row)
    {
        // The second component of a row panel is taken as the label carrying the alarm icon; any
        // other layout fails here with a ClassCastException.
        return (JLabel) ((JPanel) ld.channelPanels.get(row)).getComponents()[1];
    }

    @Test
    void alarmsAreSetCancelledLaunchedAndShownAgain() throws Exception
    {
        MilebexFrame frame = frame("u30", 1);
        LaunchDialogAlarms ld = new LaunchDialogAlarms(frame, true);
        ld.initComponents();
        // alarm channel 1 (RH): high alarm at 80 over 2 samples; alarm channel 2: low alarm at 50
        editAlarms(ld, d -> {
            ((JCheckBox) d.highCheckBoxes.get(1)).setSelected(true);
            ((OSpinner) d.highValueSpinners.get(1)).setValue(80.0);
            ((OSpinner) d.highSampleSpinners.get(1)).setValue(2);
            ((JCheckBox) d.lowCheckBoxes.get(2)).setSelected(true);
            ((OSpinner) d.lowValueSpinners.get(2)).setValue(50.0);
        }, true);
        // Cancel leaves them
        editAlarms(ld, d -> ((JCheckBox) d.highCheckBoxes.get(1)).setSelected(false), false);
        // Cancel discarded the unchecked box, so row 1 keeps the enabled icon from the first edit.
        assertSame(AlarmsDialog.alarmEnabledIcon, alarmLabel(ld, 1).getIcon());

        // Start hands the parameters to the frame's logger, and rec reads them back from it: high
        // 80.0 over 2 samples on alarm channel 1, low 50.0 on alarm channel 2.
        ld.jButtonStartActionPerformed(null);
        OLaunchParameters rec = frame.getOLogger().getLaunchParameters();
        assertTrue(rec.getAlarmChannel(1).isHighAlarmEnabled());
        assertEquals(80.0, rec.getAlarmChannel(1).getAlarmHigh());
        assertEquals(2, rec.getAlarmChannel(1).getNumSamplesHighAlarm());
        assertTrue(rec.getAlarmChannel(2).isLowAlarmEnabled());
        assertEquals(50.0, rec.getAlarmChannel(2).getAlarmLow());

        // A new window on the same frame starts from the launched values, so row 2 shows the low
        // alarm set above.
        LaunchDialogAlarms next = new LaunchDialogAlarms(frame, true);
        next.initComponents();
        assertEquals(80.0, next.launchParameters.getAlarmChannel(1).getAlarmHigh());
        assertSame(AlarmsDialog.alarmEnabledIcon, alarmLabel(next, 2).getIcon());
        next.thisWindowClosing();
    }

    @Test
    void alarmChannelsAreNumberedOverAlarmCapableRows() throws Exception
    {
        // u14: a type-0 battery channel has no row; temp (high alarm on), RH, external all alarm-capable
        LaunchDialogAlarms ld = new LaunchDialogAlarms(frame("u14", 1), false);
        ld.initComponents();
        // Four channels on u14, but the battery channel gets no row, so three panels remain.
        assertEquals(3, ld.channelPanels.size());
        assertSame(AlarmsDialog.alarmEnabledIcon, alarmLabel(ld, 0).getIcon());
        assertSame(AlarmsDialog.alarmDisabledIcon, alarmLabel(ld, 1).getIcon());
        assertSame(AlarmsDialog.alarmDisabledIcon, alarmLabel(ld, 2).getIcon());
        // the low alarm of the external channel (row 2) is alarm channel 2
        editAlarms(ld, d -> ((JCheckBox) d.lowCheckBoxes.get(2)).setSelected(true), true);
        // The edit on alarm row 2 lands on launch channel 3, so here a row index and its launch
        // channel number differ by one.
        assertTrue(ld.launchParameters.getChannel(3).isLowAlarmEnabled());
        assertSame(AlarmsDialog.alarmEnabledIcon, alarmLabel(ld, 2).getIcon());
        ld.thisWindowClosing();
    }

    // ---- event and state channels ----

    private static Component[] evtStatePanels(LaunchDialogEvtState ld)
    {
        // The first custom panel holds a scroll pane; its view holds one panel per channel, with
        // the state channels at 0 and 1 and the event channel at 3.
        JScrollPane sp = (JScrollPane) ld.getCustomPanel(0).getComponent(0);
        return ((Container) sp.getViewport().getView()).getComponents();
    }

    /**
     * Calls each listener directly rather than moving the real focus, which would need a showing,
     * focusable window. Every registered listener runs, the field's own focus-lost check among
     * them.
     */
    private static void loseFocus(JTextField field)
    {
        for (FocusListener l : field.getFocusListeners())
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    }

    @Test
    void eventAndStatesAreLaunchedAndShownAgain() throws Exception
    {
        MilebexFrame frame = frame("evtstate", 1);
        LaunchDialogEvtState ld = new LaunchDialogEvtState(frame, true);
        ld.initComponents();
        Component[] rows = evtStatePanels(ld);
        LaunchDialogEvtState.JStateChannelPanel s1 = (LaunchDialogEvtState.JStateChannelPanel) rows[0];
        LaunchDialogEvtState.JStateChannelPanel s2 = (LaunchDialogEvtState.JStateChannelPanel) rows[1];
        LaunchDialogEvtState.JEventChannelPanel ev = (LaunchDialogEvtState.JEventChannelPanel) rows[3];
        s1.setStateName("Hatch");
        s1.setStateOpen("Ajar");
        s2.setStateName("Valve");
        s2.setStateClose("Shut");
        ev.setEventName("Rain");
        ev.setEventUnit("mm");
        ev.setIncrementValue(0.2);
        // doClick runs the start action synchronously on this thread, so the logger holds the
        // parameters by the next line.
        ld.startButton.doClick();

        OLaunchParameters rec = frame.getOLogger().getLaunchParameters();
        OLaunchParameters.OEventChannels ec = rec.getEventChannels();
        assertEquals("Rain", ec.getEventName());
        assertEquals("mm", ec.getEventUnits());
        // Compared with a tolerance because 0.2 has no exact binary form once stored as a double.
        assertEquals(0.2, ec.getEventStepValue(), 1e-9);
        assertEquals("Hatch", ec.getState1Name());
        assertEquals("Ajar", ec.getLine1Open());
        assertEquals("Valve", ec.getState2Name());
        assertEquals("Shut", ec.getLine2Close());
        // The name of state 2 is also stored as the name of launch channel 2.
        assertEquals("Valve", rec.getChannel(2).getEventOrStateName());

        LaunchDialogEvtState next = new LaunchDialogEvtState(frame, true);
        next.initComponents();
        Component[] again = evtStatePanels(next);
        assertEquals("Valve", ((LaunchDialogEvtState.JStateChannelPanel) again[1]).getStateName());
        assertEquals("Shut", ((LaunchDialogEvtState.JStateChannelPanel) again[1]).getStateClose());
        assertEquals("Rain", ((LaunchDialogEvtState.JEventChannelPanel) again[3]).getEventName());
        next.thisWindowClosing();
    }

    @Test
    void emptiedFieldsTakeTheirDefaultsBack() throws Exception
    {
        MilebexFrame frame = frame("evtstate", 1);
        frame.getPreferences().node(PreferencesDialog.LAUNCH_PREFS_NODE).putInt("launch_logger_pid", 0);
        LaunchDialogEvtState ld = new LaunchDialogEvtState(frame, true);
        ld.initComponents();
        Component[] rows = evtStatePanels(ld);
        // a field left empty takes its default again when it loses the focus; other text stays
        LaunchDialogEvtState.JStateChannelPanel s1 = (LaunchDialogEvtState.JStateChannelPanel) rows[1];
        s1.stateNameField.setText("");
        s1.stateOpenField.setText("");
        s1.stateCloseField.setText("");
        loseFocus(s1.stateNameField);
        loseFocus(s1.stateOpenField);
        loseFocus(s1.stateCloseField);
        // Emptied name, open and close fields fall back to the row's defaults Pump, Off and On.
        assertEquals("Pump/Off/On", s1.getStateName() + "/" + s1.getStateOpen() + "/" + s1.getStateClose());
        LaunchDialogEvtState.JEventChannelPanel ev = (LaunchDialogEvtState.JEventChannelPanel) rows[3];
        ev.eventNameField.setText("");
        ev.eventUnitField.setText("cups");
        loseFocus(ev.eventNameField);
        loseFocus(ev.eventUnitField);
        // Only the emptied name goes back to its default Events; the unit "cups" had text, so it
        // stays.
        assertEquals("Events/cups", ev.getEventName() + "/" + ev.getEventUnit());
        ld.thisWindowClosing();
    }

    // ---- deployment notes ----

    @Test
    void deploymentNotesAreLaunchedSavedAndShownAgain() throws Exception
    {
        MilebexFrame frame = frame("hws", 1);
        LaunchDialogHWS ld = new LaunchDialogHWS(frame, false);
        ld.initComponents();
        // DeployNotesDialog is an inner class, so it is created through ld and bound to that
        // launch window.
        LaunchDialogHWS.DeployNotesDialog dn = ld.new DeployNotesDialog(frame, ld, false);
        dn.initComponents();
        assertEquals("Mast 2, 3 m above the roof", dn.notesArea.getText());
        dn.notesArea.setText("Moved to mast 3");
        // OK copies the notes into the launch window's parameters, and Start then records them in
        // the logger. They are also written to preferences under launch_deployment_notes.
        dn.jButtonOKActionPerformed(null);
        ld.jButtonStartActionPerformed(null);

        assertEquals("Moved to mast 3", frame.getOLogger().getLaunchParameters().getDeployNotes());
        assertEquals("Moved to mast 3", frame.getPreferences().node(PreferencesDialog.LAUNCH_PREFS_NODE)
                                             .get("launch_deployment_notes", ""));
        LaunchDialogHWS next = new LaunchDialogHWS(frame, false);
        next.initComponents();
        LaunchDialogHWS.DeployNotesDialog dn2 = next.new DeployNotesDialog(frame, next, false);
        dn2.initComponents();
        assertEquals("Moved to mast 3", dn2.notesArea.getText());
        // Cancel on the notes leaves them; Cancel on the launch window closes the connection
        dn2.notesArea.setText("x");
        // Cancel discards the "x", and the parameters keep the notes read back from the last
        // launch.
        dn2.jButtonCancelActionPerformed(null);
        assertEquals("Moved to mast 3", next.launchParameters.getDeployNotes());
        next.jButtonCancelActionPerformed(null);
        assertFalse(frame.getOLogger().isConnected());
    }

    // ---- LaunchDialog2 ----

    private static LaunchDialog2.SensorPanel sensor(LaunchDialog2 ld, int i)
    {
        // The index is the sensor row; the cast assumes every entry of sensorPanels is a
        // SensorPanel.
        return (LaunchDialog2.SensorPanel) ld.sensorPanels.get(i);
    }

    @Test
    void launchDialog2FollowsSensorsStartOptionAndStatusWindow() throws Exception
    {
        MilebexFrame frame = frame("ld2", 1);
        LaunchDialog2 ld = new LaunchDialog2(frame);
        ld.initComponents();
        assertTrue(ld.launchButton.isEnabled());
        // RH off and on again, temperature off; the external channel to its other sensor
        sensor(ld, 1).enableCheckBox.doClick();
        // Sensor row 1 drives launch channel 2, so unticking it clears that channel's enabled flag
        // at once.
        assertFalse(ld.launchParameters.getChannel(2).isEnabled());
        sensor(ld, 1).enableCheckBox.doClick();
        sensor(ld, 0).enableCheckBox.doClick();
        // Index 0 switches the external channel from raw to its first sensor, which is why channel
        // 3 ends with sensor index 0.
        sensor(ld, 2).typeCombo.setSelectedIndex(0);
        assertFalse(ld.launchParameters.getChannel(3).isChannelRaw());
        // The trigger start is recorded as launch type 2; launch stays enabled because this logger
        // supports it.
        ld.triggerRadio.doClick();
        assertTrue(ld.launchButton.isEnabled());

        // the status window twice: opened, brought to front, closed, reopened, closed
        SwingUtilities.invokeAndWait(() -> ld.jButtonStatusActionPerformed(null));
        StatusDialog first = ld.statusDialog;
        SwingUtilities.invokeAndWait(() -> ld.jButtonStatusActionPerformed(null));
        // A second press brings the open status window forward instead of creating another one.
        assertSame(first, ld.statusDialog);
        SwingUtilities.invokeAndWait(() -> first.thisWindowClosing(null));
        SwingUtilities.invokeAndWait(() -> ld.jButtonStatusActionPerformed(null));
        // Once its window has closed, a press creates a new status dialog.
        assertNotSame(first, ld.statusDialog);
        assertTrue(ld.statusDialog.isShowing());
        StatusDialog second = ld.statusDialog;
        SwingUtilities.invokeAndWait(() -> second.thisWindowClosing(null));

        ld.launchButton.doClick();
        OLaunchParameters rec = frame.getOLogger().getLaunchParameters();
        assertEquals(2, rec.getLaunchType());
        assertFalse(rec.getChannel(1).isEnabled());
        assertTrue(rec.getChannel(2).isEnabled());
        assertEquals(0, rec.getChannel(3).getSensorIndex());
        // Launching also disposes the launch window.
        assertFalse(ld.isDisplayable());
    }

    @Test
    void sensorObserverBranches() throws Exception
    {
        LaunchDialog2 ld = new LaunchDialog2(frame("ld2", 1));
        ld.initComponents();
        LaunchDialog2.SensorChangeObserver obs = new LaunchDialog2.SensorChangeObserver(ld);
        LaunchDialog2.SensorPanel rh = sensor(ld, 1);
        SensorChangeObject.SensorState state = new SensorChangeObject.SensorState(rh);

        // inside a block a change waits for the block's end
        obs.update(null, new SensorChangeObject(SENSOR_CHANGE_EVENTS.BEFORE_CHANGING_ITEMS, null));
        assertTrue(obs.isInBlockOfChanges());
        rh.enableCheckBox.setSelected(false);
        // Inside a block the change is held back: channel 2 stays enabled until
        // AFTER_CHANGING_ITEMS arrives.
        obs.update(null, new SensorChangeObject(SENSOR_CHANGE_EVENTS.ENABLE_CHANGED, state));
        assertTrue(ld.launchParameters.getChannel(2).isEnabled());
        obs.update(null, new SensorChangeObject(SENSOR_CHANGE_EVENTS.AFTER_CHANGING_ITEMS, null));
        assertFalse(ld.launchParameters.getChannel(2).isEnabled());
        // outside a block: applied at once, but not without change data
        rh.enableCheckBox.setSelected(true);
        // A change event with no state data is ignored, so the unticked box does not yet reach
        // channel 2.
        obs.update(null, new SensorChangeObject(SENSOR_CHANGE_EVENTS.MODE_CHANGED, null));
        assertFalse(ld.launchParameters.getChannel(2).isEnabled());
        obs.update(null, new SensorChangeObject(SENSOR_CHANGE_EVENTS.TYPE_CHANGED, state));
        assertTrue(ld.launchParameters.getChannel(2).isEnabled());

        obs.update(null, new SensorChangeObject(SENSOR_CHANGE_EVENTS.BEFORE_REFRESH, null));
        // A refresh disables launching until AFTER_REFRESH enables it again.
        assertFalse(ld.launchButton.isEnabled());
        obs.update(null, new SensorChangeObject(SENSOR_CHANGE_EVENTS.AFTER_REFRESH, null));
        assertTrue(ld.launchButton.isEnabled());
        // FATAL disposes the launch window.
        obs.update(null, new SensorChangeObject(SENSOR_CHANGE_EVENTS.FATAL, null));
        assertFalse(ld.isDisplayable());
    }

    @Test
    void triggeredStartNeedsALoggerThatSupportsIt()
    {
        // the weather station cannot start on a trigger
        LaunchDialog2 ld = new LaunchDialog2(frame("hws", 1));
        ld.initComponents();
        ld.triggerRadio.doClick();
        // Trigger start on the weather station disables launch, and choosing start-now enables it
        // again.
        assertFalse(ld.launchButton.isEnabled());
        ld.nowRadio.doClick();
        assertTrue(ld.launchButton.isEnabled());
        ld.thisWindowClosing(null);
    }
}
