/*
 * Builds a modal launch window whose controls do not change the launch parameters directly: each
 * user action posts a change object to an observable, and an observer calls back into the dialog
 * to do the work. Sensor check boxes and type combos post to sensorChanges, whose
 * SensorChangeObserver writes panel state into the OChannel. The start radios post to
 * startOptionChanges, whose observer records the option and enables or disables Launch, and the
 * Status button posts to the shared StatusActionObservable, whose observer opens or raises the
 * status window. Launch stamps the start option and the current time into the parameters and hands
 * them to the frame. Every close path runs thisWindowClosing, which unregisters from the shared
 * observable.
 */
package Milebex;

import Milebex.launch.SensorChangeObject;
import Milebex.launch.SensorChangeObject.SENSOR_CHANGE_EVENTS;
import Milebex.launch.SensorChangeObject.SensorState;
import Milebex.launch.StartOptionChangeObject;
import Milebex.launch.StatusActionObject;
import Milebex.launch.StatusActionObject.STATUS_ACTION_EVENTS;
import Milebex.launch.StatusActionObservable;

import OLServices.OChannel;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OLoggerUSB;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

/**
 * The smallest launch window: one sensor panel per channel, the start option and the status
 * window, each followed through an observer.
 */
public class LaunchDialog2 extends ODialog
{
    static Logger logger = Logger.getLogger(LaunchDialog2.class);

    JButton launchButton = new JButton();
    private JButton statusButton = new JButton();
    private JButton cancelButton = new JButton();
    JRadioButton nowRadio = new JRadioButton();
    JRadioButton triggerRadio = new JRadioButton();
    private ButtonGroup startGroup = new ButtonGroup();
    private JPanel sensorsPanel = new JPanel(new GridBagLayout());
    /**
     * Holds only the channels that pass LaunchDialog.hasRow, so a panel's position in this list
     * need not equal its channel number.
     */
    ArrayList sensorPanels = new ArrayList();

    /**
     * Null until the Status button is first used; replaced by a new window once the previous one
     * reports closed.
     */
    StatusDialog statusDialog;
    MilebexFrame loggerManager;
    OLogger dataLogger;
    OLaunchParameters launchParameters;
    // launch type of the chosen start option: 0 now, 2 triggered
    private int startOption = 0;

    private ChangeObservable sensorChanges = new ChangeObservable();
    private ChangeObservable startOptionChanges = new ChangeObservable();
    /**
     * Kept so thisWindowClosing can remove it from the shared observable; if left registered, it
     * would still answer status actions posted after this dialog closed.
     */
    private StatusActionObserver statusActionObserver;

    /**
     * Only records the frame and its logger; the launch parameters are fetched later, in
     * initComponents.
     */
    public LaunchDialog2(MilebexFrame frame)
    {
        super(frame, LaunchDialog.launchBundle.getString("launch.logger"), true);
        loggerManager = frame;
        dataLogger = frame.getOLogger();
    }

    @Override
    public void initComponents()
    {
        launchParameters = dataLogger.getLaunchParameters();
        // The observers are attached before refreshSensors runs at the end of this method, so the
        // initial refresh already passes through SensorChangeObserver.
        sensorChanges.addObserver(new SensorChangeObserver(this));
        startOptionChanges.addObserver(new StartOptionChangeObserver(this));
        statusActionObserver = new StatusActionObserver(this, this);
        StatusActionObservable.getInstance().addObserver(statusActionObserver);

        for (int i = 0; i < launchParameters.getNumberOfChannels(); i++)
        {
            // only the channels that LaunchDialog gives a row
            if (!LaunchDialog.hasRow(launchParameters.getChannel(i)))
                continue;
            SensorPanel panel = new SensorPanel(this, launchParameters.getChannel(i));
            sensorPanels.add(panel);
            // The grid row is the channel index, not the panel count. A skipped channel leaves an
            // empty row, which GridBagLayout gives no height, so channels 0 and 2 sit directly one
            // above the other.
            sensorsPanel.add(panel, makeGridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

        nowRadio.setText(LaunchDialog.launchBundle.getString("start.now"));
        // Matches the startOption field's initial 0, so pressing Launch without touching the
        // radios starts now.
        nowRadio.setSelected(true);
        // the triggered start texts of LaunchDialog
        if (!dataLogger.supportsTriggeredStart())
            triggerRadio.setText(UIMessageLibrary.getMessage(122));
        else if (dataLogger.hasCoupler())
            triggerRadio.setText(UIMessageLibrary.getMessage(123));
        else
            triggerRadio.setText(UIMessageLibrary.getMessage(124));
        // The group makes the two radios exclusive, so selecting one clears the other.
        startGroup.add(nowRadio);
        startGroup.add(triggerRadio);
        JPanel startPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        startPanel.add(nowRadio);
        startPanel.add(triggerRadio);

        statusButton.setText(LaunchDialog.launchBundle.getString("status"));
        cancelButton.setText(UIMessageLibrary.getMessage(827));
        launchButton.setText(UIMessageLibrary.getMessage(110));
        launchButton.setToolTipText(UIMessageLibrary.getMessage(111));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(statusButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(launchButton);

        getContentPane().setLayout(new GridBagLayout());
        Insets insets = new Insets(LaunchDialog.defaultInset, LaunchDialog.defaultInset,
                                   LaunchDialog.defaultInset, LaunchDialog.defaultInset);
        getContentPane().add(new JLabel(UIMessageLibrary.getMessage(121)), makeGridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, insets, 0, 0));
        getContentPane().add(sensorsPanel, makeGridBagConstraints(1, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        getContentPane().add(new JLabel(UIMessageLibrary.getMessage(119)), makeGridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        getContentPane().add(startPanel, makeGridBagConstraints(1, 1, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        getContentPane().add(buttonPanel, makeGridBagConstraints(0, 2, 2, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        // Pressing Enter in the dialog triggers Launch.
        getRootPane().setDefaultButton(launchButton);

        nowRadio.addActionListener(new StartOptionListener(this));
        triggerRadio.addActionListener(new StartOptionListener(this));
        statusButton.addActionListener(new StatusButtonListener(this));
        cancelButton.addActionListener(new Launch2CancelListener(this));
        launchButton.addActionListener(new Launch2Listener(this));
        // Routes the window's close box through thisWindowClosing, the same path that Cancel and
        // Launch take.
        addWindowListener(new Launch2WindowListener(this));

        // Runs last, so every panel exists and every listener is attached before the panels are
        // loaded from their channels.
        refreshSensors();
    }

    /**
     * Sets every sensor panel from its channel as one block of changes.
     */
    private void refreshSensors()
    {
        // The outer pair disables Launch until the refresh ends. The inner pair sets the
        // observer's block flag, so the action events that setSelectedIndex fires from each combo
        // are ignored, and all panels are written back once, on AFTER_CHANGING_ITEMS.
        sensorChanges.post(new SensorChangeObject(SENSOR_CHANGE_EVENTS.BEFORE_REFRESH, null));
        sensorChanges.post(new SensorChangeObject(SENSOR_CHANGE_EVENTS.BEFORE_CHANGING_ITEMS, null));
        for (int i = 0; i < sensorPanels.size(); i++)
            ((SensorPanel) sensorPanels.get(i)).setFromChannel();
        sensorChanges.post(new SensorChangeObject(SENSOR_CHANGE_EVENTS.AFTER_CHANGING_ITEMS, null));
        sensorChanges.post(new SensorChangeObject(SENSOR_CHANGE_EVENTS.AFTER_REFRESH, null));
    }

    /**
     * Writes one sensor panel's choices into its channel.
     */
    private void updateSensorPanel(JPanel sensorPanel)
    {
        // The panel must be a SensorPanel; any other JPanel makes the cast throw
        // ClassCastException.
        SensorPanel panel = (SensorPanel) sensorPanel;
        panel.channel.setEnabled(panel.enableCheckBox.isSelected());
        // Only external channels have a type combo; for an internal channel the update stops at
        // its enabled flag.
        if (panel.typeCombo != null)
        {
            panel.typeCombo.setEnabled(panel.enableCheckBox.isSelected());
            panel.channel.setSensorIndex(panel.typeCombo.getSelectedIndex());
            // The raw flag follows whether the selected external sensor is scalable, which is what
            // jComboBoxTypeActionPerformed compares to tell a mode change from a type change.
            panel.channel.setChannelRaw(panel.isScalableSensor());
        }
    }

    private void updateSensorPanels()
    {
        for (int i = 0; i < sensorPanels.size(); i++)
            updateSensorPanel((JPanel) sensorPanels.get(i));
    }

    void updateLaunchButton(int startOption)
    {
        // Stored for jButtonLaunchActionPerformed to pass to setLaunchType. Example: option 2 on a
        // logger whose supportsTriggeredStart() is false disables Launch, while option 0 always
        // enables it.
        this.startOption = startOption;
        // a triggered start only on a logger that supports it
        launchButton.setEnabled(startOption != 2 || dataLogger.supportsTriggeredStart());
    }

    void prepareStatusWindow()
    {
        // Reset to the default cursor either at the end of a successful OPENING in
        // StatusActionObserver or through statusWindowClosed when CLOSING arrives.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * The status window has closed, or could not be opened.
     */
    private void statusWindowClosed()
    {
        setCursor(Cursor.getDefaultCursor());
    }

    public void jRadioButtonStartOptionActionPerformed(ActionEvent e)
    {
        // Maps the radio state to a launch type: triggerRadio selected gives 2, otherwise 0.
        startOptionChanges.post(new StartOptionChangeObject(triggerRadio.isSelected() ? 2 : 0));
    }

    public void jButtonStatusActionPerformed(ActionEvent e)
    {
        // Opens nothing itself: the OPENING event goes to the shared observable, and this dialog's
        // StatusActionObserver does the opening.
        StatusActionObservable.getInstance().statusAction(new StatusActionObject(STATUS_ACTION_EVENTS.OPENING));
    }

    public void jButtonLaunchActionPerformed(ActionEvent e)
    {
        // The sensor choices are already in the channels, written by SensorChangeObserver as they
        // changed. Only the launch type and a launch time taken at the moment of the click are
        // added here, before the frame gets the parameters.
        launchParameters.setLaunchType(startOption);
        launchParameters.setNewLaunchTime(Calendar.getInstance());
        loggerManager.setLaunchParameters(launchParameters);
        loggerManager.launchOKClicked();
        // Closing comes after launchOKClicked, so the frame handles the launch while this dialog
        // is still open.
        thisWindowClosing(null);
    }

    public void jButtonCancelActionPerformed(ActionEvent e)
    {
        thisWindowClosing(null);
    }

    @Override
    public void thisWindowClosing(WindowEvent e)
    {
        // Unregistering first means status events posted while the status window closes below no
        // longer reach this dialog's observer.
        StatusActionObservable.getInstance().deleteObserver(statusActionObserver);
        // A status window that already reports closed is not closed again.
        if (statusDialog != null && !statusDialog.closed)
            statusDialog.thisWindowClosing(null);
        super.thisWindowClosing(e);
    }

    /**
     * An observable that posts the changes given to it.
     */
    static class ChangeObservable extends Observable
    {
        void post(Object change)
        {
            // Observable.notifyObservers does nothing unless the changed flag is set, and it
            // clears the flag again, so each post needs its own setChanged. Observers run
            // synchronously on the posting thread.
            setChanged();
            notifyObservers(change);
        }
    }

    /**
     * The enable check box of one channel, and the sensor type combo of an external channel.
     */
    static class SensorPanel extends JPanel
    {
        LaunchDialog2 dialog;
        OChannel channel;
        JCheckBox enableCheckBox = new JCheckBox();
        JComboBox typeCombo;

        SensorPanel(LaunchDialog2 dialog, OChannel channel)
        {
            super(new FlowLayout(FlowLayout.LEFT, 0, 0));
            this.dialog = dialog;
            this.channel = channel;
            enableCheckBox.setText(channel.getLongDescription());
            add(enableCheckBox);
            enableCheckBox.addActionListener(new SensorEnableListener(this));
            if (channel.isExternal())
            {
                // The combo lists the logger's external sensors in order, so its selected index is
                // the index that isScalableSensor passes to getExternalSensor and the value stored
                // by setSensorIndex.
                typeCombo = new JComboBox(dialog.dataLogger.getExternalSensors());
                add(typeCombo);
                typeCombo.addActionListener(new SensorTypeListener(this));
            }
        }

        void setFromChannel()
        {
            // setSelected fires no action event, but setSelectedIndex on the combo does, which is
            // why refreshSensors wraps these calls in a block of changes.
            enableCheckBox.setSelected(channel.isEnabled());
            if (typeCombo != null)
                typeCombo.setSelectedIndex(Math.max(channel.getSensorIndex(), 0));
        }

        boolean isScalableSensor()
        {
            // Requires a type combo and a logger that is an OLoggerUSB; otherwise this throws
            // NullPointerException or ClassCastException.
            return ((OLoggerUSB) dialog.dataLogger).getExternalSensor(typeCombo.getSelectedIndex()).isScalable();
        }

        public void jCheckBoxEnableActionPerformed(ActionEvent e)
        {
            // Outside a block of changes, the observer writes just this panel to its channel.
            dialog.sensorChanges.post(new SensorChangeObject(SENSOR_CHANGE_EVENTS.ENABLE_CHANGED, new SensorState(this)));
        }

        public void jComboBoxTypeActionPerformed(ActionEvent e)
        {
            // a sensor that changes the channel's raw (scalable) mode is a mode change
            dialog.sensorChanges.post(new SensorChangeObject(isScalableSensor() != channel.isChannelRaw()
                ? SENSOR_CHANGE_EVENTS.MODE_CHANGED : SENSOR_CHANGE_EVENTS.TYPE_CHANGED, new SensorState(this)));
        }
    }

    public static class SensorChangeObserver implements Observer {
       /**
        * True from BEFORE_CHANGING_ITEMS to AFTER_CHANGING_ITEMS. Single-panel events that arrive
        * meanwhile are dropped, because the closing event rewrites every panel.
        */
       private boolean inBlockOfChanges;
       private LaunchDialog2 dialog;

       public SensorChangeObserver(LaunchDialog2 dialog) {
          this.dialog = dialog;
          this.inBlockOfChanges = false;
       }

       public boolean isInBlockOfChanges() {
          return this.inBlockOfChanges;
       }

       @Override
       public void update(Observable o, Object arg) {
          // arg must be a SensorChangeObject, or the cast throws.
          SensorChangeObject sco = (SensorChangeObject)arg;
          // Enable, mode and type changes update a single sensor panel, but only outside a block of
          // changes and only when change data is present.
          if (!sco.getEventType().equals(SensorChangeObject.SENSOR_CHANGE_EVENTS.ENABLE_CHANGED) && !sco.getEventType().equals(SensorChangeObject.SENSOR_CHANGE_EVENTS.MODE_CHANGED) && !sco.getEventType().equals(SensorChangeObject.SENSOR_CHANGE_EVENTS.TYPE_CHANGED)) {
             if (sco.getEventType().equals(SensorChangeObject.SENSOR_CHANGE_EVENTS.BEFORE_CHANGING_ITEMS)) {
                this.inBlockOfChanges = true;
             } else if (sco.getEventType().equals(SensorChangeObject.SENSOR_CHANGE_EVENTS.AFTER_CHANGING_ITEMS)) {
                this.inBlockOfChanges = false;
                // A block of changes is handled once, at its end, instead of once per item.
                this.dialog.updateSensorPanels();
             } else if (sco.getEventType().equals(SensorChangeObject.SENSOR_CHANGE_EVENTS.BEFORE_REFRESH)) {
                // Launching is disabled while a refresh is in progress.
                this.dialog.launchButton.setEnabled(false);
             } else if (sco.getEventType().equals(SensorChangeObject.SENSOR_CHANGE_EVENTS.AFTER_REFRESH)) {
                this.dialog.launchButton.setEnabled(true);
             } else if (sco.getEventType().equals(SensorChangeObject.SENSOR_CHANGE_EVENTS.FATAL)) {
                LaunchDialog2.logger.info("A fatal sensor change event has occurred. Closing launch window...");
                // A fatal event closes the whole launch window.
                this.dialog.thisWindowClosing(null);
             }
          } else if (!this.inBlockOfChanges && sco.getChangeData() != null) {
             // The change data of these events is a SensorState carrying the panel that posted it.
             this.dialog.updateSensorPanel(((SensorChangeObject.SensorState)sco.getChangeData()).sensorPanel);
             return;
          }

       }
    }

    public static class StartOptionChangeObserver implements Observer {
       private LaunchDialog2 dialog;

       public StartOptionChangeObserver(LaunchDialog2 dialog) {
          this.dialog = dialog;
       }

       @Override
       public void update(Observable o, Object arg) {
          // The argument must be a StartOptionChangeObject. Its start option decides the launch
          // button's state.
          this.dialog.updateLaunchButton(((StartOptionChangeObject)arg).getStartOption());
       }
    }

    public static class StatusActionObserver implements Observer {
       /**
        * The window handed to getLoggerStatus as the status window's parent; initComponents passes
        * the launch dialog itself for both fields.
        */
       private ODialog parentDialog;
       private LaunchDialog2 launcher;

       public StatusActionObserver(LaunchDialog2 launcher, ODialog parentDialog) {
          this.launcher = launcher;
          this.parentDialog = parentDialog;
       }

       @Override
       public void update(Observable o, Object arg) {
          StatusActionObject obj = (StatusActionObject)arg;
          // Opening either creates a status window, brings an open one to the front, or replaces one
          // that was closed.
          if (obj.getEventType().equals(StatusActionObject.STATUS_ACTION_EVENTS.OPENING)) {
             // Sets the wait cursor while the window is obtained. Success ends at the
             // default-cursor line below; each failure instead posts CLOSING, whose branch below
             // restores the cursor.
             this.launcher.prepareStatusWindow();
             if (this.launcher.statusDialog == null) {
                this.launcher.statusDialog = this.launcher.loggerManager.getLoggerStatus(this.parentDialog, false);
                if (this.launcher.statusDialog == null) {
                   // When no status window can be obtained, a CLOSING event is posted so the closing
                   // path runs instead of leaving the opening half done.
                   StatusActionObservable.getInstance().statusAction(new StatusActionObject(StatusActionObject.STATUS_ACTION_EVENTS.CLOSING));
                   return;
                }

                // A first window and a reopened window get different listener classes.
                this.launcher.statusDialog.addWindowListener(new StatusWindowListener(this));
             } else if (!this.launcher.statusDialog.closed) {
                this.launcher.statusDialog.toFront();
             } else {
                // the previous status window was closed, so open a new one
                this.launcher.statusDialog = this.launcher.loggerManager.getLoggerStatus(this.parentDialog, false);
                if (this.launcher.statusDialog == null) {
                   StatusActionObservable.getInstance().statusAction(new StatusActionObject(StatusActionObject.STATUS_ACTION_EVENTS.CLOSING));
                   return;
                }

                this.launcher.statusDialog.addWindowListener(new ReopenedStatusWindowListener(this));
             }

             this.launcher.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          } else if (obj.getEventType().equals(StatusActionObject.STATUS_ACTION_EVENTS.CLOSING)) {
             this.launcher.statusWindowClosed();
          }

       }

       /**
        * The status window has closed: posts CLOSING.
        */
       public void statusWindowClosed(WindowEvent e) {
          StatusActionObservable.getInstance().statusAction(new StatusActionObject(StatusActionObject.STATUS_ACTION_EVENTS.CLOSING));
       }
    }
}
