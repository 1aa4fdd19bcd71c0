/*
 * Builds and runs a modal Swing dialog that collects the settings for starting a logger:
 * description, channels and external sensors, logging intervals with sample counts, and the start
 * option. The constructor takes the logger, device and system from the parent frame.
 * initComponents then overlays values saved from the last launch onto the logger's launch
 * parameters, builds the controls and attaches listeners. Those listeners call the handler
 * methods, which keep the shared intervalSeconds and intervalSamples arrays and the row-ordered
 * lists of check boxes and sensor combos in step. Starting runs getUserSelections, then
 * updatePrefs and the frame's launch call, and closes the dialog.
 */
package Milebex;
import OLServices.OChannel;
import OLServices.ODevice;
import OLServices.OException;
import OLServices.OExternalSensor;
import OLServices.OIntervalItem;
import OLServices.OLaunchParameters;
import OLServices.OLaunchParameters.OEventChannels;
import OLServices.OLogger;
import OLServices.OLoggerOSER;
import OLServices.OLoggerUF295;
import OLServices.OLoggerUF309;
import OLServices.OLoggerUF310;
import OLServices.OLoggerUF769;
import OLServices.OLoggerUSB;
import OLServices.OMessenger;
import OLServices.OnsetSystem;

import com.standbysoft.component.date.DateSelectionException;
import com.standbysoft.component.date.DateSelectionModel.SelectionMode;
import com.standbysoft.component.date.DefaultDateSelectionModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.prefs.Preferences;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.text.AbstractDocument;

/**
 * Dialog that holds the controls and state for a launch: channel and sensor lists, start and stop
 * choices, alarms, sampling interval, and the keys for the settings of the last launch.
 * Dialog to configure a data logger, set launch options, and start a launch.
 * A launch dialog tied to an MilebexFrame. It can prefill launch parameters from the last launch
 * saved in that frame's preferences.
 */
public class LaunchDialog extends ODialog {
    /**
     * Both bundles are looked up once, when the class is initialised. getString throws
     * MissingResourceException for any key the bundle lacks, such as "launch.logger", and that
     * would make the constructor or initComponents fail.
     */
    protected static ResourceBundle launchBundle =
        ResourceBundle.getBundle("Milebex/Launch");
    protected static ResourceBundle uimessageBundle =
        ResourceBundle.getBundle("Milebex/UIMessage");
    /**
     * initComponents labels this button from message 110, makes it the root pane's default button
     * so Enter presses it, and gives it the OkActionListener. validateStartButton turns it off
     * while any enabled date, time or interval spinner holds a bad value.
     */
    JButton startButton = new JButton();
    private JCheckBox enabledCheckBox = new JCheckBox();
    private JButton cancelLaunchButton = new JButton();
    private JButton helpButton = new JButton();
    /**
     * Placed in the button row between the cancel and start buttons, and wired to a
     * CloseActionListener in initComponents.
     */
    JButton statusButton = new JButton();
    /**
     * Shown only when m_bContentsFromLastLaunch is true, that is, when getLPValuesFromPrefs
     * matched the saved product ID and prefilled the launch parameters.
     */
    private JLabel hintLabel = new JLabel();
    private JLabel nameLabel = new JLabel();
    private JLabel descriptionLabel = new JLabel();
    private JLabel serialLabel = new JLabel();
    private JLabel serialValueLabel = new JLabel();
    private JLabel deploymentCountLabel = new JLabel();
    private JLabel deploymentCountValueLabel = new JLabel();
    JLabel statusLabel = new JLabel();
    /**
     * Holds the four labels in batteryLeds. StatusDialog.createLEDGauge lays them out, and
     * StatusDialog.setLEDLevel lights them from the logger's battery voltage and state.
     */
    JPanel batteryLedPanel = new JPanel();
    private JLabel[] batteryLeds = new JLabel[4];
    private JLabel launchDescriptionLabel = new JLabel();
    /**
     * The field's document carries a DocumentSizeFilter built with 40, so every edit passes
     * through it, while setColumns(40) only sets the display width. getUserSelections copies the
     * text into the launch description.
     */
    JTextField nameField = new JTextField();
    private JLabel loggingIntervalLabel = new JLabel();
    private JLabel loggingLabel = new JLabel();
    private JLabel durationHeaderLabel = new JLabel();
    private JLabel untilFullLabel = new JLabel();
    /**
     * updateDuration writes the formatted time until memory is full here. When no channel is
     * ticked, enableLoggingInterval writes its stop text instead.
     */
    JLabel durationValueLabel = new JLabel();
    JLabel estimatedLabel = new JLabel();
    /**
     * Its enabled state, set by enableLoggingInterval, is the switch that updateDuration,
     * updateIntervals, updateSamples, updateSampleMaximums and getUserSelections test before doing
     * their work.
     */
    private JPanel intervalPanel = new JPanel();
    JSpinnerPanel spinnerPanel = new JSpinnerPanel(this);
    private JPanel channelListPanel = new JPanel();
    ArrayList channelRows = new ArrayList<>();
    private JButton optionsButton = new JButton();
    private JRadioButton startNowRadio = new JRadioButton();
    private JLabel startAtLabel = new JLabel();
    private JRadioButton startAtRadio = new JRadioButton();
    OSpinner delaySpinner = new OSpinner();
    private SpinnerNumberModel subSecondModel = new SpinnerNumberModel();
    private JComboBox delayUnitCombo = new JComboBox<>();
    private JLabel delayLabel = new JLabel();
    private JLabel stopLabel = new JLabel();
    private JLabel stopInfoLabel = new JLabel();
    private JLabel memoryLabel = new JLabel();
    private JLabel memoryValueLabel = new JLabel();
    private JLabel wrapLabel = new JLabel();
    JLabel stopOptionsLabel = new JLabel();
    JRadioButton stopWhenFullRadio = new JRadioButton();
    JRadioButton wrapWhenFullRadio = new JRadioButton();
    JRadioButton stopOnDateRadio = new JRadioButton();
    JRadioButton stopOnPushRadio = new JRadioButton();
    JRadioButton neverStopRadio = new JRadioButton();
    private JPanel samplingPanel = new JPanel();
    /**
     * Built with zero minutes and seconds and kept hidden, so its check box stays clear. The start
     * checks ask it for a bad value only while that check box is ticked.
     */
    JSamplingIntvPanel samplingIntervalPanel = new JSamplingIntvPanel(this);
    JLabel samplingLabel = new JLabel();
    private JPanel headerPanel;
    private JLabel headerLabel;
    private JPanel footerPanel;
    JButton launchButton;
    private JButton advancedButton;
    JScrollPane alarmScrollPane;
    private JPanel alarmListPanel;
    JLabel startDateLabel;
    private JCheckBox intervalCheckBox;
    ODatePicker startDatePicker;
    OSpinner startTimeSpinner;
    private JLabel startTimeLabel;
    MilebexFrame frame;
    /**
     * The logger, device and system references come from the parent frame in the constructor and
     * are used throughout, so no other method may run before the constructor returns.
     */
    OLogger logger;
    private ODevice device;
    OnsetSystem system;
    /**
     * Set at the top of initComponents from the logger. It is the one object that
     * getLPValuesFromPrefs fills, the controls read, getUserSelections writes back into, and
     * jButtonStartActionPerformed hands to the frame and to updatePrefs.
     */
    OLaunchParameters launchParameters;
    ButtonGroup startButtonGroup;
    ArrayList channelList;
    ArrayList sensorList;
    private ArrayList alarmList;
    int[] channelTypes;
    int[] sensorIndexes;
    private boolean[] channelEnabled;
    Calendar startCalendar;
    private long startTime;
    private SpinnerDateModel dateModel;
    private SpinnerDateModel timeModel;
    /**
     * SimpleDateFormat keeps mutable state while parsing and formatting, so one instance must not
     * be used from more than one thread.
     * This stays null until the constructor sets it to the zone-free pattern.
     */
    SimpleDateFormat dateFormat;
    private Timer clockTimer;
    private String[] unitNames;
    private int[] unitValues;
    private ButtonGroup stopButtonGroup;
    boolean modified;
    private boolean initialized;
    private int[] intervalValues;
    private boolean launching;
    double[] alarmValues;
    long[] durations;
    private long interval;
    private int channelCount;
    private int sensorCount;
    int selectedChannel;
    int selectedSensor;
    int selectedInterval;
    private int memorySize;
    /**
     * Holds the dialog returned by parentFrame.getLoggerStatus. It is reused while its closed flag
     * is false, and thisWindowClosing closes it before disposing this dialog.
     */
    private StatusDialog statusDialog;
    /**
     * Their values 0 and 1 are the panel numbers that getCustomPanel, setCustomPanel,
     * getCustomLabel and setCustomLabel accept for the channel and alarm slots.
     */
    public static final int UPPER_CUSTOM = 0;
    public static final int LOWER_CUSTOM = 1;
    /**
     * enableLoggingInterval and enableLoggingModeComponents colour the logging labels with these
     * two values to show whether the interval controls are active.
     */
    public static final Color ENABLED_TEXT = Color.black;
    public static final Color DISABLED_TEXT = Color.lightGray;
    private static int defaultPrecision = 3;
    private static double halfFraction = 0.5;
    private static double smallFraction = 0.05;
    static int rowHeight = 14;
    private static int labelHeight = 14;
    private static int fieldHeight = 14;
    private static int buttonHeight = 14;
    static int rowGap = 3;
    static int leftMargin = 10;
    static int topMargin = 10;
    private static double marginFraction = 0.15;
    /**
     * Both start unset: the flag is false and the node null, so calling a method on the node
     * before it is assigned throws NullPointerException.
     * True once getLPValuesFromPrefs has matched the saved product ID to the current logger.
     */
    protected boolean m_bContentsFromLastLaunch;
    protected Preferences m_LastLaunchNode;

    // Attributes.

    private JPanel
    channelPanel;

    /**
     * channelLabel and channelPanel form custom slot 0, and alarmLabel and alarmPanel form slot 1.
     * initComponents places all four in the grid but hides them, and the setters change only the
     * field reference.
     */
    private JLabel
    channelLabel;

    private JPanel
    alarmPanel;

    private JLabel
    alarmLabel;

    /**
     * Titled panel to the right of the channel list. It holds actionButton for a product 295
     * logger and alarmsButton for every other logger, and it is hidden when neither button
     * applies.
     */
    JPanel
    actionPanel;

    /**
     * Shown only when the launch parameters list an external channel. Its enabled state and icon
     * follow countSelectedExternalChannels through updateTools, and clicks go to an
     * AlarmsActionListener.
     */
    private JButton
    alarmsButton;

    JButton
    cancelButton;

    /**
     * Labelled "Configure..." and wired to a ConfigureActionListener. It is placed in actionPanel
     * only when isTowTime is true for the logger.
     */
    private JButton
    actionButton;

    private JLabel
    conditionLabel;

    private JPanel
    channelPanel2;

    /**
     * Scrolls channelPanel2 vertically only. buildChannelControls caps its viewport at
     * maxHeightRatio of the screen height.
     */
    JScrollPane
    channelScrollPane;

    private JPanel
    buttonPanel;

    /**
     * Sits under the date-start row. initComponents fills it with the largest allowed start delay,
     * and jLaunchRadioButtonChangeActionPerformed enables it only while the date start is chosen.
     */
    JLabel
    footerLabel;

    /** Frame whose preferences store the launch settings */
    MilebexFrame
    parentFrame   = null;

    /**
     * Receives the diagnostic messages that the dialog and its nested classes write through
     * writeLoggingMessage.
     */
    OnsetSystem
    onsetSystem   = null;

    /**
     * Groups the now, interval-aligned, date and triggered start radios so that exactly one is
     * selected. The hidden manual radio is left out of the group.
     */
    ButtonGroup
    buttonGroup   = new ButtonGroup ();

    /**
     * Holds one check box for each channel that hasRow accepts, in channel order, so list index n
     * is row n and getRowChannel(n) is its channel.
     */
    ArrayList
    channelCheckBoxes = new ArrayList ();

    /**
     * Indicator panels in the same row order as channelCheckBoxes. The first label of each shows
     * the raw or scaled icon that updateChannelAttrs sets.
     */
    ArrayList
    channelPanels = new ArrayList ();

    /**
     * Holds one combo per external row, in row order. getUserSelections,
     * jComboBoxChannelStateChanged and jButtonScaleActionPerformed each step a separate counter
     * through it, advancing only on external channels.
     */
    private ArrayList
    externalSensorCombos = new ArrayList ();

    /**
     * Holds the next interval-aligned start that updateIntervalStartTime computed.
     * getUserSelections uses it as the launch time when the interval-aligned start radio is
     * chosen.
     */
    Calendar
    calendar           = null;

    /**
     * This starts at -1, the same value as the lDelayTime default.
     * Milliseconds since the epoch. It is used only when dirty is set.
     * Set only when a launch of type 3 is restored from preferences.
     */
    private long
    delayTimeMillis = -1L;

    private SpinnerDateModel
    startDateModel =  null;

    /**
     * initComponents replaces this with the model the time spinner actually holds, then sets that
     * model to the estimated start time and to step by the hour.
     */
    private SpinnerDateModel
    timeSpinnerModel =  null;

    /// display names for the sampling rates in hertzValues.
    private String[]
    customIntervalNames =
        new String [] {
            launchBundle.getString ("2.hertz"),
            launchBundle.getString ("4.hertz"),
            launchBundle.getString ("5.hertz"),
            launchBundle.getString ("10.hertz"),
            launchBundle.getString ("20.hertz"),
            launchBundle.getString ("25.hertz"),
            launchBundle.getString ("50.hertz"),
            launchBundle.getString ("100.hertz")
        };

    /**
     * Pairs by position with customIntervalNames, and customIntervalCombo shows each one an item
     * later, after the "Custom -->" entry. For example, 10 Hz is hertzValues[3], combo item 4, and
     * an interval of 0.1 s.
     */
    private int []
    hertzValues = new int []
    {
        2, 4, 5, 10, 20, 25, 50, 100
    };

    /**
     * Makes the fixed and custom interval radios exclusive in the fast-logging layout.
     */
    private ButtonGroup
    intervalGroup = new ButtonGroup ();

    // flag is true for instruments which can log sub-second
    boolean
    fastLogging = false;

    /**
     * When true, the saved delayTimeMillis sets the delayed start time and date.
     * Set to true by getLPValuesFromPrefs when a restored delayed start lies in the future.
     */
    private boolean
    dirty = false;

    /**
     * Set in initComponents from logger.getMaxIntervals. One or fewer means the single spinner
     * layout, where only intervalSeconds[0] and intervalSamples[0] are used; more means the list
     * of JIntervalPanel rows.
     */
    private boolean
    singleInterval = true;

    /**
     * The sample capacity from getMaxSamples for the ticked channels, or -1 when none is ticked.
     * updateSamples keeps the previous value so it can tell when the capacity shrinks.
     */
    private long
    maxSamples = 0;

    /**
     * Number of JIntervalPanel rows in the multi-interval layout, kept in step by addInterval and
     * removeInterval. It is 1 in the single layout.
     */
    private int
    intervalCount = 0;

    /**
     * Length of intervalSeconds and intervalSamples, and the row limit that disables
     * addIntervalButton.
     */
    private int
    maxIntervals = 0;

    /**
     * These three hold the logger's maximum interval split into hours, minutes and seconds. The
     * JSpinnerPanel change handlers use them to cap their spinners.
     */
    int
    maxIntervalHours = 0;

    int
    maxIntervalMinutes = 0;

    int
    maxIntervalSeconds = 0;

    /**
     * Largest start delay in seconds, read from the logger. It bounds the date picker and
     * checkMaxDelay, and it feeds the footer text.
     */
    private int
    maxDelay = 0;

    /**
     * updatePrefs and getLPValuesFromPrefs spell these keys as literal strings with the same text,
     * so changing a value here does not change the key that is stored or read.
     */
    public static final String LAUNCH_LOGGER_PID = "launch_logger_pid";
    public static final String LAUNCH_EVENT_NAME = "launch_event_name";
    public static final String LAUNCH_EVENT_UNITS = "launch_event_units";
    public static final String LAUNCH_EVENT_STEP_VALUE = "launch_event_step_value";
    public static final String LAUNCH_STATE1_NAME = "launch_state1_name";
    public static final String LAUNCH_STATE1_OPEN = "launch_state1_open";
    public static final String LAUNCH_STATE1_CLOSE = "launch_state1_close";
    public static final String LAUNCH_STATE2_NAME = "launch_state2_name";
    public static final String LAUNCH_STATE2_OPEN = "launch_state2_open";
    public static final String LAUNCH_STATE2_CLOSE = "launch_state2_close";
    public static final String LAUNCH_STATE3_NAME = "launch_state3_name";
    public static final String LAUNCH_STATE3_OPEN = "launch_state3_open";
    public static final String LAUNCH_STATE3_CLOSE = "launch_state3_close";
    public static final String LAUNCH_NUM_CHANNELS = "launch_num_channels";
    /**
     * The per-channel keys run from 0 to 7, matching the eight slots that updatePrefs always
     * writes, so a channel beyond index 7 is neither saved nor restored.
     */
    public static final String LAUNCH_CHANNEL_0_ENABLE = "launch_channel_0_enable";
    public static final String LAUNCH_CHANNEL_1_ENABLE = "launch_channel_1_enable";
    public static final String LAUNCH_CHANNEL_2_ENABLE = "launch_channel_2_enable";
    public static final String LAUNCH_CHANNEL_3_ENABLE = "launch_channel_3_enable";
    public static final String LAUNCH_CHANNEL_4_ENABLE = "launch_channel_4_enable";
    public static final String LAUNCH_CHANNEL_5_ENABLE = "launch_channel_5_enable";
    public static final String LAUNCH_CHANNEL_6_ENABLE = "launch_channel_6_enable";
    public static final String LAUNCH_CHANNEL_7_ENABLE = "launch_channel_7_enable";
    public static final String LAUNCH_CHANNEL_0_SELECTED_SENSOR = "launch_channel_0_selected_sensor";
    public static final String LAUNCH_CHANNEL_1_SELECTED_SENSOR = "launch_channel_1_selected_sensor";
    public static final String LAUNCH_CHANNEL_2_SELECTED_SENSOR = "launch_channel_2_selected_sensor";
    public static final String LAUNCH_CHANNEL_3_SELECTED_SENSOR = "launch_channel_3_selected_sensor";
    public static final String LAUNCH_CHANNEL_4_SELECTED_SENSOR = "launch_channel_4_selected_sensor";
    public static final String LAUNCH_CHANNEL_5_SELECTED_SENSOR = "launch_channel_5_selected_sensor";
    public static final String LAUNCH_CHANNEL_6_SELECTED_SENSOR = "launch_channel_6_selected_sensor";
    public static final String LAUNCH_CHANNEL_7_SELECTED_SENSOR = "launch_channel_7_selected_sensor";
    public static final String LAUNCH_CHANNEL_0_ALARM_LOW_ENABLED = "launch_channel_0_alarm_low_enabled";
    public static final String LAUNCH_CHANNEL_1_ALARM_LOW_ENABLED = "launch_channel_1_alarm_low_enabled";
    public static final String LAUNCH_CHANNEL_2_ALARM_LOW_ENABLED = "launch_channel_2_alarm_low_enabled";
    public static final String LAUNCH_CHANNEL_3_ALARM_LOW_ENABLED = "launch_channel_3_alarm_low_enabled";
    public static final String LAUNCH_CHANNEL_4_ALARM_LOW_ENABLED = "launch_channel_4_alarm_low_enabled";
    public static final String LAUNCH_CHANNEL_5_ALARM_LOW_ENABLED = "launch_channel_5_alarm_low_enabled";
    public static final String LAUNCH_CHANNEL_6_ALARM_LOW_ENABLED = "launch_channel_6_alarm_low_enabled";
    public static final String LAUNCH_CHANNEL_7_ALARM_LOW_ENABLED = "launch_channel_7_alarm_low_enabled";
    public static final String LAUNCH_CHANNEL_0_ALARM_HIGH_ENABLED = "launch_channel_0_alarm_high_enabled";
    public static final String LAUNCH_CHANNEL_1_ALARM_HIGH_ENABLED = "launch_channel_1_alarm_high_enabled";
    public static final String LAUNCH_CHANNEL_2_ALARM_HIGH_ENABLED = "launch_channel_2_alarm_high_enabled";
    public static final String LAUNCH_CHANNEL_3_ALARM_HIGH_ENABLED = "launch_channel_3_alarm_high_enabled";
    public static final String LAUNCH_CHANNEL_4_ALARM_HIGH_ENABLED = "launch_channel_4_alarm_high_enabled";
    public static final String LAUNCH_CHANNEL_5_ALARM_HIGH_ENABLED = "launch_channel_5_alarm_high_enabled";
    public static final String LAUNCH_CHANNEL_6_ALARM_HIGH_ENABLED = "launch_channel_6_alarm_high_enabled";
    public static final String LAUNCH_CHANNEL_7_ALARM_HIGH_ENABLED = "launch_channel_7_alarm_high_enabled";
    public static final String LAUNCH_CHANNEL_0_ALARM_LOW_SAMPLES = "launch_channel_0_alarm_low_samples";
    public static final String LAUNCH_CHANNEL_1_ALARM_LOW_SAMPLES = "launch_channel_1_alarm_low_samples";
    public static final String LAUNCH_CHANNEL_2_ALARM_LOW_SAMPLES = "launch_channel_2_alarm_low_samples";
    public static final String LAUNCH_CHANNEL_3_ALARM_LOW_SAMPLES = "launch_channel_3_alarm_low_samples";
    public static final String LAUNCH_CHANNEL_4_ALARM_LOW_SAMPLES = "launch_channel_4_alarm_low_samples";
    public static final String LAUNCH_CHANNEL_5_ALARM_LOW_SAMPLES = "launch_channel_5_alarm_low_samples";
    public static final String LAUNCH_CHANNEL_6_ALARM_LOW_SAMPLES = "launch_channel_6_alarm_low_samples";
    public static final String LAUNCH_CHANNEL_7_ALARM_LOW_SAMPLES = "launch_channel_7_alarm_low_samples";
    public static final String LAUNCH_CHANNEL_0_ALARM_HIGH_SAMPLES = "launch_channel_0_alarm_high_samples";
    public static final String LAUNCH_CHANNEL_1_ALARM_HIGH_SAMPLES = "launch_channel_1_alarm_high_samples";
    public static final String LAUNCH_CHANNEL_2_ALARM_HIGH_SAMPLES = "launch_channel_2_alarm_high_samples";
    public static final String LAUNCH_CHANNEL_3_ALARM_HIGH_SAMPLES = "launch_channel_3_alarm_high_samples";
    public static final String LAUNCH_CHANNEL_4_ALARM_HIGH_SAMPLES = "launch_channel_4_alarm_high_samples";
    public static final String LAUNCH_CHANNEL_5_ALARM_HIGH_SAMPLES = "launch_channel_5_alarm_high_samples";
    public static final String LAUNCH_CHANNEL_6_ALARM_HIGH_SAMPLES = "launch_channel_6_alarm_high_samples";
    public static final String LAUNCH_CHANNEL_7_ALARM_HIGH_SAMPLES = "launch_channel_7_alarm_high_samples";
    public static final String LAUNCH_CHANNEL_0_ALARM_MODE = "launch_channel_0_alarm_mode";
    public static final String LAUNCH_CHANNEL_1_ALARM_MODE = "launch_channel_1_alarm_mode";
    public static final String LAUNCH_CHANNEL_2_ALARM_MODE = "launch_channel_2_alarm_mode";
    public static final String LAUNCH_CHANNEL_3_ALARM_MODE = "launch_channel_3_alarm_mode";
    public static final String LAUNCH_CHANNEL_4_ALARM_MODE = "launch_channel_4_alarm_mode";
    public static final String LAUNCH_CHANNEL_5_ALARM_MODE = "launch_channel_5_alarm_mode";
    public static final String LAUNCH_CHANNEL_6_ALARM_MODE = "launch_channel_6_alarm_mode";
    public static final String LAUNCH_CHANNEL_7_ALARM_MODE = "launch_channel_7_alarm_mode";
    public static final String LAUNCH_CHANNEL_0_ALARM_LOW_VALUE = "launch_channel_0_alarm_low_value";
    public static final String LAUNCH_CHANNEL_1_ALARM_LOW_VALUE = "launch_channel_1_alarm_low_value";
    public static final String LAUNCH_CHANNEL_2_ALARM_LOW_VALUE = "launch_channel_2_alarm_low_value";
    public static final String LAUNCH_CHANNEL_3_ALARM_LOW_VALUE = "launch_channel_3_alarm_low_value";
    public static final String LAUNCH_CHANNEL_4_ALARM_LOW_VALUE = "launch_channel_4_alarm_low_value";
    public static final String LAUNCH_CHANNEL_5_ALARM_LOW_VALUE = "launch_channel_5_alarm_low_value";
    public static final String LAUNCH_CHANNEL_6_ALARM_LOW_VALUE = "launch_channel_6_alarm_low_value";
    public static final String LAUNCH_CHANNEL_7_ALARM_LOW_VALUE = "launch_channel_7_alarm_low_value";
    public static final String LAUNCH_CHANNEL_0_ALARM_HIGH_VALUE = "launch_channel_0_alarm_high_value";
    public static final String LAUNCH_CHANNEL_1_ALARM_HIGH_VALUE = "launch_channel_1_alarm_high_value";
    public static final String LAUNCH_CHANNEL_2_ALARM_HIGH_VALUE = "launch_channel_2_alarm_high_value";
    public static final String LAUNCH_CHANNEL_3_ALARM_HIGH_VALUE = "launch_channel_3_alarm_high_value";
    public static final String LAUNCH_CHANNEL_4_ALARM_HIGH_VALUE = "launch_channel_4_alarm_high_value";
    public static final String LAUNCH_CHANNEL_5_ALARM_HIGH_VALUE = "launch_channel_5_alarm_high_value";
    public static final String LAUNCH_CHANNEL_6_ALARM_HIGH_VALUE = "launch_channel_6_alarm_high_value";
    public static final String LAUNCH_CHANNEL_7_ALARM_HIGH_VALUE = "launch_channel_7_alarm_high_value";
    public static final String LAUNCH_CHANNEL_0_SCALING_ENABLED = "launch_channel_0_scaling_enabled";
    public static final String LAUNCH_CHANNEL_1_SCALING_ENABLED = "launch_channel_1_scaling_enabled";
    public static final String LAUNCH_CHANNEL_2_SCALING_ENABLED = "launch_channel_2_scaling_enabled";
    public static final String LAUNCH_CHANNEL_3_SCALING_ENABLED = "launch_channel_3_scaling_enabled";
    public static final String LAUNCH_CHANNEL_4_SCALING_ENABLED = "launch_channel_4_scaling_enabled";
    public static final String LAUNCH_CHANNEL_5_SCALING_ENABLED = "launch_channel_5_scaling_enabled";
    public static final String LAUNCH_CHANNEL_6_SCALING_ENABLED = "launch_channel_6_scaling_enabled";
    public static final String LAUNCH_CHANNEL_7_SCALING_ENABLED = "launch_channel_7_scaling_enabled";
    public static final String LAUNCH_CHANNEL_0_SCALING_NAME = "launch_channel_0_scaling_name";
    public static final String LAUNCH_CHANNEL_1_SCALING_NAME = "launch_channel_1_scaling_name";
    public static final String LAUNCH_CHANNEL_2_SCALING_NAME = "launch_channel_2_scaling_name";
    public static final String LAUNCH_CHANNEL_3_SCALING_NAME = "launch_channel_3_scaling_name";
    public static final String LAUNCH_CHANNEL_4_SCALING_NAME = "launch_channel_4_scaling_name";
    public static final String LAUNCH_CHANNEL_5_SCALING_NAME = "launch_channel_5_scaling_name";
    public static final String LAUNCH_CHANNEL_6_SCALING_NAME = "launch_channel_6_scaling_name";
    public static final String LAUNCH_CHANNEL_7_SCALING_NAME = "launch_channel_7_scaling_name";
    public static final String LAUNCH_CHANNEL_0_SCALING_UNITS = "launch_channel_0_scaling_units";
    public static final String LAUNCH_CHANNEL_1_SCALING_UNITS = "launch_channel_1_scaling_units";
    public static final String LAUNCH_CHANNEL_2_SCALING_UNITS = "launch_channel_2_scaling_units";
    public static final String LAUNCH_CHANNEL_3_SCALING_UNITS = "launch_channel_3_scaling_units";
    public static final String LAUNCH_CHANNEL_4_SCALING_UNITS = "launch_channel_4_scaling_units";
    public static final String LAUNCH_CHANNEL_5_SCALING_UNITS = "launch_channel_5_scaling_units";
    public static final String LAUNCH_CHANNEL_6_SCALING_UNITS = "launch_channel_6_scaling_units";
    public static final String LAUNCH_CHANNEL_7_SCALING_UNITS = "launch_channel_7_scaling_units";
    public static final String LAUNCH_CHANNEL_0_SCALING_RAW1 = "launch_channel_0_scaling_raw1";
    public static final String LAUNCH_CHANNEL_1_SCALING_RAW1 = "launch_channel_1_scaling_raw1";
    public static final String LAUNCH_CHANNEL_2_SCALING_RAW1 = "launch_channel_2_scaling_raw1";
    public static final String LAUNCH_CHANNEL_3_SCALING_RAW1 = "launch_channel_3_scaling_raw1";
    public static final String LAUNCH_CHANNEL_4_SCALING_RAW1 = "launch_channel_4_scaling_raw1";
    public static final String LAUNCH_CHANNEL_5_SCALING_RAW1 = "launch_channel_5_scaling_raw1";
    public static final String LAUNCH_CHANNEL_6_SCALING_RAW1 = "launch_channel_6_scaling_raw1";
    public static final String LAUNCH_CHANNEL_7_SCALING_RAW1 = "launch_channel_7_scaling_raw1";
    public static final String LAUNCH_CHANNEL_0_SCALING_RAW2 = "launch_channel_0_scaling_raw2";
    public static final String LAUNCH_CHANNEL_1_SCALING_RAW2 = "launch_channel_1_scaling_raw2";
    public static final String LAUNCH_CHANNEL_2_SCALING_RAW2 = "launch_channel_2_scaling_raw2";
    public static final String LAUNCH_CHANNEL_3_SCALING_RAW2 = "launch_channel_3_scaling_raw2";
    public static final String LAUNCH_CHANNEL_4_SCALING_RAW2 = "launch_channel_4_scaling_raw2";
    public static final String LAUNCH_CHANNEL_5_SCALING_RAW2 = "launch_channel_5_scaling_raw2";
    public static final String LAUNCH_CHANNEL_6_SCALING_RAW2 = "launch_channel_6_scaling_raw2";

    // keys for the template Properties entries.
    public static final String
    LAUNCH_CHANNEL_7_SCALING_RAW2 = "launch_channel_7_scaling_raw2";

    public static final String
    LAUNCH_CHANNEL_0_SCALING_SCALED1 = "launch_channel_0_scaling_scaled1";

    public static final String
    LAUNCH_CHANNEL_1_SCALING_SCALED1 = "launch_channel_1_scaling_scaled1";

    public static final String
    LAUNCH_CHANNEL_2_SCALING_SCALED1 = "launch_channel_2_scaling_scaled1";

    public static final String
    LAUNCH_CHANNEL_3_SCALING_SCALED1 = "launch_channel_3_scaling_scaled1";

    public static final String
    LAUNCH_CHANNEL_4_SCALING_SCALED1 = "launch_channel_4_scaling_scaled1";

    public static final String
    LAUNCH_CHANNEL_5_SCALING_SCALED1 = "launch_channel_5_scaling_scaled1";

    public static final String
    LAUNCH_CHANNEL_6_SCALING_SCALED1 = "launch_channel_6_scaling_scaled1";

    public static final String
    LAUNCH_CHANNEL_7_SCALING_SCALED1 = "launch_channel_7_scaling_scaled1";

    public static final String
    LAUNCH_CHANNEL_0_SCALING_SCALED2 = "launch_channel_0_scaling_scaled2";

    public static final String
    LAUNCH_CHANNEL_1_SCALING_SCALED2 = "launch_channel_1_scaling_scaled2";

    public static final String
    LAUNCH_CHANNEL_2_SCALING_SCALED2 = "launch_channel_2_scaling_scaled2";

    public static final String
    LAUNCH_CHANNEL_3_SCALING_SCALED2 = "launch_channel_3_scaling_scaled2";

    public static final String
    LAUNCH_CHANNEL_4_SCALING_SCALED2 = "launch_channel_4_scaling_scaled2";

    public static final String
    LAUNCH_CHANNEL_5_SCALING_SCALED2 = "launch_channel_5_scaling_scaled2";

    public static final String
    LAUNCH_CHANNEL_6_SCALING_SCALED2 = "launch_channel_6_scaling_scaled2";

    public static final String
    LAUNCH_CHANNEL_7_SCALING_SCALED2 = "launch_channel_7_scaling_scaled2";

    public static final String
    LAUNCH_DESCRIPTION = "launch_description";

    /**
     * The count stored under this key decides how many of the eight interval slots below
     * getLPValuesFromPrefs reads back.
     */
    public static final String
    LAUNCH_NUM_INTERVALS = "launch_num_intervals";

    public static final String
    LAUNCH_INTV0_LOGINTVSECONDS = "launch_intv0_logintvseconds";

    public static final String
    LAUNCH_INTV0_SAMPINTVSECONDS = "launch_intv0_sampleintvseconds";

    public static final String
    LAUNCH_INTV0_SAMPLESTOTAKE = "launch_intv0_samplestotake";

    public static final String
    LAUNCH_INTV0_INTVDESCRIPTION = "launch_intv0_intvdescription";

    public static final String
    LAUNCH_INTV1_LOGINTVSECONDS = "launch_intv1_logintvseconds";

    public static final String
    LAUNCH_INTV1_SAMPINTVSECONDS = "launch_intv1_sampleintvseconds";

    public static final String
    LAUNCH_INTV1_SAMPLESTOTAKE = "launch_intv1_samplestotake";

    public static final String
    LAUNCH_INTV1_INTVDESCRIPTION = "launch_intv1_intvdescription";

    public static final String
    LAUNCH_INTV2_LOGINTVSECONDS = "launch_intv2_logintvseconds";

    public static final String
    LAUNCH_INTV2_SAMPINTVSECONDS = "launch_intv2_sampleintvseconds";

    public static final String
    LAUNCH_INTV2_SAMPLESTOTAKE = "launch_intv2_samplestotake";

    public static final String
    LAUNCH_INTV2_INTVDESCRIPTION = "launch_intv2_intvdescription";

    public static final String
    LAUNCH_INTV3_LOGINTVSECONDS = "launch_intv3_logintvseconds";

    public static final String
    LAUNCH_INTV3_SAMPINTVSECONDS = "launch_intv3_sampleintvseconds";

    public static final String
    LAUNCH_INTV3_SAMPLESTOTAKE = "launch_intv3_samplestotake";

    public static final String
    LAUNCH_INTV3_INTVDESCRIPTION = "launch_intv3_intvdescription";

    public static final String
    LAUNCH_INTV4_LOGINTVSECONDS = "launch_intv4_logintvseconds";

    public static final String
    LAUNCH_INTV4_SAMPINTVSECONDS = "launch_intv4_sampleintvseconds";

    public static final String
    LAUNCH_INTV4_SAMPLESTOTAKE = "launch_intv4_samplestotake";

    public static final String
    LAUNCH_INTV4_INTVDESCRIPTION = "launch_intv4_intvdescription";

    public static final String
    LAUNCH_INTV5_LOGINTVSECONDS = "launch_intv5_logintvseconds";

    public static final String
    LAUNCH_INTV5_SAMPINTVSECONDS = "launch_intv5_sampleintvseconds";

    public static final String
    LAUNCH_INTV5_SAMPLESTOTAKE = "launch_intv5_samplestotake";

    public static final String
    LAUNCH_INTV5_INTVDESCRIPTION = "launch_intv5_intvdescription";

    public static final String
    LAUNCH_INTV6_LOGINTVSECONDS = "launch_intv6_logintvseconds";

    public static final String
    LAUNCH_INTV6_SAMPINTVSECONDS = "launch_intv6_sampleintvseconds";

    public static final String
    LAUNCH_INTV6_SAMPLESTOTAKE = "launch_intv6_samplestotake";

    public static final String
    LAUNCH_INTV6_INTVDESCRIPTION = "launch_intv6_intvdescription";

    public static final String
    LAUNCH_INTV7_LOGINTVSECONDS = "launch_intv7_logintvseconds";

    public static final String
    LAUNCH_INTV7_SAMPINTVSECONDS = "launch_intv7_sampleintvseconds";

    public static final String
    LAUNCH_INTV7_SAMPLESTOTAKE = "launch_intv7_samplestotake";

    public static final String
    LAUNCH_INTV7_INTVDESCRIPTION = "launch_intv7_intvdescription";

    /**
     * Stores the launch parameters' own type number, which getUserSelections sets to 0 for now, 1
     * for interval-aligned, 2 for triggered, 3 for date or 4 for manual. Only type 3 also stores a
     * real LAUNCH_DELAY_TIME.
     */
    public static final String
    LAUNCH_TYPE_OF_LAUNCH = "launch_type_of_launch";

    public static final String
    LAUNCH_DELAY_TIME = "launch_delay_time";

    public static final String
    LAUNCH_WRAP_ENABLED = "launch_wrap_enabled";

    public static final String
    LAUNCH_DEPLOYMENT_NOTES = "launch_deployment_notes";

    public static final String
    LAUNCH_SAMPLING_INTVL = "launch_sampling_intvl";

    public static final String
    LAUNCH_BATTERY_TYPE = "launch_battery_type";

    public static final String
    LAUNCH_LOG_BATTERY = "launch_log_battery";

    // default launch parameter values.

    public static final int
    iPid                        = 0;

    public static final String
    strEventName                = "";

    public static final String
    strEventUnits               = "";

    public static final double
    dblEventStep                = -1;

    public static final String
    strStateName                = "";

    public static final String
    strStateOpen                = "";

    public static final String
    strStateClose               = "";

    /**
     * -1 matches the default that getLPValuesFromPrefs passes when it reads the channel and
     * interval counts, so a missing count can never equal a real list size and nothing is
     * restored.
     */
    public static final int
    iNumberOfChannels			= -1;

    public static final boolean
    bChannelEnable              = false;

    public static final int
    iChannelSensorIndex         = 0;

    /**
     * updatePrefs stores 1 or 0 for channels that support alarms and -1 for the rest. The restore
     * treats only 1 as enabled, so both -1 and 0 read as off.
     */
    public static final int
    iAlarmEnabled               = -1;

    public static final int
    iAlarmSamples               = 0;

    public static final int
    iAlarmMode                  = -1;

    /**
     * NaN marks an alarm or scaling value that was not set. updatePrefs writes NaN for such slots,
     * and the restore uses it as the default when a key is missing.
     */
    public static final double
    dblAlarmValue               = Double.NaN;

    public static final int
    iScalingEnabled             = -1;

    public static final String
    strScalingName              = "";

    public static final String
    strScalingUnits             = "";

    public static final double
    dblRaw                      = Double.NaN;

    public static final double
    dblScaled                   = Double.NaN;

    public static final String
    strLaunchDescription        = "";

    public static final int
    iNumberOfIntervals          = -1;

    public static final double
    dblIntvLogSeconds           = -1;

    public static final int
    iIntvSampSeconds            = -1;

    public static final int
    iIntvSamplesToTake          = -1;

    public static final String
    strIntvDesc                 = "";

    /**
     * -1 means no saved type. getLPValuesFromPrefs changes the launch type only when the stored
     * value differs from it.
     */
    public static final int
    iTypeOfLaunch               = -1;

    public static final long
    lDelayTime                  = -1L;

    public static final boolean
    bWrapEnabled				= false;

    public static final String
    strDeploymentNotes          = "";

    public static final int
    iSamplingInterval           = 0;

    public static final boolean
    bBatteryType				= false;

    public static final boolean
    bLogBattery				= false;

    /////////////// Objects and attributes used to implement the OKeepAlive processing.
    protected OKeepAlive myKeepAliveObject;

    /**
     * Created only when the keep-alive thread starts. It carries the quit flag shared with that
     * thread, and thisWindowClosing calls setWorkerQuit on it to end the thread.
     */
    protected OMessenger
    myOM;

    /**
    * A launch dialog extending <code>ODialog</code>.
    * @param parent
    * @param wrapCheckBox 
    */
    public LaunchDialog
        (MilebexFrame parent, Boolean wrapCheckBox)
    {
        // The third argument makes the dialog modal. Its title is replaced just below, depending
        // on the frame's m_bManufLaunch flag.
        super ( parent, launchBundle.getString ("launch.logger"), true);

        new JLabel ();
        new JLabel ();
        // These components are only created here. initComponents configures and places them, so it
        // has to be called after the constructor.
        channelPanel = new JPanel ();
        channelLabel = new JLabel ();
        alarmPanel   = new JPanel ();
        alarmLabel   = new JLabel ();
        actionPanel  = new JPanel ();
        alarmsButton = new JButton ();
        cancelButton = new JButton ();
        actionButton = new JButton ();
        conditionLabel = new JLabel ();
        channelPanel2 = new JPanel ();
        // The scroll pane is built around channelPanel2, so the channel rows that
        // buildChannelControls adds later scroll inside it.
        channelScrollPane = new JScrollPane (channelPanel2);
        buttonPanel = new JPanel ();
        footerLabel = new JLabel ();

        if ( !parent.m_bManufLaunch )
            this. setTitle (launchBundle. getString ("launch.logger"));
        else
            this. setTitle (launchBundle. getString ("header.creation"));

        // Everything the dialog later reads about the logger comes through these references, taken
        // once from the parent frame.
        this. parentFrame = parent;
        logger = parent.getOLogger ();
        device = parent.getODevice ();
        onsetSystem = parent.getOnsetSystem ();

        // Takes the style-0 format from OSwingUtilities. Time zone characters are stripped from it
        // because initComponents and updateIntervalStartTime append getCustomTimeZoneID to the
        // formatted text themselves.
        dateFormat = OSwingUtilities.getDateFormat ( 0 );

        // Remove the time zone characters from the date pattern.
        String
        tempFormatString = dateFormat.toPattern ();

        tempFormatString = OSwingUtilities.removeTimeZoneChars(tempFormatString);

        // applyPattern changes this instance in place, so every later format call on the field
        // uses the pattern without a time zone.
        dateFormat.applyPattern(tempFormatString);

    }

  /**
   * Whole-second hour, minute and second spinners for the single-interval layout. updateIntervals
   * reads it into intervalSeconds[0], and both start checks ask it for a bad value.
   */
  LaunchDialog.JSpinnerPanel firstIntervalSpinnerPanel = new LaunchDialog.JSpinnerPanel(this);
  private JPanel intervalContainer = new JPanel();
  /**
   * JIntervalPanel rows in display order. The last row shows its remaining samples instead of a
   * spinner, and slot i of intervalSeconds and intervalSamples belongs to row i.
   */
  ArrayList intervalPanels = new ArrayList();
  /**
   * Scrolls intervalContainer. initComponents, addInterval and removeInterval set its preferred
   * height to show up to three rows.
   */
  private JScrollPane intervalScrollPane = new JScrollPane(intervalContainer);
  /**
   * Disabled when intervalCount reaches maxIntervals, and enabled again when a row is removed or
   * the interval controls are turned back on.
   */
  private JButton addIntervalButton = new JButton();
  private JLabel fixedIntervalLabel = new JLabel();
  private JRadioButton fixedIntervalRadio = new JRadioButton();
  private JLabel customIntervalLabel = new JLabel();
  private JRadioButton customIntervalRadio = new JRadioButton();
  /**
   * In the fast layout this is replaced by a spinner on subSecondModel. In other layouts this
   * first instance stays and still receives the verify listener.
   */
  OSpinner subSecondSpinner = new OSpinner();
  private JComboBox customIntervalCombo = new JComboBox();
  private JLabel hertzUnitLabel = new JLabel();
  private JLabel startLoggingLabel = new JLabel();

  private JLabel startLabel = new JLabel();
  private JLabel atIntervalLabel = new JLabel();
  private JLabel dateLabel2 = new JLabel();
  private JLabel triggeredLabel = new JLabel();
  JLabel manualLabel = new JLabel();
  /**
   * The four start radios that buttonGroup ties together. manualButton is the fifth radio, outside
   * the group and hidden.
   */
  JRadioButton immediateStartRadio = new JRadioButton();
  JRadioButton delayedRadio = new JRadioButton();
  JRadioButton dateRadio = new JRadioButton();
  JRadioButton triggeredStartRadio = new JRadioButton();
  JRadioButton manualButton = new JRadioButton();
  private JPanel startOptionsPanel = new JPanel();

  /**
   * Created in initComponents and ticked when the last launch had wrap enabled. It is placed and
   * enabled only for a product 295 logger.
   */
  private JCheckBox wrapCheckBox;

  ODatePicker datePicker;
  OSpinner timeSpinner;

  /**
   * Remembers per channel whether scaling was on, so jComboBoxChannelStateChanged can restore it
   * when a sensor is switched back. It is allocated only when some channel is external.
   */
  private boolean [] linearScaled;

  /**
   * Created and started at the end of initComponents with a one-second delay, and stopped by
   * thisWindowClosing.
   */
  private Timer refreshTimer;

  private int [] intervalDivisors;

  /**
   * intervalSeconds holds each interval in seconds, fractional in sub-second mode. intervalSamples
   * holds the sample counts, and the last used slot takes what remains of the capacity.
   */
  double [] intervalSeconds;
  long [] intervalSamples;
  private static double DEFAULT_RATIO = .5;  // .5 of the full screen width
  private static double LIST_HEIGHT_RATIO = .05; // .05 of the full screen height
  static int LEFT_INSET = 14;
  private static int TOP_INSET = 14;
  private static int RIGHT_INSET = 14;
  private static int BOTTOM_INSET = 14;

/**
 * Builds the whole dialog and runs after the constructor. It first restores saved values into the
 * launch parameters, then chooses a single or multi-interval layout, places every control on the
 * content pane, builds the channel rows, fills the interval controls and picks the start radio.
 * Only then does it attach listeners and start the one-second refresh timer.
 * DateSelectionException can come from the date selection model calls.
 */
public void initComponents() throws DateSelectionException
{
  launchParameters = logger.getLaunchParameters();

  onsetSystem.writeLoggingMessage("Updating LaunchParameters from Prefs, if necessary");
  // Restoring runs before any control is built, because the controls below read the launch
  // parameters and the m_bContentsFromLastLaunch, dirty and delayTimeMillis fields that this call
  // may set.
  getLPValuesFromPrefs(launchParameters);

  // A logger that allows more than one interval gets the list of interval rows. Otherwise
  // intervalCount is fixed at 1 for the single spinner layout.
  maxIntervals = logger.getMaxIntervals();

  if (maxIntervals > 1)
    singleInterval = false;
  else
  {
    singleInterval = true;
    intervalCount = 1;
  }

  // When true, the single-interval layout below adds the fixed and custom sub-second radios, the
  // hertz combo and the sub-second spinner.
  fastLogging = logger.isFastLoggingSupported();

  // Close button
  startButton.setVisible(true);
  startButton.setText(UIMessageLibrary.getMessage(110));

  startButton.setToolTipText(UIMessageLibrary.getMessage(111));

  // Enabled check box
  enabledCheckBox.setText(launchBundle.getString("skip.launch.window"));

  // Cancel button
  cancelLaunchButton.setVisible(true);
  cancelLaunchButton.setText(UIMessageLibrary.getMessage(827));

  // Help button
  if(OnsetSystem.isMacintosh())
  {
    helpButton.setText("");
    helpButton.setIcon(new ImageIcon(getToolkit().getImage(ClassLoader.getSystemResource(MilebexFrame.HELP_PNG))));
    helpButton.setRolloverIcon(new ImageIcon(getToolkit().getImage(ClassLoader.getSystemResource(MilebexFrame.HELP_HOVER_PNG))));
    helpButton.setPressedIcon(new ImageIcon(getToolkit().getImage(ClassLoader.getSystemResource(MilebexFrame.HELP_PRESSED_PNG))));
    helpButton.setBorderPainted(false);
  }
  else
    helpButton.setText(UIMessageLibrary.getMessage(828));
  helpButton.setToolTipText(UIMessageLibrary.getMessage(829));
  helpButton.setVisible(true);

  // Status button
  statusButton.setText(UIMessageLibrary.getMessage(830));
  statusButton.setToolTipText(UIMessageLibrary.getMessage(831));
  statusButton.setVisible(true);

  // Hint label
  hintLabel.setVisible(true);
  // The hint and several other labels use a font one point smaller than their current one, derived
  // from that font.
  hintLabel.setFont(hintLabel.getFont().deriveFont(hintLabel.getFont().getSize()-1f));
  hintLabel.setText(UIMessageLibrary.getMessage(104));

  if (m_bContentsFromLastLaunch)
    hintLabel.setVisible(true);
  else
    hintLabel.setVisible(false);

  // Configuration labels
  nameLabel.setVisible(true);
  nameLabel.setText(UIMessageLibrary.getMessage(832));

  descriptionLabel.setVisible(true);
  descriptionLabel.setText(launchBundle.getString("u12.desc"));

  serialLabel.setVisible(true);
  serialLabel.setText(UIMessageLibrary.getMessage(833));
  deploymentCountLabel.setVisible(true);
  deploymentCountLabel.setText(UIMessageLibrary.getMessage(834));
  serialValueLabel.setVisible(true);
  // These texts are replaced near the end of initComponents by the device's serial number and the
  // deployment count.
  serialValueLabel.setText("928763");
  deploymentCountValueLabel.setVisible(true);
  deploymentCountValueLabel.setText("4");

  // Name field
  launchDescriptionLabel.setVisible(true);
  launchDescriptionLabel.setText(UIMessageLibrary.getMessage(835));

  nameField.setVisible(true);
  nameField.setColumns( 40 );
  // The DocumentSizeFilter built with 40 is attached to the field's document, so every typed or
  // pasted edit passes through it; setColumns(40) above only sets the width.
  AbstractDocument d = (AbstractDocument)nameField.getDocument();
  d.setDocumentFilter(new DocumentSizeFilter(40));

  // Chooses which action button shows. Any external channel shows the channels button. An
  // OLoggerUF295 with simple alarms and variable intervals shows the Configure button. Otherwise
  // the whole action panel is hidden.
  if( getNumExternalChannels() > 0 )
  {
    alarmsButton.setVisible(true);
  }
  else if(logger.supportsSimpleAlarms() && logger.supportsVariableIntervals() && logger instanceof OLoggerUF295)
  {
     alarmsButton.setVisible(false);
     actionButton.setVisible(true);
  }
  else
  {
    alarmsButton.setVisible(false);
    actionPanel.setVisible(false);
  }
  alarmsButton.setVerticalTextPosition(SwingConstants.CENTER);
  alarmsButton.setText(UIMessageLibrary.getMessage(112));
  alarmsButton.setIcon(ScaleRawDialog.channelsIcon);

  cancelButton.setText(UIMessageLibrary.getMessage(113));

  cancelButton.setVisible(false);

  actionButton.setText("Configure...");
  actionPanel.setLayout(new GridBagLayout());
  TitledBorder tb = OSwingUtilities.createTitledBorder(UIMessageLibrary.getMessage(114),
                                                       Color.LIGHT_GRAY,
                                                       actionPanel.getFont().getSize());
  actionPanel.setBorder(tb);

  // Only one of the two buttons goes into the action panel, chosen by isTowTime, even though
  // visibility was set for both above.
  if(isTowTime(logger))
  {
    actionPanel.add(actionButton,  makeGridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(0, defaultInset, defaultInset, defaultInset), 0, 0));
  }
  else
  {
    actionPanel.add(alarmsButton, makeGridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, defaultInset, defaultInset, defaultInset), 0, 0));
  }

  loggingIntervalLabel.setVisible(true);
  loggingIntervalLabel.setText(UIMessageLibrary.getMessage(836));
  loggingLabel.setVisible(true);
  loggingLabel.setFont(loggingLabel.getFont().deriveFont(loggingLabel.getFont().getSize()-1f));
  durationHeaderLabel.setVisible(true);
  durationHeaderLabel.setText(UIMessageLibrary.getMessage(115));
  untilFullLabel.setVisible(true);
  untilFullLabel.setFont(untilFullLabel.getFont().deriveFont(untilFullLabel.getFont().getSize()-1f));
  untilFullLabel.setText(UIMessageLibrary.getMessage(116));
  durationValueLabel.setVisible(true);
  durationValueLabel.setText("");
  estimatedLabel.setVisible(true);
  estimatedLabel.setFont(estimatedLabel.getFont().deriveFont(estimatedLabel.getFont().getSize()-1f));
  estimatedLabel.setText(UIMessageLibrary.getMessage(117));

  samplingLabel.setText(UIMessageLibrary.getMessage(837));
  samplingLabel.setVisible(false);
  // With zero minutes and seconds the sampling panel leaves its check box clear and its spinners
  // disabled, and the panel itself is then hidden.
  samplingIntervalPanel.initComponents(0, 0, 0);
  samplingIntervalPanel.setVisible(false);

  // Interval Panel
  intervalPanel.setVisible(true);
  intervalPanel.setBackground(null);
  intervalPanel.setLayout(new GridBagLayout());
  fixedIntervalRadio.setVisible(false);
  fixedIntervalLabel.setVisible(false);
  fixedIntervalLabel.setText(UIMessageLibrary.getMessage(163));
  customIntervalRadio.setVisible(false);
  customIntervalLabel.setVisible(false);
  customIntervalLabel.setText(UIMessageLibrary.getMessage(164));
  intervalGroup.add(fixedIntervalRadio);
  intervalGroup.add(customIntervalRadio);
  customIntervalCombo.setVisible(false);
  customIntervalCombo.setBackground(null);
  hertzUnitLabel.setFont(hertzUnitLabel.getFont().deriveFont(hertzUnitLabel.getFont().getSize()-1f));
  hertzUnitLabel.setText(UIMessageLibrary.getMessage(849));
  hertzUnitLabel.setVisible(false);


  addIntervalButton.setVisible(true);
  addIntervalButton.setText(UIMessageLibrary.getMessage(118));
  intervalContainer.setVisible(true);
  intervalContainer.setLayout(new GridBagLayout());
  intervalContainer.setBackground(Color.white);

  intervalScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  intervalScrollPane.setHorizontalScrollBarPolicy(
    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  intervalScrollPane.setVisible(true);
  intervalScrollPane.setAutoscrolls(true);
  intervalScrollPane.setBackground(Color.white);

  // Limit the interval scroll pane to a fraction of the screen size.
  Dimension origSize = Toolkit.getDefaultToolkit().getScreenSize();
  // For example, a 1920 x 1080 screen gives a maximum of 960 x 54 pixels: half the width and five
  // hundredths of the height.
  Dimension newSize = new Dimension((int) (DEFAULT_RATIO * origSize.width),
                                    (int) (LIST_HEIGHT_RATIO * origSize.height));
  intervalScrollPane.setMaximumSize(newSize);
  intervalContainer.setMaximumSize(newSize);

  startLoggingLabel.setVisible(true);
  startLoggingLabel.setText(UIMessageLibrary.getMessage(119));

  startLabel.setVisible(true);
  startLabel.setText(UIMessageLibrary.getMessage(105));
  atIntervalLabel.setVisible(true);
  atIntervalLabel.setText(UIMessageLibrary.getMessage(106));
  dateLabel2.setVisible(true);
  dateLabel2.setText(UIMessageLibrary.getMessage(107));
  triggeredLabel.setVisible(true);
  triggeredLabel.setText(UIMessageLibrary.getMessage(108));
  manualLabel.setText(UIMessageLibrary.getMessage(120));

  conditionLabel.setVisible(true);
  conditionLabel.setText(UIMessageLibrary.getMessage(121));

  statusLabel.setVisible(true);
  // The status label's text depends on whether the logger reports a battery state, and the same
  // flag is passed to the LED gauge.
  if(logger.hasStateBattery())
  {
    statusLabel.setText(UIMessageLibrary.getMessage(838));
  }
  else
  {
    statusLabel.setText(UIMessageLibrary.getMessage(839));
  }
  StatusDialog.createLEDGauge(batteryLeds, batteryLedPanel, 0, logger.hasStateBattery());

  footerLabel.setVisible(true);
  footerLabel.setText("");
  footerLabel.setFont(footerLabel.getFont().deriveFont(footerLabel.getFont().getSize()-1f));

  // Radio buttons:
  immediateStartRadio.setVisible(true);
  // Use today's date and time plus the time zone
  Calendar now = Calendar.getInstance();
  // Both start radios first show the time the dialog opened plus the custom time zone ID.
  // updateIntervalStartTime replaces the interval-aligned radio's text each time it runs, while
  // the now radio keeps this text.
  String startNowText;
  startNowText = dateFormat.format(now.getTime()) + OSwingUtilities.getCustomTimeZoneID(now);
  immediateStartRadio.setText(startNowText);
  immediateStartRadio.setBackground(null);
  delayedRadio.setVisible(true);
  delayedRadio.setText(startNowText);
  delayedRadio.setBackground(null);
  dateRadio.setVisible(true);
  dateRadio.setBackground(null);
  triggeredStartRadio.setVisible(true);
  // Without triggered-start support the radio stays visible but disabled, with its own label. With
  // support, its label depends on whether the logger has a coupler or a button, and it gets no
  // text here when it has neither.
  if (logger.supportsTriggeredStart() == false)
  {
    triggeredStartRadio.setEnabled(false);
    triggeredStartRadio.setText(UIMessageLibrary.getMessage(122));
  }
  else
  {
    if (logger.hasCoupler())
      triggeredStartRadio.setText(UIMessageLibrary.getMessage(123));
    else if (logger.hasButton())
      triggeredStartRadio.setText(UIMessageLibrary.getMessage(124));
  }
  triggeredStartRadio.setBackground(null);
  // The manual-start button is always hidden
  manualButton.setVisible(false);
  manualButton.setText(UIMessageLibrary.getMessage(125));
  manualButton.setBackground(null);
  manualLabel.setVisible(false);

  // Interval panels:
  startOptionsPanel.setVisible(true);
  // White panel, given the name field's border, that holds the start radios, the date and time row
  // and the delay footer.
  startOptionsPanel.setLayout(new GridBagLayout());
  startOptionsPanel.setBackground(Color.white);
  startOptionsPanel.setBorder(nameField.getBorder());

  channelPanel2.setLayout(new GridBagLayout());
  channelPanel2.setBackground(Color.white);
  buttonPanel.setVisible(true);
  channelPanel2.setBackground(null);

  // The channel list never scrolls sideways. buildChannelControls later limits its height.
  channelScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  channelScrollPane.setHorizontalScrollBarPolicy(
    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
  channelScrollPane.setVisible(true);
  channelScrollPane.setAutoscrolls(true);
  channelScrollPane.setBackground(Color.white);

  channelLabel.setVisible(false);
  channelPanel.setVisible(false);

  alarmLabel.setVisible(false);
  alarmPanel.setVisible(false);

  getContentPane().setLayout(new GridBagLayout());

  // Split the logger's maximum interval into hours, minutes and seconds.
  int maxInterval = logger.getMaxInterval();
  // Splits the maximum interval in seconds. For example, 3725 gives 1 h, 125 s left over, 2 min,
  // and 5 s in maxIntervalSeconds.
  maxIntervalHours = (int)(maxInterval / (double)3600);
  // Minutes and seconds come from what is left after the whole hours. These three values cap the
  // JSpinnerPanel spinners.
  int remainder = maxInterval % 3600;
  maxIntervalMinutes = (int)(remainder / (double)60);
  maxIntervalSeconds = remainder - (maxIntervalMinutes * 60);
  maxIntervalSeconds %= 60;
  // Joins message 126 and the maximum interval with a <BR> between them, taking the hour, minute
  // and second unit words from messages 845, 847 and 849.
  loggingLabel.setText(UIMessageLibrary.getMessage(126) +
                       "<BR>" + maxIntervalHours + " " + UIMessageLibrary.getMessage(845) + " " +
                       maxIntervalMinutes + " " + UIMessageLibrary.getMessage(847) + " " +
                       maxIntervalSeconds + " " + UIMessageLibrary.getMessage(849));

  // These local formats shadow the dateFormat field for the rest of initComponents. They serve the
  // log lines and the time spinner's pattern below.
  SimpleDateFormat dateFormat = OSwingUtilities.getDateFormat(100);
  SimpleDateFormat timeFormat = OSwingUtilities.getDateFormat(103);

  // Default delayed start is the logger's pending delay time, else the next whole hour,
  // unless a saved delay time is restored.
  Date today = new Date();
  Date estimatedLaunchTime = new Date();
  // The earliest start the logger already has pending is its last launch time plus its delay, in
  // milliseconds. For example, a delay of 600 seconds puts it ten minutes after the last launch.
  long minExpireTime = logger.getLastLaunchTime().getTimeInMillis() + (logger.getDelay()*1000);
  System.out.println(MessageFormat.format(launchBundle.getString("delay.time.0.1"), dateFormat.format(new Date(minExpireTime)), timeFormat.format(new Date(minExpireTime))));
  long useDate = 0;
  // A pending delay that still lies ahead becomes the default date start. Otherwise the default is
  // the next whole hour.
  if (logger.isOnDelay() && minExpireTime > today.getTime())
    useDate = minExpireTime;
  else
  {
    // Round up to the next whole hour
    long time = today.getTime();
    // remainderPart2 is the milliseconds past the current whole hour of epoch time, counted in
    // UTC. At 10:20:00 it is 1,200,000, so remaining is 2,400,000 and the default is 11:00:00. At
    // 10:59:30 remaining is 30,000, under a minute, so one more hour is added and the default is
    // 12:00:00.
    long remainderPart = time % 86400000;
    long remainderPart2 = remainderPart % 3600000;
    int remaining = (int)(3600000 - remainderPart2);
    useDate = today.getTime() + remaining;
    // If we are very close to the next hour already, default to one more hour later
    if (remaining < 60000) // Less than one minute away
      useDate += 3600000;
  }

  // A date start restored from preferences that still lies in the future, marked by dirty, wins
  // over both defaults.
  if(dirty)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(delayTimeMillis);
    onsetSystem.writeLoggingMessage("New delay time generated");
    estimatedLaunchTime.setTime(cal.getTimeInMillis());
  }
  else
  {
    estimatedLaunchTime.setTime(useDate);
  }
  System.out.println("Delay time: "+dateFormat.format(estimatedLaunchTime)+" "+timeFormat.format(estimatedLaunchTime));

  // Both models are fresh; the time model is swapped below for the one the spinner holds.
  startDateModel = new SpinnerDateModel();
  timeSpinnerModel = new SpinnerDateModel();

  timeSpinner = new OSpinner(timeSpinnerModel);
  // Size the time spinner to fit a formatted time in the current font and locale,
  // keeping the height the spinner chose.
  int timeWidth = timeSpinner.getFontMetrics(timeSpinner.getFont()).stringWidth(
    launchBundle.getString("00.00.00.am000"));
  // The height stays as the spinner chose. The maximum is one pixel wider and the minimum two
  // pixels narrower than the measured width, so the layout can barely stretch or squeeze the
  // spinner.
  Dimension prefSize = timeSpinner.getPreferredSize();
  timeSpinner.setPreferredSize(new Dimension(timeWidth, prefSize.height));
  timeSpinner.setMaximumSize(new Dimension(timeWidth+1, prefSize.height));
  timeSpinner.setMinimumSize(new Dimension(timeWidth-2, prefSize.height));
  timeSpinner.setBackground(null);

  // Zone characters are taken out of the time pattern because startTimeLabel shows the zone ID
  // next to the spinner.
  String thePattern = timeFormat.toPattern();
  // Strip time zone characters from the pattern
  String newPattern = OSwingUtilities.removeTimeZoneChars(thePattern);
  JSpinner.DateEditor editor = new JSpinner.DateEditor(timeSpinner);
  editor.getFormat().applyPattern(newPattern);
  timeSpinner.setEditor(editor);
  timeSpinner.addVerifier();

  datePicker = new ODatePicker(true);

  // The selection model allows one date, never an empty selection, and dates from now until now
  // plus maxDelay seconds. The estimated start is selected before the bounds are applied.
  DefaultDateSelectionModel selectionModel = new DefaultDateSelectionModel();
  selectionModel.setSelectionMode(SelectionMode.SINGLE);

  // Set the minimum and maximum bounds of the date picker
  Date minimumDate = new Date(System.currentTimeMillis());
  selectionModel.setSelectedDates(new Date[] {estimatedLaunchTime});
  selectionModel.setMinimumAllowed(minimumDate);
  maxDelay = logger.getMaxDelay();
  selectionModel.setMaximumAllowed(new Date());
  // maxDelay is multiplied by 1000L so the product is a long. A 30-day delay of 2,592,000 seconds
  // is 2,592,000,000 milliseconds, more than an int can hold.
  Date maxLatestDate = new Date(today.getTime() + (maxDelay * 1000L));
  onsetSystem.writeLoggingMessage("Max Delay: " + maxDelay + " seconds");
  onsetSystem.writeLoggingMessage("Max Delay Date: " + dateFormat.format(maxLatestDate));
  selectionModel.setMaximumAllowed(maxLatestDate);
  selectionModel.setEmptySelectionAllowed(false);
  datePicker.setDateSelectionModel(selectionModel);

  // Set the height of the time spinner the same as the date picker.
  Dimension timeSize = timeSpinner.getPreferredSize();
  Dimension dateSize = datePicker.getPreferredSize();
  timeSpinner.setPreferredSize(new Dimension(timeSize.width, dateSize.height));

  startDateModel.setCalendarField(Calendar.MONTH);
  // timeSpinnerModel now refers to whatever model the spinner holds. Stepping by HOUR makes the arrows
  // move whole hours.
  timeSpinnerModel = (SpinnerDateModel)timeSpinner.getModel();
  // The time spinner starts at the same estimated launch time that the date picker has selected.
  timeSpinnerModel.setValue(estimatedLaunchTime);
  timeSpinnerModel.setCalendarField(Calendar.HOUR);

  // The restored date is selected again here, after the selection model has been installed on the
  // picker.
  if (dirty)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(delayTimeMillis);
    onsetSystem.writeLoggingMessage("New delay date generated");
    datePicker.setSelectedDate(cal.getTime());
  }

  // Time zone label next to the time spinner.
  new JLabel(UIMessageLibrary.getMessage(840) + "  ");
  startTimeLabel = new JLabel(UIMessageLibrary.getMessage(841) + "  ");
  // The text built from message 841 is replaced at once by the current time zone ID, which is what
  // the label shows.
  startTimeLabel.setText(OSwingUtilities.getCustomTimeZoneID(Calendar.getInstance()));

  // Because the date and time spinners appear together, put them into a panel.
  JPanel datePanel = new JPanel();
  datePanel.setBackground(null);
  datePanel.setBorder(null);
  FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 2, 2);
  datePanel.setLayout(flowLayout);
  // The date picker, time spinner and zone label sit left to right with two-pixel gaps.
  datePanel.add(datePicker);
  datePanel.add(timeSpinner);
  datePanel.add(startTimeLabel);

  // Check box to wrap around when the logger memory is full
  wrapCheckBox = new JCheckBox(uimessageBundle.getString("wrap.around.when.full"));
  // If wrapping was enabled for the last launch, check it again.
  if (launchParameters.getWrapEnabled())
    wrapCheckBox.setSelected(true);
  // Disabled unless the logger is a simple logger; enabled below in that case.
  wrapCheckBox.setEnabled(false);

  // Lay out the start options panel.
  int currentRow = 0;
  // Start options fill rows 1 to 6 of startOptionsPanel: start now, interval-aligned start, date
  // start, the delay footer, triggered start and the hidden manual start. Column 0 holds the
  // labels and column 1 the radios.
  int columnIndex = 0;
  startOptionsPanel.add(startLabel, makeGridBagConstraints(columnIndex, 1, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(0, defaultInset, 0, defaultInset), 0, 0));
  startOptionsPanel.add(immediateStartRadio,
    makeGridBagConstraints(1, 1, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, defaultInset, 0, defaultInset), 0, 0));

  startOptionsPanel.add(atIntervalLabel, makeGridBagConstraints(columnIndex, 2, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(0, defaultInset, 0, defaultInset), 0, 0));
  startOptionsPanel.add(delayedRadio,
    makeGridBagConstraints(1, 2, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, defaultInset, 0, defaultInset), 0, 0));

  startOptionsPanel.add(dateLabel2, makeGridBagConstraints(columnIndex, 3, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(defaultInset, defaultInset, 0, defaultInset), 0, 0));

  startOptionsPanel.add(dateRadio,
    makeGridBagConstraints(1, 3, 1, 1, 0, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(defaultInset, defaultInset, 0, defaultInset), 0, 0));

  // The radio's preferred width sets the left inset of the date panel below.
  Dimension dateRadioSize = dateRadio.getPreferredSize();

  // This shares the date radio's cell. The left inset of the radio's width plus defaultInset
  // puts the date and time controls just to the right of the radio. A width of 0 equals
  // GridBagConstraints.REMAINDER.
  startOptionsPanel.add(datePanel,
    makeGridBagConstraints(1, 3, 0, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.BOTH,
    new Insets(defaultInset, dateRadioSize.width + defaultInset, 0, defaultInset), 0, 0));
  startOptionsPanel.add(footerLabel,
    makeGridBagConstraints(1, 4, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    new Insets(0, defaultInset, 0, defaultInset), 0, 0));

  startOptionsPanel.add(triggeredLabel, makeGridBagConstraints(columnIndex, 5, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(0, defaultInset, 0, defaultInset), 0, 0));
  startOptionsPanel.add(triggeredStartRadio,
    makeGridBagConstraints(1, 5, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, defaultInset, 0, defaultInset), 0, 0));

  startOptionsPanel.add(manualLabel, makeGridBagConstraints(columnIndex, 6, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(0, defaultInset, 0, defaultInset), 0, 0));
  startOptionsPanel.add(manualButton,
    makeGridBagConstraints(1, 6, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, defaultInset, defaultInset, defaultInset), 0, 0));

  // Lay out the dialog's content pane, adding rows for single or multi-interval loggers.
  columnIndex = 0;
  currentRow = 0;
  // Content-pane rows run from top to bottom: name and hint, serial number, deployment count,
  // battery status, description field, the hidden custom channel row, the channel list with the
  // action panel, the hidden alarm row, the interval rows, the duration rows, the start options
  // and the button row. currentRow counts them so that rows can be added or skipped per logger.
  getContentPane().add(nameLabel, makeGridBagConstraints(columnIndex, 0, 1, 1,0, 0,
                                                         GridBagConstraints.EAST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(TOP_INSET, LEFT_INSET, defaultInset, defaultInset),
                                                         0,0));
  getContentPane().add(descriptionLabel, makeGridBagConstraints(columnIndex+1, 0, 3, 1,0, 0,
                                                                       GridBagConstraints.WEST,
                                                                       GridBagConstraints.NONE,
                                                                       new Insets(TOP_INSET, defaultInset, defaultInset, defaultInset),
                                                                       0,0));
  // The hint spans two rows at column 4 and anchors to the top right, so it sits beside the name
  // and serial rows.
  getContentPane().add(hintLabel, makeGridBagConstraints(columnIndex+4, 0, 0, 2,0,0,
                                                         GridBagConstraints.NORTHEAST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(TOP_INSET, defaultInset, defaultInset, RIGHT_INSET),
                                                         0,0));
  getContentPane().add(serialLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0, 0,
                                                           GridBagConstraints.EAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset),
                                                           0,0));
  getContentPane().add(serialValueLabel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                                GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET),
                                                                0,0));
  getContentPane().add(deploymentCountLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0, 0,
                                                             GridBagConstraints.EAST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset),
                                                             0,0));
  getContentPane().add(deploymentCountValueLabel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                                         GridBagConstraints.WEST,
                                                                         GridBagConstraints.NONE,
                                                                         new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET),
                                                                         0,0));
  getContentPane().add(statusLabel,  makeGridBagConstraints(0, ++currentRow, 1, 1,0, 0,
                                                            GridBagConstraints.EAST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset),
                                                            0,0));
  getContentPane().add(batteryLedPanel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                               GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET),
                                                               0,0));
  getContentPane().add(launchDescriptionLabel,
                       makeGridBagConstraints(0, ++currentRow, 1, 1, 0, 0,
                                              GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset),
                                              0, 0));
  getContentPane().add(nameField, makeGridBagConstraints(1, currentRow, 0, 1, 0, 0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET),
                                                         0,0));
  getContentPane().add(channelLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                            GridBagConstraints.NORTHEAST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset),
                                                            0,0));
  getContentPane().add(channelPanel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                            GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET),
                                                            0,0));
  getContentPane().add(conditionLabel, makeGridBagConstraints(0, ++currentRow, 1, 1, 0, 0,
                                                              GridBagConstraints.NORTHEAST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset), 0, 0));
  // The channel list spans columns 1 to 3 and stretches vertically. The action panel sits to its
  // right, in column 4 of the same row.
  getContentPane().add(channelScrollPane, makeGridBagConstraints(1, currentRow, 3, 1, 0, 0,
                                                                 GridBagConstraints.WEST,
                                                                 GridBagConstraints.VERTICAL,
                                                                 new Insets(defaultInset, defaultInset, defaultInset, defaultInset), 0, 0));
  getContentPane().add(actionPanel, makeGridBagConstraints(4, currentRow, 0, 1, 0, 0,
                                                              GridBagConstraints.NORTHWEST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET), 0, 0));

  getContentPane().add(alarmLabel,  makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                           GridBagConstraints.NORTHEAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset),0,0));
  getContentPane().add(alarmPanel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET),0,0));

  // One interval layout is chosen. A product 295 logger gets the wrap check box instead of any
  // interval row. A single-interval logger gets the spinner panel. A multi-interval logger without
  // variable-interval support gets the add button and the interval list. A multi-interval logger
  // that does support variable intervals gets no interval row in this chain.
  if (isTowTime(logger))
  {
    wrapCheckBox.setEnabled(true);
    // The wrap check box is enabled and placed in column 1 of a new row. getUserSelections reads
    // it only for this kind of logger.
    getContentPane().add(wrapCheckBox, makeGridBagConstraints(1, ++currentRow, 1, 1,0,0,
      GridBagConstraints.WEST,
      GridBagConstraints.NONE,
      new Insets(defaultInset, defaultInset, defaultInset, defaultInset),0,0));
  }
  else if (singleInterval)
  {
    getContentPane().add(loggingIntervalLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                           GridBagConstraints.EAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset), 0, 0));
    // Without fast logging, the logging label sits beside the spinner panel in column 2. With fast
    // logging, the label goes inside the interval panel instead, and the panel takes the rest of
    // the row.
    if(fastLogging == false)
    {
      getContentPane().add(intervalPanel, makeGridBagConstraints(1, currentRow, 1, 2,0,0,
                                                                 GridBagConstraints.NORTHWEST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(defaultInset, defaultInset, defaultInset, defaultInset), 0, 0));
      getContentPane().add(loggingLabel, makeGridBagConstraints(2, currentRow, 1, 1,0,0,
                                                                GridBagConstraints.NORTHWEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(0, 0, defaultInset, RIGHT_INSET),
                                                                0,0));
    }
    else
    {
      getContentPane().add(intervalPanel, makeGridBagConstraints(1, currentRow, 0, 2,0,0,
                                                                 GridBagConstraints.NORTHWEST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(defaultInset, defaultInset, defaultInset, defaultInset), 0, 0));
    }
    // The sampling label is added under the interval row, but it was set invisible above, so the
    // row shows nothing.
    getContentPane().add(samplingLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                               GridBagConstraints.EAST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset), 0, 0));

  }
  else if (logger.supportsVariableIntervals() == false)
  {
    getContentPane().add(loggingIntervalLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                           GridBagConstraints.EAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(defaultInset, LEFT_INSET, defaultInset, defaultInset), 0, 0));
    // The add button sits to the left of the logging label, and the interval list takes the whole
    // next row.
    getContentPane().add(addIntervalButton, makeGridBagConstraints(1, currentRow, 1, 1,0,0,
                                                                   GridBagConstraints.NORTHWEST,
                                                                   GridBagConstraints.VERTICAL,
                                                                   new Insets(defaultInset, defaultInset, defaultInset, defaultInset), 0, 0));
    getContentPane().add(loggingLabel, makeGridBagConstraints(2, currentRow, 0, 1,0,0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET),0,0));
    getContentPane().add(intervalPanel, makeGridBagConstraints(1, ++currentRow, 0, 1,0,0,
                                                               GridBagConstraints.NORTHWEST,
                                                               GridBagConstraints.BOTH,
                                                               new Insets(defaultInset, defaultInset, defaultInset, RIGHT_INSET),0,0));
  }

  // Duration rows exist only in the single layout. In the multi layout each interval row shows its
  // own start and stop durations.
  if (singleInterval)
  {
    getContentPane().add(durationHeaderLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                                     GridBagConstraints.NORTHEAST,
                                                                     GridBagConstraints.NONE,
                                                                     new Insets(defaultInset, LEFT_INSET, 0, defaultInset), 0, 0));
    getContentPane().add(durationValueLabel, makeGridBagConstraints(1, currentRow, 1, 2,0,0,
                                                                GridBagConstraints.NORTHWEST,
                                                                GridBagConstraints.HORIZONTAL,
                                                                new Insets(defaultInset, defaultInset, 0, RIGHT_INSET),0,0));
    getContentPane().add(estimatedLabel, makeGridBagConstraints(2, currentRow, 0, 2,0,0,
                                                                    GridBagConstraints.NORTHWEST,
                                                                    GridBagConstraints.NONE,
                                                                    new Insets(defaultInset, 0, defaultInset, RIGHT_INSET),0,0));
    getContentPane().add(untilFullLabel, makeGridBagConstraints(1, ++currentRow, 1, 1,0,0,
                                                             GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, LEFT_INSET, 0, defaultInset),0,0));

  }
  getContentPane().add(startLoggingLabel, makeGridBagConstraints(0, ++currentRow, 1, 1, 0, 0,
                                                           GridBagConstraints.NORTHEAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, LEFT_INSET, defaultInset, defaultInset), 0, 0));
  // The start options span the remaining columns, with extra right inset.
  getContentPane().add(startOptionsPanel, makeGridBagConstraints(1, currentRow, 0, 1, 0, 0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.HORIZONTAL,
                                                              new Insets(0, defaultInset, 0, RIGHT_INSET+defaultInset), 0, 0));
  // The check box that skips this window next time is left out of the lite version. Ticking it
  // makes getUserSelections store show_launch_screen as false.
  if (!Milebex_2.isLiteVersion())
  {
    buttonPanel.add(enabledCheckBox, makeGridBagConstraints(0, 0, 1, 1, 0, 0,
                                                  GridBagConstraints.NORTHEAST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 0, 0,
                                                             defaultInset), 0,
                                                  0));
  }

  buttonPanel.add(cancelLaunchButton, makeGridBagConstraints(1, 0, 1, 1, 0, 0,
                                                  GridBagConstraints.NORTHEAST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, defaultInset,
                                                             0, defaultInset), 0,
                                                  0));
  buttonPanel.add(statusButton, makeGridBagConstraints(2, 0, 1, 1, 0, 0,
                                                       GridBagConstraints.NORTHEAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, defaultInset, 0, 0), 0, 0));
  buttonPanel.add(startButton,
                       makeGridBagConstraints(3, 0, 1, 1, 0, 0,
                                              GridBagConstraints.NORTHEAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, defaultInset, 0, 0), 0, 0));
  // The help button sits at the bottom left, and the button panel at the bottom right of the same
  // row.
  getContentPane().add(helpButton, makeGridBagConstraints(0, ++currentRow, 1, 1, 0, 0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(0, LEFT_INSET, BOTTOM_INSET - defaultInset, defaultInset),
                                                          0, 0));
  getContentPane().add(buttonPanel, makeGridBagConstraints(1, currentRow, 0, 1, 0, 0,
                                                       GridBagConstraints.NORTHEAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, LEFT_INSET, BOTTOM_INSET - defaultInset, RIGHT_INSET),
                                                       0, 0));

  // Fill in the device details.
  descriptionLabel.setText(device.getDescription());
  // The device's own details overwrite the label texts set earlier in this method.
  serialValueLabel.setText(device.getSerialNumber());
  // Shows the stored deployment count plus one; for example, 3 earlier deployments show 4.
  deploymentCountValueLabel.setText(Integer.toString(launchParameters.getDeploymentCount() + 1));
  nameField.setText(launchParameters.getLaunchDescription());
  // Selecting the whole description means the first keystroke replaces the old text.
  nameField.setSelectionStart(0);
  nameField.setSelectionEnd(nameField.getText().length());

  // Update the LED battery display.
  double volts = logger.getBatteryVoltageLevel();
  StatusDialog.setLEDLevel(batteryLeds, volts, 0, getToolkit(),
                                  logger, logger.getBatteryState());
  logger.setVersionNumber((short) device.getVersionNumber());
  // buildChannelControls fills channelCheckBoxes and channelPanels, which updateTools,
  // updateChannelAttrs and getMaxSamples read, so it has to come first.
  buildChannelControls();
  updateTools();
  updateChannelAttrs();
  // Both arrays have one slot per allowed interval. Slot i belongs to intervalPanels[i] in the
  // multi layout, and only slot 0 is used in the single layout.
  intervalSeconds = new double[maxIntervals];
  intervalSamples = new long[maxIntervals];
  // maxSamples is taken now that the check boxes exist, because getMaxSamples counts the ticked
  // ones.
  maxSamples = getMaxSamples();
  // intervalDivisors is read only in the fast-logging branch below, which matches this assignment.
  if (fastLogging)
    intervalDivisors = logger.getPossibleIntervalDivisors();

  if (singleInterval)
  {
    double interval = launchParameters.getLoggingInterval();
    // Whole-second (or zero) intervals are split into hours, minutes and seconds.
    if (interval >= 1.0 || interval == 0.0)
    {
      // For example, 5400.0 seconds gives 1 hour and leaves 1800, which gives 30 minutes and 0
      // seconds. 0.0 gives all zeros, which JSpinnerPanel.initComponents raises to one second.
      int hours = (int)(interval / (double)3600);
      interval -= (hours * 3600);
      int minutes = (int)(interval / (double)60);
      int seconds = (int) interval - minutes * 60;
      firstIntervalSpinnerPanel.initComponents(hours, minutes, seconds);
    }
    else if (interval < 1.0 && interval > 0.0)
    {
      // A sub-second saved interval shows 5 seconds in the whole-second spinner. In the fast
      // layout the real value reaches the sub-second spinner through initSubSeconds below.
      firstIntervalSpinnerPanel.initComponents(0, 0, 5);
    }
    if (!fastLogging)
    {
      // In the plain layout the whole-second spinner sits above the hidden sampling panel, both
      // right-aligned in the interval panel.
      intervalPanel.add(firstIntervalSpinnerPanel, makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(defaultInset, defaultInset, defaultInset, defaultInset), 0, 0));
      intervalPanel.add(samplingIntervalPanel, makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(defaultInset, defaultInset, defaultInset, defaultInset), 0, 0));

    }
    else
    {
      // Fast-logging layout: a fixed interval or a custom sub-second interval.
      intervalPanel.setBackground(Color.white);
      // In the fast layout the interval panel takes a white background and the start options
      // panel's border.
      intervalPanel.setBorder(startOptionsPanel.getBorder());
      fixedIntervalLabel.setVisible(true);
      fixedIntervalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      intervalPanel.add(fixedIntervalLabel, makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(defaultInset, defaultInset, defaultInset, 0), 0, 0));
      fixedIntervalRadio.setVisible(true);
      fixedIntervalRadio.setBackground(Color.white);
      intervalPanel.add(fixedIntervalRadio, makeGridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(defaultInset, defaultInset, defaultInset, 0),0,0));
      intervalPanel.add(firstIntervalSpinnerPanel, makeGridBagConstraints(2, 0, 3, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(defaultInset, defaultInset, defaultInset, defaultInset), 0, 0));
      intervalPanel.add(loggingLabel, makeGridBagConstraints(5, 0, 0, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(defaultInset, 0, defaultInset, defaultInset),0,0));
      customIntervalLabel.setVisible(true);
      customIntervalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      intervalPanel.add(customIntervalLabel, makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(defaultInset, defaultInset, defaultInset, 0), 0, 0));

      customIntervalRadio.setVisible(true);
      customIntervalRadio.setBackground(Color.white);
      intervalPanel.add(customIntervalRadio, makeGridBagConstraints(1, 1, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(defaultInset, defaultInset, defaultInset, 0),0,0));
      customIntervalCombo.setVisible(true);
      // Item 0 is the custom entry and items 1 to 8 are the names, so combo index i+1 stands for
      // hertzValues[i].
      customIntervalCombo.addItem("Custom -->");
      for (int i=0; i<customIntervalNames.length; i++)
      {
        customIntervalCombo.addItem(customIntervalNames[i]);
      }
      intervalPanel.add(customIntervalCombo, makeGridBagConstraints(2, 1, 1, 1, 0, 0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(defaultInset, defaultInset, defaultInset,
                                                              defaultInset),
                                                   0, 0));
      // Use the largest interval divisor to set the limits of the sub-second spinner.
      double division = 1;
      for (int i=0; i<intervalDivisors.length; i++)
      {
        if (intervalDivisors[i] > division)
        division = intervalDivisors[i];
      }
      // For example, divisors 1, 2, 4 and 10 give division 10 and a limit of 0.1. The spinner then
      // runs from 0.1 to 0.9 in steps of 0.1 and starts at 0.1, and updateHertz selects the 10 Hz
      // item.
      double limit = 1/division;
      subSecondModel.setMinimum(new Double(limit));
      subSecondModel.setStepSize(new Double(limit));
      subSecondModel.setMaximum(new Double(1 - limit));
      subSecondModel.setValue(new Double(limit));
      // updateHertz can run before the spinner exists because the combo already holds all its
      // items.
      updateHertz(limit);

      // This spinner replaces the one created with the field, so the verify and property listeners
      // added later attach to the spinner that is on screen.
      subSecondSpinner = new OSpinner(subSecondModel);

      subSecondSpinner.setBackground(null);
      subSecondSpinner.setVisible(true);

      JSpinner.NumberEditor comp = (JSpinner.NumberEditor)subSecondSpinner.getEditor();
      JTextField tField = comp.getTextField();
      // Four columns leave room for values such as 0.25 in the spinner's text field.
      tField.setColumns(4);
      intervalPanel.add(subSecondSpinner, makeGridBagConstraints(3, 1, 1, 1, 0.0,
                                                          0, GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(defaultInset, 0, defaultInset, 0), 0, 0));
      hertzUnitLabel.setVisible(true);
      intervalPanel.add(hertzUnitLabel, makeGridBagConstraints(4, 1, 1, 1, 0.0,
                                                               0, GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(defaultInset, 0, defaultInset, defaultInset), 0, 0));
      // initSubSeconds changes nothing unless the saved interval lies strictly between 0 and 1.
      initSubSeconds(interval);
      if (interval < 1.0 && interval > 0.0) // Sub-second interval
      {
        // Choosing custom logging also disables the whole-second controls and, through
        // enableLoggingModeComponents, forces the triggered start.
        customIntervalRadio.setSelected(true);
        enableLoggingModeComponents(false);
      }
      else
      {
        fixedIntervalRadio.setSelected(true);
        // Fixed logging enables the whole-second controls and the start options other than
        // triggered.
        enableLoggingModeComponents(true);
      }
    }
  }
  else
  {
    // Multiple intervals: add one interval panel for each of the intervals in the
    // launch parameters, and show them in the interval scroll pane.
    ArrayList intervals = launchParameters.getIntervals();
    for (int i=0; i<intervals.size(); i++)
    {
      OIntervalItem megaInterval = (OIntervalItem) intervals.get(i);
      // Don't show a bogus value for samples per interval; the launch parameters keep theirs
      addInterval(megaInterval.getLogIntervalSeconds(), Math.max(1, megaInterval.getSamplesToTake()));
    }
    // If there are no intervals, then add one with default values.
    if (intervals.size() == 0)
      addInterval(1, 1);

    // Set the appropriate enabling for the last row, depending on how many rows total.
    if (intervalPanels.size() == 1)
      ((JIntervalPanel)intervalPanels.get(0)).setLastIntervalUI(true);
    else
      ((JIntervalPanel)intervalPanels.get(intervalPanels.size()-1)).setLastIntervalUI(false);

    // In the multi layout the interval panel holds only the scroll pane of interval rows.
    intervalPanel.add(intervalScrollPane);
  }

  // Now that the intervals are configured, update their components.
  updateAllIntervalComponents();

  // Disable logging when no channels are selected.
  if (countSelectedChannels() == 0)
    enableLoggingInterval(false, UIMessageLibrary.getMessage(127));

  // Possibly adjust the size of the Intervals panel
  if(!singleInterval && intervalCount >= maxVisibleIntervals)
  {
    JIntervalPanel intervalPanel = (JIntervalPanel)intervalPanels.get(0);
    Dimension size = new Dimension(intervalPanel.getPreferredSize());
    int heightVal = (int)size.getHeight();
    // For example, a first-row height of 60, a header of 20 and defaultInset of 3 give a
    // difference of 43. The pane then becomes 60 + 43 × 2 = 146 high, enough for three rows.
    int difference = (int)(heightVal - intervalPanel.headerLabelOne.getPreferredSize().getHeight() + defaultInset);
    intervalScrollPane.setPreferredSize(new Dimension((int)intervalScrollPane.getPreferredSize().getWidth(),
                                                       heightVal + (difference*(maxVisibleIntervals-1))));
  }

  // Disable the alarms button and show its disabled icon when no external channels are selected
  if (countSelectedExternalChannels() == 0)
  {
    alarmsButton.setEnabled(false);
    alarmsButton.setIcon(ScaleRawDialog.channelsDisabledIcon);
  }

  // Show the maximum start delay as days, hours, minutes and seconds.
  maxDelay = logger.getMaxDelay();
  // For example, a maxDelay of 200,000 seconds gives 2 days with 27,200 left, then 7 hours with
  // 2,000 left, then 33 minutes and 20 seconds.
  int days = maxDelay / 86400;
  remainder = maxDelay % 86400;
  int hours = remainder / 3600;
  remainder = remainder % 3600;
  int minutes = remainder / 60;
  int seconds = remainder % 60;
  footerLabel.setText(UIMessageLibrary.getMessage(128) + days + " " +
                      UIMessageLibrary.getMessage(843) + "  " + hours + " " + UIMessageLibrary.getMessage(845) + " " +
                      minutes + " " + UIMessageLibrary.getMessage(847) + " " + seconds + " " + UIMessageLibrary.getMessage(849));

  // Enter activates startButton, which carries the OkActionListener.
  getRootPane().setDefaultButton(startButton);

  // The four radios are grouped before any is selected, so each setSelected below leaves exactly
  // one selected.
  buttonGroup.add(immediateStartRadio);
  buttonGroup.add(delayedRadio);
  buttonGroup.add(dateRadio);
  buttonGroup.add(triggeredStartRadio);

  Preferences prefs = parentFrame.getPreferences();
  // The frame-level launch_type preference, when set, overrides the saved type: 1 is now, 2
  // interval-aligned, 3 date and 4 triggered. Its value 0 defers to the launch parameters, which
  // number 0 now, 1 interval-aligned, 2 triggered and 3 date. A triggered choice falls back to now
  // when the logger cannot trigger.
  int launchType = prefs.getInt("launch_type",0);

  switch(launchType)
  {
    case 0:
      launchType = launchParameters.getLaunchType();
      switch(launchType)
      {
        case 0:
          immediateStartRadio.setSelected(true);
          break;
        case 1:
          delayedRadio.setSelected(true);
          break;
        case 2:
          if(logger.supportsTriggeredStart())
            triggeredStartRadio.setSelected(true);
          else
            immediateStartRadio.setSelected(true);
          break;
        case 3:
          dateRadio.setSelected(true);
          break;
        default:
          immediateStartRadio.setSelected(true);
          break;
      }
      break;
    case 1:
      immediateStartRadio.setSelected(true);
      break;
    case 2:
      delayedRadio.setSelected(true);
      break;
    case 3:
      dateRadio.setSelected(true);
      break;
    case 4:
      if(logger.supportsTriggeredStart())
        triggeredStartRadio.setSelected(true);
      else
        immediateStartRadio.setSelected(true);
      break;
    default:
      immediateStartRadio.setSelected(true);
      break;
  }
  // A custom sub-second interval selects the triggered start
  if (fastLogging)
  {
    if (customIntervalRadio.isSelected())
      triggeredStartRadio.setSelected(true);
  }

  // The date controls' enabled state now follows the radio chosen above. setIntervalStartState may
  // move an interval-aligned choice to start now when no channel is ticked.
  jLaunchRadioButtonChangeActionPerformed();
  setIntervalStartState();

  // Now add all of the listeners
  startButton.addActionListener(new OkActionListener(this));

  // The cancel, add-interval, channels and Configure buttons each get their own listener object
  // holding this dialog.
  cancelLaunchButton.addActionListener(new LaunchCancelListener(this));
  addIntervalButton.addActionListener(new IntervalActionListener(this));
  alarmsButton.addActionListener(new AlarmsActionListener(this));
  actionButton.addActionListener(new ConfigureActionListener(this));
  immediateStartRadio.addMouseListener(new NowMouseListener(this));
  delayedRadio.addMouseListener(new DelayedMouseListener(this));
  dateRadio.addMouseListener(new DateMouseListener(this));
  triggeredStartRadio.addMouseListener(new TriggerMouseListener(this));

  immediateStartRadio.addActionListener(new NowActionListener(this));
  delayedRadio.addActionListener(new DelayedActionListener(this));
  dateRadio.addActionListener(new DateActionListener(this));
  triggeredStartRadio.addActionListener(new TriggerActionListener(this));
  manualButton.addActionListener(new ManualActionListener(this));

  // Closing the window goes through WindowCloseListener. The date, time, sub-second and interval
  // spinners report verification through their own verify listeners.
  addWindowListener(new WindowCloseListener(this));
  datePicker.addVerifyListener(new DatePickerVerifyListener(this));
  timeSpinner.addVerifyListener(new TimeVerifyListener(this));
  subSecondSpinner.addVerifyListener(new HertzVerifyListener(this));
  timeSpinner.addChangeListener(new TimeChangeListener(this));

  firstIntervalSpinnerPanel.addVerifyListener(new IntervalSpinnerVerifyListener(this));
  samplingIntervalPanel.addVerifyListener(new SamplingVerifyListener(this));
  nameField.addKeyListener(new NameKeyListener(this));
  helpButton.addActionListener(new HelpActionListener(this));

  statusButton.addActionListener(new CloseActionListener(this));
  fixedIntervalRadio.addActionListener(new FixedIntervalActionListener(this));
  customIntervalRadio.addActionListener(new CustomIntervalActionListener(this));

  JSpinner.DefaultEditor dfaultEditor = (JSpinner.DefaultEditor)subSecondSpinner.getEditor();
  JFormattedTextField tField = dfaultEditor.getTextField();
  tField.addPropertyChangeListener(new HertzTextPropertyListener(this));
  customIntervalCombo.addActionListener(new CustomComboActionListener(this));
  // javax.swing.Timer fires its RefreshTimerListener on the event dispatch thread every 1000 ms
  // until thisWindowClosing stops it.
  refreshTimer = new Timer(1000, new RefreshTimerListener(this));
  // The aligned start is set now, not only at the timer's first tick.
  updateIntervalStartTime(this);
  refreshTimer.start();

  // The keep-alive thread runs only for an OLoggerUF769 outside the lite version. Its messenger
  // has no label, and its quit flag is the one thisWindowClosing sets.
  if (!Milebex_2.isLiteVersion() && (logger instanceof OLoggerUF769))
  {
    onsetSystem.writeLoggingMessage("Starting the keep-alive thread for the U30");
    myOM = new OMessenger( (JLabel) null );
    myKeepAliveObject = new OKeepAlive(this, myOM, logger);
    myKeepAliveObject.start();
  }

  // For OLoggerUF309 and OLoggerUF310 loggers that report the extra info, the contact,
  // host-contact alarm and low-battery settings are copied from the logger into the launch
  // parameters, and the units come from the frame's preference.
  if ((logger instanceof OLoggerUF309 || logger instanceof OLoggerUF310)
      && ((OLoggerUSB)logger).getU14ExtraInfo())
  {
    launchParameters.setContactsNormallyClosed(((OLoggerUSB)logger).getContactsNormallyClosed());
    launchParameters.setAlarmUntilHostContact(((OLoggerUSB)logger).getAlarmUntilHostContact());
    launchParameters.setLowBatteryAlarms(((OLoggerUSB)logger).getAlarmOnLowBattery());
    launchParameters.setUSUnits(parentFrame.getUnitsPreference());
  }
} // End of initComponents()

	/**
	 * Indexed by channel number. buildChannelControls sets 1 for an external channel and leaves 0
	 * otherwise, and the value times indicatorUnitWidth is the width of that channel's indicator
	 * panel.
	 */
	int[] channelSpans;
	/**
	 * The sensor index each external channel had when its row was built, indexed by channel number
	 * and allocated only when an external channel exists. The combo and scale handlers compare
	 * against it to tell whether the sensor was changed.
	 */
	int[] channelSensorIndices;
	
	static int indicatorUnitWidth = 10;
	static int indicatorHeight = 10;
	/**
	 * Caps the channel list's viewport at 15% of the screen height; on a 1080-pixel screen that is
	 * 162 pixels.
	 */
	private static double maxHeightRatio = .15;
	
	@Override
	public void addNotify()
	{
		super.addNotify();
	}

	/**
	 * Window-listener entry point; it ignores the event and runs the shared close routine.
	 */
	@Override
	public void thisWindowClosing(WindowEvent e)
	{
		thisWindowClosing();
	}

	/**
	 * Runs on each close path: the window listener, start and cancel. It tells the keep-alive
	 * thread to quit, closes an open status dialog, stops the refresh timer, and disposes the
	 * dialog. A Swing Timer that is not stopped keeps firing after its dialog is gone.
	 */
	public void thisWindowClosing()
	{
		onsetSystem.writeLoggingMessage("LaunchDialog closing");
		if (myKeepAliveObject != null)
		{
			onsetSystem.writeLoggingMessage("Stopping the keep-alive thread");
			// The keep-alive thread checks this flag after each one-second sleep, so it ends
			// within about a second of this call.
			myOM.setWorkerQuit();
		}
		if (statusDialog != null && !statusDialog.closed)
		{
			// Closes an open status dialog first.
			statusDialog
					.thisWindowClosing(new WindowEvent(statusDialog, WindowEvent.WINDOW_CLOSING));
		}
		onsetSystem.writeLoggingMessage("Stopping timers");
		// The running check lets this method be called again after the timer has already stopped.
		if ( refreshTimer.isRunning() ) 
		{
			refreshTimer.stop();
		}
		onsetSystem.writeLoggingMessage("Calling dispose()");
		onsetSystem.writeLoggingMessage("Locking LaunchDialog object");
		onsetSystem.writeLoggingMessage("Locked LaunchDialog object");
		dispose();
		onsetSystem.writeLoggingMessage("Unlocked LaunchDialog object");
		onsetSystem.writeLoggingMessage("Called dispose()");
	}

	public String getHelpWebPage()
	{
		// Builds a relative help path from three parts joined by the platform's file separator,
		// ending in csh-launch-usb.htm. jButtonHelpActionPerformed passes it to
		// MilebexFrame.showWebHelp together with getCshIdentifier.
		StringBuffer helpFileString = new StringBuffer();
		String separator = System.getProperty("file.separator");
		helpFileString.append("HOBOware").append(separator);
		helpFileString.append("CSH").append(separator);
		helpFileString.append("csh-launch-usb.htm");
		return helpFileString.toString();
	}

	public String getCshIdentifier()
	{
		// Context identifier passed to showWebHelp together with the help page.
		return "Launch_USB";
	}
	
	public JLabel getSamplingLabel()
	{
		return samplingLabel;
	}
	
	public void setSamplingLabel(JLabel samplingLabel)
	{
		this.samplingLabel = samplingLabel;
	}

	public JPanel getCustomPanel(int panelNum)
	{
		// Panel number 0 gives channelPanel, 1 gives alarmPanel, and any other number gives null.
		JPanel foundPanel = null;

		switch (panelNum)
		{
		case 0:
			foundPanel = channelPanel;
			break;
		case 1:
			foundPanel = alarmPanel;
			break;
		default:
			break;
		}
		return foundPanel;
	}

	public void setCustomPanel(JPanel customPanel, int panelNum)
	{
		// Only the field changes. The panel that initComponents placed on the content pane stays
		// where it is.
		switch (panelNum)
		{
		case 0:
			channelPanel = customPanel;
			break;
		case 1:
			alarmPanel = customPanel;
			break;
		default:
			break;
		}
	}

	public JLabel getCustomLabel(int panelNum)
	{
		// Label numbers follow the same 0 and 1 mapping as the panels, and any other number
		// returns null.
		JLabel foundLabel = null;
		switch (panelNum)
		{
		case 0:
			foundLabel = channelLabel;
			break;
		case 1:
			foundLabel = alarmLabel;
			break;
		default:
			break;
		}
		return foundLabel;
	}

	public void setCustomLabel(JLabel customLabel, int index)
	{
		// The index uses the same 0 and 1 mapping, and any other value changes nothing.
		switch (index)
		{
		case 0:
			channelLabel = customLabel;
			break;
		case 1:
			alarmLabel = customLabel;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Refreshes the raw or scaled icon of each channel row. It skips the same channels as
	 * buildChannelControls, so pos walks channelPanels in row order. A raw channel shows the
	 * scaled or raw icon with a tooltip, and any other channel hides the label.
	 */
	protected void updateChannelAttrs()
	{
		OChannel channel;
		
		// iNumChannels covers every channel. Those without a row are skipped below, matching the
		// order in which channelPanels was filled.
		int iNumChannels = launchParameters.getNumberOfChannels();
		// the checkbox panels have some empty ones but they are in order
		// so that way we can just track the position per external channel
		int pos = -1;
		for (int iChannel = 0; iChannel < iNumChannels; iChannel++)
		{
			channel = launchParameters.getChannel(iChannel);
			int channelType = channel.getChannelTypeIdentifier();
			if( !channel.isReal() 
					|| channelType == 0 
					|| channelType == 9
					|| channelType == 10 ) 
				continue;
			// Component 0 is the first of the four empty labels each indicator panel received in
			// buildChannelControls.
			JPanel panel = (JPanel) channelPanels.get(++pos);
			JLabel label = (JLabel) panel.getComponents()[0];
			if( channel.isChannelRaw() )
			{
				label.setVisible(true);
				if( channel.isLinearScaled() )
				{
					label.setIcon(ScaleRawDialog.scaledIcon); 
					label.setToolTipText( UIMessageLibrary.getMessage( 136 ) );
				}
				else
				{
					label.setIcon(ScaleRawDialog.rawIcon);
					label.setToolTipText( UIMessageLibrary.getMessage( 137 ) );
				}
			}
			else
			{
				label.setVisible(false);
				label.setToolTipText( null );
			}
		}
	}
	
	protected void updateTools()
	{
		// The channels (scaling) button is enabled only while at least one selected channel is external.
		if( countSelectedExternalChannels() != 0 )
		{
			alarmsButton.setEnabled( true );
			alarmsButton.setIcon( ScaleRawDialog.channelsIcon );
		}
		else
		{
			alarmsButton.setEnabled( false );
			alarmsButton.setIcon( ScaleRawDialog.channelsDisabledIcon );
		}
	}
	
	/**
	 * Counts external channels over every channel, ticked or not and with or without a row.
	 * initComponents and buildChannelControls use this count, not the current selection.
	 */
	protected int getNumExternalChannels() 
	{
		OChannel channel;
		int channelCount = 0;
		int iChannelCount = launchParameters.getNumberOfChannels();
		for( int iCount = 0; iCount < iChannelCount; iCount++ )
		{
			channel = launchParameters.getChannel(iCount);
			if( channel.isExternal() )
				channelCount++;
		}
		return channelCount;
	}

	/**
	 * Clears linear scaling on the given channel, setting the four scaling points to NaN and the
	 * name and units to empty. jButtonScaleActionPerformed calls it on a cloned channel whose
	 * sensor changed.
	 */
	protected void resetScalingParameters(OChannel  channel)
	{
		channel.setLinearScaled(false);
		channel.setFirstRawScalingValue(Double.NaN);
		channel.setSecondRawScalingValue(Double.NaN);
		channel.setFirstRealScalingValue(Double.NaN);
		channel.setSecondRealScalingValue(Double.NaN);
		channel.setScaledChannelName( "" );
		channel.setScaledUnits( "" );
	}

	/**
	 * True only when the device's product ID is 295. This chooses the wrap check box layout and
	 * the Configure button, and decides whether getUserSelections rebuilds the interval list.
	 */
	public boolean isTowTime(OLogger loggerObject)
	{
		if (loggerObject.getDevice().getPID() == 295)
			return true;
		else
			return false;
	}

	/**
	 * Adds a row to channelPanel2 for each channel hasRow accepts: a check box, an indicator panel
	 * and, for an external channel, a sensor combo. Each row uses the channel index as its grid
	 * row, so skipped channels leave empty grid rows that take no height. channelCheckBoxes,
	 * channelPanels and externalSensorCombos all grow in row order.
	 */
	private void buildChannelControls()
	{
		JComboBox sensorList;
		JCheckBox currentCheckBox;
		JPanel currentPanel;

		// show only supported channels.

		// build in same structure as channelCheckBoxes
		// so the getUserSelections work for other loggers

		// add same # empty panels as needed
		// create sensor comboboxes and let the selection dictate raw/not raw

		int iChannelCount = launchParameters.getNumberOfChannels();
		int iNumExternalChannels = getNumExternalChannels();
		channelSpans = new int[iChannelCount];
		// Both arrays exist only when some channel is external. They are indexed only on external
		// channels, so no other layout needs them.
		if( iNumExternalChannels > 0 )
		{
			channelSensorIndices = new int[ iChannelCount ];
			linearScaled = new boolean[iChannelCount];
		}

		sensorList = null;
		currentCheckBox = null;
		int currentJ = 0;
		int iComboIndex;
		OChannel channel;
		int checkBoxFill;
		
		for (int i = 0; i < iChannelCount; i++)
		{
			channel = launchParameters.getChannel(i);
			int channelType = channel.getChannelTypeIdentifier();
			if( !channel.isReal() 
					|| channelType == 0 
					|| channelType == 9
					|| channelType == 10 ) 
				continue;
			 
			currentCheckBox = new JCheckBox();
			currentCheckBox.setBackground( null );
			// The first tick state follows channel.isEnabled, which getLPValuesFromPrefs may
			// already have set from the last launch.
			currentCheckBox.setSelected(channel.isEnabled());
			currentCheckBox.addActionListener( new ChannelToggleListener( this ) );
			
			currentPanel = new JPanel();
			currentPanel.setBackground( null );
			currentPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
			// Four empty labels; updateChannelAttrs uses the first one for the raw or scaled icon.
			for( int iCount = 0; iCount < 4; iCount++ )
				currentPanel.add( new JLabel() );
			channelPanels.add( currentPanel );
			
			if( channel.isExternal() )
			{
				// channelSpans[i] becomes 1 for an external channel, giving its indicator a width
				// of one unit.
				channelSpans[i]++;	
				if( channel.isLinearScaled() )
					linearScaled[i] = true;
				// External check boxes fill only vertically so they stay narrow beside the combo;
				// internal ones fill both ways.
				checkBoxFill = GridBagConstraints.VERTICAL;
				sensorList = new JComboBox();
				sensorList.setBackground( null );
				// The action command "foo" marks a combo the user has not changed.
				// jComboBoxChannelStateChanged replaces it with the selected index, and
				// getUserSelections copies a new sensor index only when the command is no longer
				// "foo".
				sensorList.setActionCommand("foo");
				String[] szListItems = logger.getExternalSensors();
				for (int j = 0; j < szListItems.length; j++)
				{
					sensorList.addItem(szListItems[j]);
				}

				// External rows show only their number, for example "3) " for channel index 2,
				// since the combo shows the sensor name.
				currentCheckBox.setText((i + 1) + ") ");

				channelPanel2.add(
						sensorList,
						makeGridBagConstraints(0, i, 1, 1, 0.0, 0.0,
								GridBagConstraints.EAST,
								GridBagConstraints.BOTH, new Insets(3, 42, 0, 3),
								0, 0));
				iComboIndex = channel.getSensorIndex();
				// A negative saved sensor index falls back to the first sensor, so
				// setSelectedIndex and the prototype lookup stay in range.
				if (iComboIndex < 0)
					iComboIndex = 0;
				sensorList.setSelectedIndex(iComboIndex);
				// The prototype value makes the combo as wide as the selected sensor's name.
				sensorList.setPrototypeDisplayValue(szListItems[iComboIndex]);
				channelSensorIndices[i] = iComboIndex;
				// The cast expects external channels only on an OLoggerUSB. The sensor's scalable
				// flag becomes the channel's raw flag, which updateChannelAttrs turns into an
				// icon.
				OExternalSensor sensor = ((OLoggerUSB) logger)
						.getExternalSensor(iComboIndex);
				if (sensor.isScalable())
					channel.setChannelRaw(true);
				else
					channel.setChannelRaw(false);
				sensorList
						.addItemListener(new SensorChangeListener(this));
				externalSensorCombos.add(sensorList);
			}
			else
			{
				
				checkBoxFill = GridBagConstraints.BOTH;
				// Internal channels show their number and long description in the check box text.
				currentCheckBox.setText((i + 1) + ") "
						+ channel.getLongDescription());
			}

			// For an external channel the check box shares grid cell (0, i) with the combo. The
			// combo is anchored east with a 42-pixel left inset, which leaves room for the check
			// box and its number on the left.
			channelPanel2.add(currentCheckBox,
					makeGridBagConstraints(0, i, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, checkBoxFill, new Insets(
									3, 3, 0, 3), 0, 0));
			
			// For example, an external channel gives a 10 x 10 panel (1 * indicatorUnitWidth by
			// indicatorHeight), and any other channel gives 0 x 10.
			currentPanel.setPreferredSize( new Dimension( channelSpans[i] * indicatorUnitWidth, indicatorHeight ) );
			channelPanel2.add( currentPanel,							makeGridBagConstraints(1 , i, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, 
					new Insets(3, 3, 0, 10), 0, 0) );
			// The check box is appended after the row's panel and combo, so the three lists stay
			// in the same row order.
			channelCheckBoxes.add(currentCheckBox);

		}

		Dimension scroll = null;
		JViewport viewport = channelScrollPane.getViewport();
		viewport.setBackground(Color.white);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		scroll = channelScrollPane.getPreferredSize();
		double height = screenSize.getHeight();
		// When the list's preferred height is more than 15% of the screen, the viewport's
		// preferred and maximum heights are cut to that fraction and the list scrolls.
		if (scroll.getHeight() > (height * maxHeightRatio))
		{
			viewport.setPreferredSize(new Dimension((int) scroll.getWidth(),
					(int) (screenSize.getHeight() * maxHeightRatio)));
			viewport.setMaximumSize(new Dimension((int) scroll.getWidth(),
					(int) (screenSize.getHeight() * maxHeightRatio)));
		}
	}

	/**
	 * Counts the ticked rows. initComponents disables the interval controls when the count is
	 * zero.
	 */
	private int countSelectedChannels()
	{
		int channelCount = 0;
		ListIterator i = channelCheckBoxes.listIterator();
		JCheckBox current = null;
		while (i.hasNext())
		{
			current = (JCheckBox) i.next();
			if (current.isSelected())
			{
				channelCount++;
			}
		}

		return channelCount;
	}

	/**
	 * Walks the check boxes with a row counter, asks getRowChannel for each row's channel, and
	 * counts the rows that are both ticked and external.
	 */
	private int countSelectedExternalChannels()
	{
		int channelCount = 0;
		ListIterator i = channelCheckBoxes.listIterator();
		JCheckBox current = null;
		OChannel currentChannel = null;
		int iChannelInfo = 0;
		while (i.hasNext())
		{
			currentChannel = getRowChannel(iChannelInfo);
			current = (JCheckBox) i.next();
			if (current.isSelected() && currentChannel.isExternal())
			{
				channelCount++;
			}
			iChannelInfo++;
		}

		return channelCount;
	}

	// The channel of check-box row `row`: rows skip the channels buildChannelControls skips.
	OChannel getRowChannel(int row)
	{
		// Scans from channel 0 on each call and counts row down on each channel that has a row.
		// For example, with channel 0 of type 0, channel 1 real, channel 2 of type 9 and channel 3
		// real, row 1 is channel 3. row must be below the number of rows, because the loop has no
		// other exit.
		for (int i = 0; ; i++)
		{
			OChannel channel = launchParameters.getChannel(i);
			if( hasRow(channel) && row-- == 0 )
				return channel;
		}
	}

	// Whether buildChannelControls gives the channel a row: real, and not of type 0, 9 or 10.
	static boolean hasRow(OChannel channel)
	{
		int channelType = channel.getChannelTypeIdentifier();
		return channel.isReal() && channelType != 0 && channelType != 9 && channelType != 10;
	}

	public OLaunchParameters getUserSelections()
	{
		// Copies the dialog's choices into launchParameters and returns that same object: the
		// description, intervals, start type and time, each row's enabled flag and sensor, and the
		// wrap flag. For a product 295 logger the interval list is left as the Configure dialog
		// set it.
		String description = nameField.getText();
		launchParameters.setLaunchDescription(description);
		if (!isTowTime(logger))
		{
			launchParameters.clearIntervals();
		}

		// No intervals are added while the interval panel is disabled, which is the case when no
		// channel is ticked.
		if (intervalPanel.isEnabled() && !isTowTime(logger))
		{
			if (singleInterval)
			{
				// The single layout stores one interval with no sample count. intervalSeconds[0]
				// holds the fixed or sub-second value from updateIntervals.
				launchParameters.addIntervalItem(intervalSeconds[0]);
				onsetSystem
						.writeLoggingMessage("Interval at Launch: " + intervalSeconds[0]);
			}
			else
			{
				int j;
				// Every interval except the last keeps its sample count, and the last gets 0. For
				// example, three rows with 10 and 20 samples give the items (s0, 10), (s1, 20) and
				// (s2, 0).
				for (j = 0; j < intervalCount - 1; j++)
				{
					launchParameters.addIntervalItem(intervalSeconds[j],
							(int) intervalSamples[j]);
					onsetSystem.writeLoggingMessage("Interval[" + j
							+ "] at Launch: " + intervalSeconds[j]);
					onsetSystem.writeLoggingMessage("Sample[" + j
							+ "] at Launch: " + intervalSamples[j]);
				}

				launchParameters.addIntervalItem(intervalSeconds[j], 0);
				onsetSystem.writeLoggingMessage("Last Interval at Launch: "
						+ intervalSeconds[j]);
				onsetSystem.writeLoggingMessage("Last Samples at Launch: 0");
			}
		}

		// determine how and when to launch
		int launchType = 0;
		Calendar myCalendar;
		// The calendar is switched to the custom time zone ID before it serves as the launch time
		// for the now and triggered starts and as the base of the date start.
		myCalendar = Calendar.getInstance();
		myCalendar
				.setTimeZone(TimeZone.getTimeZone(OSwingUtilities.getCustomTimeZoneID(myCalendar)));
		// The radios are checked in order and the first selected one wins. With none selected the
		// type stays 0.
		if (immediateStartRadio.isSelected())
		{
			launchType = 0;
		}
		else if (delayedRadio.isSelected())
		{
			launchType = 1;
			// The interval-aligned start uses the calendar that updateIntervalStartTime last
			// computed. initComponents runs that method once before starting the timer, so the
			// field is set by then.
			myCalendar = calendar;
		}
		else if (dateRadio.isSelected())
		{
			launchType = 3;
			// The date comes from the picker and the hour, minute and second from the time
			// spinner. Calendar.set leaves the millisecond field as getInstance set it.
			SpinnerDateModel spinnerModel = (SpinnerDateModel) timeSpinner
					.getModel();
			Date date = datePicker.getSelectedDate();
			Date time = spinnerModel.getDate();
			Calendar dateCal = Calendar.getInstance();
			Calendar timeCal = Calendar.getInstance();

			dateCal.setTime(date);
			timeCal.setTime(time);
			myCalendar.set(	dateCal.get(Calendar.YEAR),
							dateCal.get(Calendar.MONTH),
							dateCal.get(Calendar.DAY_OF_MONTH),
							timeCal.get(Calendar.HOUR_OF_DAY),
							timeCal.get(Calendar.MINUTE),
							timeCal.get(Calendar.SECOND));
		}

		else if (triggeredStartRadio.isSelected())
		{
			launchType = 2;
		}
		else if (manualButton.isSelected())
		{
			launchType = 4;
		}

		// The launch type numbers written here are 0 for now, 1 interval-aligned, 3 date, 2
		// triggered and 4 manual. updatePrefs saves the launch time only for type 3.
		launchParameters.setNewLaunchTime(myCalendar);
		launchParameters.setLaunchType(launchType);

		// set the enabled state and external sensor type of each channel
		int iSensor = 0;
		OChannel channel;
		String szSensor;
		// iChannel is the row number and getRowChannel gives its channel. iSensor advances only on
		// external rows, so it indexes externalSensorCombos.
		for (int iChannel = 0; iChannel < channelCheckBoxes.size(); iChannel++)
		{
				channel = getRowChannel(iChannel);
				channel
						.setEnabled(((JCheckBox) channelCheckBoxes.get(iChannel))
								.isSelected());
				if (channel.isExternal())
				{
					// set the new external sensor type
					JComboBox sensorCombo = (JComboBox) externalSensorCombos
							.get(iSensor);
					iSensor++;
					if (!(szSensor = sensorCombo.getActionCommand())
							.equals("foo"))
					{
						onsetSystem.writeLoggingMessage("Found changed external sensor type to: "+szSensor);
						// The action command holds the selected index as text, so parseInt turns
						// it back into the sensor index.
						channel.setSensorIndex(Integer.parseInt(szSensor));
					}
				}
		}
		if (isTowTime(logger))
			launchParameters.setWrapEnabled(wrapCheckBox.isSelected());
		// return the parameters
		if (enabledCheckBox.isSelected())
		{
			// Ticking the skip check box turns show_launch_screen off in the frame's preferences;
			// nothing here turns it back on.
			parentFrame.getPreferences().putBoolean("show_launch_screen", false);
		}
		return launchParameters;
	}

  // Fills the given launch parameters from the last launch stored in the preferences
  public  OLaunchParameters getLPValuesFromPrefs(OLaunchParameters oLPToBeFilled) {
    // Nothing is restored unless the frame's launch_contents preference is 1 and the saved product
    // ID equals the logger's. Then event names, channels, intervals, start type, wrap, notes,
    // description, sub-interval and battery logging are restored in that order, each only when its
    // own test passes. The object passed in is returned.
    int lastProduct;

  	Preferences parent = parentFrame.getPreferences();
  	// Launch values live in a child node of the frame's preferences, while launch_contents is read
  	// from the parent node itself.
  	Preferences prefs = parentFrame.getPreferences().node(PreferencesDialog.LAUNCH_PREFS_NODE);
  	//If last session launch values are taken...
  	if (parent.getInt("launch_contents", 0) == 1) {
  		lastProduct = prefs.getInt("launch_logger_pid", 0);
  		//AND the product IDs of last session's and current logger match...
    if (lastProduct == oLPToBeFilled.getProductID()) {
        m_bContentsFromLastLaunch = true;
  		//AND current logger has event channels...
  		if (oLPToBeFilled.getEventChannels() != null &&
  		//AND the last session's name of event isn't blank...
  		 !prefs.get("launch_event_name", "").equals("")) {
            // Event data is restored only for loggers that have event channels and a saved
            // non-blank event name. The three state names go to channels 1 to 3 and the event
            // settings to channel 4.
            OChannel ec;
  			//Restore all the event data...
  			ec = oLPToBeFilled.getChannel(1);
  			// Channel 1 is fetched outside the try, so a logger with event channels is expected to
  			// have at least two channels; only channels 2 to 4 may be missing.
  			ec.setEventOrStateName(prefs.get("launch_state1_name", ""));
  			ec.setChannelLowDescription(prefs.get("launch_state1_open", ""));
  			ec.setChannelHighDescription(prefs.get("launch_state1_close", ""));
  			try {
  				ec = oLPToBeFilled.getChannel(2);
  				ec.setEventOrStateName(prefs.get("launch_state2_name", ""));
  				ec.setChannelLowDescription(prefs.get("launch_state2_open", ""));
  				ec.setChannelHighDescription(prefs.get("launch_state2_close", ""));
  				ec = oLPToBeFilled.getChannel(3);
  				ec.setEventOrStateName(prefs.get("launch_state3_name", ""));
  				ec.setChannelLowDescription(prefs.get("launch_state3_open", ""));
  				ec.setChannelHighDescription(prefs.get("launch_state3_close", ""));
  				ec = oLPToBeFilled.getChannel(4);
  				ec.setEventOrStateName(prefs.get("launch_event_name", ""));
  				ec.setEventUnits(prefs.get("launch_event_units", ""));
  				// The step value defaults to -1 when the key is missing, the same value
  				// updatePrefs writes when there are no event channels.
  				ec.setEventStepValue(prefs.getDouble("launch_event_step_value", -1.0));
  			} catch (IndexOutOfBoundsException e) {
  			  //Ignored: the logger has fewer channels than the saved event/state data
  			}
  		}
  		//END event restore

       int savedChannels = prefs.getInt("launch_num_channels", -1);

       // Channels are restored only when the saved count equals the logger's channel count
       // exactly; the -1 default never matches.
       int oChannels = oLPToBeFilled.getChannels().size();
       // index of the next alarm channel, counted over the alarm-capable channels
       int alarmidx = 0;
     //Grab the channel data, if it exists
       if ( oChannels == savedChannels) {

         // The eight cases differ only in the index inside their keys, and a channel past index 7
         // falls through the switch untouched. Each alarm-capable channel takes the next alarm
         // channel, the same order updatePrefs uses when saving.
         for (int ii = 0; ii < oChannels; ii++) {
             OChannel tempChannel =  (OChannel) oLPToBeFilled.getChannels().get(ii);
             double alarmvalue = 0;
             double alarmvalue2 = 0;
             boolean scalingEnabled;
  			//Restore everything about the channel and its alarms, if supported
          switch (ii) {
            case 0:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_0_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_0_selected_sensor", 0));

              // The saved alarm values go to alarm channel alarmidx, not to the channel itself,
              // and alarmidx advances only inside this branch.
              if (tempChannel.isAlarmSupported()) {

              		OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
              		alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
              		tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
              		tempAlarm.setAlarmLow( alarmvalue );

              		tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

              		tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

              		alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
              		tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
              		tempAlarm.setAlarmHigh( alarmvalue );

              		tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));
              		tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

              		alarmidx++;
              }

              // The assignment inside the test sets scalingEnabled to true only for a stored 1. A
              // stored 0 or the -1 default clears the channel's scaling.
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1 ) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                alarmvalue = prefs.getDouble("launch_channel_" + ii + "_scaling_raw1",Double.NaN);
                tempChannel.setFirstRawScalingValue(  alarmvalue   );

                alarmvalue = prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN);
                tempChannel.setSecondRawScalingValue( alarmvalue  );

                alarmvalue = prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN);
                tempChannel.setFirstRealScalingValue( alarmvalue );

                alarmvalue = prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN);
                tempChannel.setSecondRealScalingValue(  alarmvalue );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 1:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	 OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	 alarmvalue2 = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	 tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	 tempAlarm.setAlarmLow( alarmvalue2);

                	 tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	 tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	 alarmvalue2 = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	 tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	 tempAlarm.setAlarmHigh( alarmvalue2);


                	 tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	 tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	 alarmidx++;

              }

              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 2:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue );

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 3:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue  );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue);

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 4:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue);

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 5:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue);

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 6:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue );
                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue);

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 7:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue  );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue  );

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
          }
         }
      }

      //Restore the intervals
     int savedIntervals;
     savedIntervals = prefs.getInt("launch_num_intervals", -1);

     // Intervals are replaced only when the saved count is between 0 and the logger's maximum. A
     // saved 0 leaves an empty list, for which initComponents adds one default row of one second
     // and one sample in the multi layout.
     if (savedIntervals <= logger.getMaxIntervals()  && savedIntervals >= 0) {
       oLPToBeFilled.getIntervals().clear();
       // Each pass of the loop overwrites all four values from its slot's keys before the item is
       // built.
       double logintvSeconds = 1;
       double sampleIntvSeconds = -1;
       int samplesToTake = -1;

       String intvDesc = "";


       for (int intervalIndex = 0; intervalIndex < savedIntervals; intervalIndex++) {

    	   switch (intervalIndex) {
    	   case 0:
    		   logintvSeconds =  prefs.getDouble("launch_intv0_logintvseconds", -1);
    		   sampleIntvSeconds = prefs.getDouble("launch_intv0_sampleintvseconds", -1);
    		   samplesToTake = prefs.getInt("launch_intv0_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv0_intvdescription", "");
    		   break;
    	   case 1:
    		   logintvSeconds =  prefs.getDouble("launch_intv1_logintvseconds", -1);
    		   sampleIntvSeconds = prefs.getDouble("launch_intv1_sampleintvseconds", -1);
    		   samplesToTake = prefs.getInt("launch_intv1_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv1_intvdescription", "");
    		   break;
    	   case 2:
    		   logintvSeconds =  prefs.getDouble("launch_intv2_logintvseconds", -1);
    		   sampleIntvSeconds = prefs.getDouble("launch_intv2_sampleintvseconds", -1);
    		   samplesToTake = prefs.getInt("launch_intv2_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv2_intvdescription", "");
    		   break;
    	   case 3:
    		   logintvSeconds =  prefs.getDouble("launch_intv3_logintvseconds", -1);
    		   sampleIntvSeconds = prefs.getDouble("launch_intv3_sampleintvseconds", -1);
    		   samplesToTake = prefs.getInt("launch_intv3_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv3_intvdescription", "");
    		   break;
    	   case 4:
    		   logintvSeconds =  prefs.getDouble("launch_intv4_logintvseconds", -1);
    		   sampleIntvSeconds = prefs.getDouble("launch_intv4_sampleintvseconds", -1);
    		   samplesToTake = prefs.getInt("launch_intv4_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv4_intvdescription", "");
    		   break;
    	   case 5:
    		   logintvSeconds =  prefs.getDouble("launch_intv5_logintvseconds", -1);
    		   sampleIntvSeconds = prefs.getDouble("launch_intv5_sampleintvseconds", -1);
    		   samplesToTake = prefs.getInt("launch_intv5_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv5_intvdescription", "");
    		   break;
    	   case 6:
    		   logintvSeconds =  prefs.getDouble("launch_intv6_logintvseconds", -1);
    		   sampleIntvSeconds = prefs.getDouble("launch_intv6_sampleintvseconds", -1);
    		   samplesToTake = prefs.getInt("launch_intv6_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv6_intvdescription", "");
    		   break;
    	   case 7:
    		   logintvSeconds =  prefs.getDouble("launch_intv7_logintvseconds", -1);
    		   sampleIntvSeconds = prefs.getDouble("launch_intv7_sampleintvseconds", -1);
    		   samplesToTake = prefs.getInt("launch_intv7_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv7_intvdescription", "");
    		   break;
    	   }
    	   // Creates a new OInterval Item with the preferences data
           OIntervalItem oii = new OIntervalItem(logintvSeconds, sampleIntvSeconds, samplesToTake);
           oii.setIntervalDescription(intvDesc);
           // Items are added in slot order, so the saved first interval stays first.
           oLPToBeFilled.getIntervals().add(oii);
       }
     }

      int lastmode = -1;

      // A saved -1 or a missing key leaves the logger's own launch type.
      lastmode = prefs.getInt("launch_type_of_launch", -1);
      if(lastmode != -1){

         oLPToBeFilled.setLaunchType( lastmode );

         if (lastmode == 3) {
            // For a saved date start, dirty is set only when the saved time is still ahead. A time
            // from yesterday leaves the next-hour default in initComponents.
            delayTimeMillis = prefs.getLong("launch_delay_time", -1);
            // For date check
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(delayTimeMillis);
            onsetSystem.writeLoggingMessage("Cal generated");
            if (cal.after(Calendar.getInstance()))
                dirty = true;

         }
      }

     // Wrap is always set, and becomes false when the key is missing.
     oLPToBeFilled.setWrapEnabled( prefs.getBoolean("launch_wrap_enabled", false) );
     String notes;
     // Notes are restored only when non-empty, so an empty saved value keeps the logger's own
     // notes.
     if (!(notes = prefs.get("launch_deployment_notes", "")).equals("") ){
        oLPToBeFilled.setDeployNotes( notes );
     }
     // The row of dashes stands for an empty description
     String description = prefs.get("launch_description", null);
     if (description != null)
        oLPToBeFilled.setLaunchDescription(description.equals("---------------------------------------------") ? "" : description);
       // The sub-interval and battery logging settings default to 0 and false when their keys are
       // missing.
       oLPToBeFilled.setSubInterval(prefs.getInt("launch_sampling_intvl", 0));
       oLPToBeFilled.setLogBattery(prefs.getBoolean("launch_log_battery", false));
      }
  	}
    return oLPToBeFilled;
  }
  
	/**
	 * Save the given launch parameters to the application preferences
	 */
	public void updatePrefs(OLaunchParameters lp)
	{
		// Writes the whole launch into the launch child node so that getLPValuesFromPrefs can read
		// it back: product ID, event names, eight channel slots, description, eight interval
		// slots, launch type and time, wrap, notes, sub-interval and battery logging.
		Preferences prefsRoot = parentFrame.getPreferences();
		Preferences prefs;          //General launch prefs (product id, etc.)
		Preferences prefsChannel;   //Parameters for a single channel

		//Store the parameters for this launch
		prefs = prefsRoot.node(PreferencesDialog.LAUNCH_PREFS_NODE);

		int productID = lp.getProductID();
		// The next restore proceeds only when this ID equals the next logger's product ID.
		prefs.putInt("launch_logger_pid", productID);

		OEventChannels ec = lp.getEventChannels();
		// Loggers without event channels store blanks and -1. A blank event name then keeps the
		// restore from touching event data.
		if (ec == null)
		{
			prefs.put("launch_event_name", "");
			prefs.put("launch_event_units", "");
			prefs.putDouble("launch_event_step_value", -1.0);
			prefs.put("launch_state1_name", "");
			prefs.put("launch_state1_open", "");
			prefs.put("launch_state1_close", "");
			prefs.put("launch_state2_name", "");
			prefs.put("launch_state2_open", "");
			prefs.put("launch_state2_close", "");
			prefs.put("launch_state3_name", "");
			prefs.put("launch_state3_open", "");
			prefs.put("launch_state3_close", "");
		}
		else
		{
			prefs.put("launch_event_name", ec.getEventName());
			prefs.put("launch_event_units", ec.getEventUnits());
			prefs.putDouble("launch_event_step_value", ec.getEventStepValue());
			prefs.put("launch_state1_name", ec.getState1Name());
			prefs.put("launch_state1_open", ec.getLine1Open());
			prefs.put("launch_state1_close", ec.getLine1Close());
			prefs.put("launch_state2_name", ec.getState2Name());
			prefs.put("launch_state2_open", ec.getLine2Open());
			prefs.put("launch_state2_close", ec.getLine2Close());
			prefs.put("launch_state3_name", ec.getState3Name());
			prefs.put("launch_state3_open", ec.getLine3Open());
			prefs.put("launch_state3_close", ec.getLine3Close());
		}

		//Save channel configuration to the launch prefs
		int numChan = lp.getChannels().size();

		// Channels are restored later only when the logger has exactly this many channels.
		prefs.putInt("launch_num_channels", numChan);
		int selectedSensorIdx = 0;
		boolean bEnabled = false;
		int channelEnable = 0;
		int alarmLowEnable = -1;
		int alarmHighEnable = -1;
		short numSamplesLowAlarm = 0;
		short numSamplesHighAlarm = 0;
		byte alarmMode = -1;
		double alarmLow = Double.NaN;
		double alarmHigh = Double.NaN;
		int linearScaleEnable = -1;
		String scaledChannelName = "";
		String scaledUnits = "";
		double firstRawScalingValue = Double.NaN;
		double secondRawScalingValue = Double.NaN;
		double firstRealScalingValue = Double.NaN;
		double secondRealScalingValue = Double.NaN;
		int numAlarmChannels = 0;

		//Enable info for eight channels
		for(int i=0; i<8; i++)
		{
			//If the current channel is not configured then set defaults
			if (i > numChan - 1)
			{
				// Slots past the logger's channel count get the default values, so values left by
				// a logger with more channels are overwritten.
				bEnabled = false;
				selectedSensorIdx = 0;
				alarmLowEnable = -1;
				alarmHighEnable = -1;
				numSamplesLowAlarm = 0;
				numSamplesHighAlarm = 0;
				alarmMode = -1;
				alarmLow = Double.NaN;
				alarmHigh = Double.NaN;
				linearScaleEnable = -1;
				scaledChannelName = "";
				scaledUnits = "";
				firstRawScalingValue = Double.NaN;
				secondRawScalingValue = Double.NaN;
				firstRealScalingValue = Double.NaN;
				secondRealScalingValue = Double.NaN;
			}
			else
			{
				OChannel chan = (OChannel)(lp.getChannels().get(i));
				// The enabled flag and sensor index come straight from the channel; alarm and
				// scaling values come from the branches below.
				bEnabled = chan.isEnabled();
				selectedSensorIdx = chan.getSensorIndex();

				if (chan.isAlarmSupported())
				{
					// Alarm channels are counted separately from channels. For example, if only
					// channels 0 and 2 support alarms, they save alarm channels 0 and 1.
					OChannel ac =
							lp.getAlarmChannel(numAlarmChannels++);
					alarmLowEnable = (ac.isLowAlarmEnabled() ? 1 : 0);
					alarmHighEnable = (ac.isHighAlarmEnabled() ? 1 : 0);
					numSamplesLowAlarm = ac.getNumSamplesLowAlarm();
					numSamplesHighAlarm = ac.getNumSamplesHighAlarm();
					alarmMode = ac.getAlarmMode();
					alarmLow = ac.getAlarmLow();
					alarmHigh = ac.getAlarmHigh();
				}
				else
				{
					alarmLowEnable = -1;
					alarmHighEnable = -1;
					numSamplesLowAlarm = 0;
					numSamplesHighAlarm = 0;
					alarmMode = -1;
					alarmLow = Double.NaN;
					alarmHigh = Double.NaN;
				}
				// Scaling is saved as 1 or 0 here, and as -1 for unused slots. The scaled name,
				// units and points are blanked when scaling is off.
				linearScaleEnable = (chan.isLinearScaled() ? 1 : 0);
				if (linearScaleEnable == 0)
				{
					scaledChannelName = "";
					scaledUnits = "";
					firstRawScalingValue = Double.NaN;
					secondRawScalingValue = Double.NaN;
					firstRealScalingValue = Double.NaN;
					secondRealScalingValue = Double.NaN;
				}
				else
				{
					scaledChannelName = chan.getScaledChannelName();
					scaledUnits = chan.getScaledUnits();
					firstRawScalingValue = chan.getFirstRawScalingValue();
					secondRawScalingValue = chan.getSecondRawScalingValue();
					firstRealScalingValue = chan.getFirstRealScalingValue();
					secondRealScalingValue = chan.getSecondRealScalingValue();
				}
			}

		    switch(i)
			{
				// Every case writes to the same launch node; prefsChannel is only another name for
				// prefs.
				case 0:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_0_enable", bEnabled);
							prefsChannel.putInt("launch_channel_0_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_0_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_0_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_0_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_0_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_0_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_0_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_0_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_0_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_0_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_0_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_0_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_0_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_0_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_0_scaling_scaled2", secondRealScalingValue);
							break;
				case 1:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_1_enable", bEnabled);
							prefsChannel.putInt("launch_channel_1_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_1_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_1_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_1_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_1_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_1_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_1_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_1_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_1_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_1_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_1_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_1_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_1_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_1_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_1_scaling_scaled2", secondRealScalingValue);
							break;
				case 2:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_2_enable", bEnabled);
							prefsChannel.putInt("launch_channel_2_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_2_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_2_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_2_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_2_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_2_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_2_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_2_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_2_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_2_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_2_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_2_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_2_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_2_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_2_scaling_scaled2", secondRealScalingValue);
							break;
				case 3:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_3_enable", bEnabled);
							prefsChannel.putInt("launch_channel_3_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_3_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_3_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_3_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_3_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_3_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_3_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_3_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_3_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_3_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_3_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_3_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_3_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_3_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_3_scaling_scaled2", secondRealScalingValue);
							break;
				case 4:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_4_enable", bEnabled);
							prefsChannel.putInt("launch_channel_4_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_4_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_4_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_4_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_4_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_4_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_4_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_4_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_4_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_4_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_4_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_4_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_4_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_4_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_4_scaling_scaled2", secondRealScalingValue);
							break;
				case 5:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_5_enable", bEnabled);
							prefsChannel.putInt("launch_channel_5_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_5_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_5_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_5_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_5_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_5_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_5_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_5_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_5_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_5_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_5_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_5_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_5_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_5_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_5_scaling_scaled2", secondRealScalingValue);
							break;
                case 6:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_6_enable", bEnabled);
							prefsChannel.putInt("launch_channel_6_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_6_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_6_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_6_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_6_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_6_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_6_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_6_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_6_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_6_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_6_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_6_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_6_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_6_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_6_scaling_scaled2", secondRealScalingValue);
							break;
                case 7:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_7_enable", bEnabled);
							prefsChannel.putInt("launch_channel_7_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_7_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_7_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_7_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_7_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_7_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_7_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_7_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_7_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_7_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_7_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_7_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_7_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_7_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_7_scaling_scaled2", secondRealScalingValue);
							break;
				default:  	//This should never happen
							break;
		    }
		}

		//Save launch intervals configuration to launch prefs
		if (lp.getLaunchDescription().equals(""))
		{
			// An empty description is stored as a row of dashes, which getLPValuesFromPrefs turns
			// back into an empty string.
			prefs.put("launch_description", "---------------------------------------------");
		}
		else
		{
			prefs.put("launch_description", lp.getLaunchDescription());
		}

		int numIntervals = lp.getIntervals().size();

		// All eight interval slots are written every time, and those past the list's size get -1
		// values and an empty description.
		prefs.putInt("launch_num_intervals", numIntervals);
		double logIntvSeconds = 0.0;
		double sampleIntvSeconds = 0.0;
		int samplesToTake = 0;
		String intvDescription = null;
		OIntervalItem ii = null;
		for(int i=0; i<8; i++)
		{
			if (i > numIntervals - 1)
			{
				logIntvSeconds = -1.0;
				sampleIntvSeconds = -1.0;
				samplesToTake = -1;
				intvDescription = "";
			}
			else
			{
				ii = (OIntervalItem)(lp.getIntervals().get(i));
				logIntvSeconds = ii.getLogIntervalSeconds();
				sampleIntvSeconds = ii.getSampleIntervalSeconds();
				samplesToTake = ii.getSamplesToTake();
				intvDescription = ii.getIntervalDescription();
			}

			switch(i)
			{
				case 0:		prefs.putDouble("launch_intv0_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv0_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv0_samplestotake", samplesToTake);
							prefs.put("launch_intv0_intvdescription", intvDescription);
							break;
				case 1:		prefs.putDouble("launch_intv1_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv1_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv1_samplestotake", samplesToTake);
							prefs.put("launch_intv1_intvdescription", intvDescription);
							break;
				case 2:		prefs.putDouble("launch_intv2_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv2_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv2_samplestotake", samplesToTake);
							prefs.put("launch_intv2_intvdescription", intvDescription);
							break;
				case 3:		prefs.putDouble("launch_intv3_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv3_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv3_samplestotake", samplesToTake);
							prefs.put("launch_intv3_intvdescription", intvDescription);
							break;
				case 4:		prefs.putDouble("launch_intv4_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv4_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv4_samplestotake", samplesToTake);
							prefs.put("launch_intv4_intvdescription", intvDescription);
							break;
				case 5:		prefs.putDouble("launch_intv5_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv5_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv5_samplestotake", samplesToTake);
							prefs.put("launch_intv5_intvdescription", intvDescription);
							break;
				case 6:		prefs.putDouble("launch_intv6_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv6_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv6_samplestotake", samplesToTake);
							prefs.put("launch_intv6_intvdescription", intvDescription);
							break;
				case 7:		prefs.putDouble("launch_intv7_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv7_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv7_samplestotake", samplesToTake);
							prefs.put("launch_intv7_intvdescription", intvDescription);
							break;
				default:  //This should never happen
							break;
		    }
	    }

		//Save type of launch to launch prefs
		prefs.putInt("launch_type_of_launch", lp.getLaunchType());

		//For launch type 3 save the delay time to the prefs
		if (lp.getLaunchType() == 3)
	    {
			// Only a date start stores its launch time, in milliseconds. Other types store -1, and
			// the restore sets dirty only for type 3 with a time still ahead.
			prefs.putLong("launch_delay_time", lp.getNewLaunchTime().getTimeInMillis());
		}
		else
		{
			prefs.putLong("launch_delay_time", -1);
		}

		//Save Wrap and Notes options to launch prefs
		prefs.putBoolean("launch_wrap_enabled", lp.getWrapEnabled());
		// Null notes leave the previously stored notes in place.
		if (lp.getDeployNotes() != null)
		{
			prefs.put("launch_deployment_notes", lp.getDeployNotes());
		}

		//Save sampling interval and log battery options to launch prefs
		prefs.putInt("launch_sampling_intvl", lp.getSubInterval());
		prefs.putBoolean("launch_log_battery", lp.getLogBattery());

	} //updatePrefs()

	//------------------------------------------------------------------------

	private static int maxVisibleIntervals = 3;
	/**
	 * The standard inset in pixels.
	 */
	static int defaultInset = 3;
	

    /**
     * Handles a sensor combo's item events. A JComboBox fires one event for the deselected item
     * and one for the selected item. Both set the action command to the current index, and only
     * the SELECTED event rechecks scaling and raw state for every external row before refreshing
     * the icons.
     */
    public void jComboBoxChannelStateChanged(java.awt.event.ItemEvent evt) {

        //Setup action command on state change
		// The action command is set to the selected index on every event, deselection included.
		JComboBox tempcombo = (JComboBox) evt.getItemSelectable();
		int selindex = tempcombo.getSelectedIndex();
		tempcombo.setActionCommand(Integer.toString(selindex));
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            int i = 0;
			OLoggerUSB loggerusb;
            // Loggers that are not an OLoggerUSB stop here, after the action command has already
            // been updated.
            try { loggerusb = (OLoggerUSB)logger; }
            catch (ClassCastException e) {return;}
            // numChannels covers every channel. Rows are matched by skipping the same channel
            // types as buildChannelControls, and comboCount advances only on external rows.
            int numChannels = launchParameters.getNumberOfChannels();
            OChannel tempoc;
			OExternalSensor sensor;
			int comboCount = 0;
			int newselindex;
			int currenttypeindex;
            for (int j = 0; j < numChannels; j++) {
				tempoc = launchParameters.getChannel(j);
				currenttypeindex = tempoc.getChannelTypeIdentifier();
                //Skip the channels that have no check box row
                if (!tempoc.isReal() || currenttypeindex == 0 || currenttypeindex == 9 || currenttypeindex == 10) continue;
				else {
					if (i < channelCheckBoxes.size()) {
						if (tempoc.isExternal()) {
							JComboBox cb = (JComboBox)externalSensorCombos.get(comboCount++);
							newselindex = cb.getSelectedIndex();
							// A sensor different from the one at build time clears scaling.
							// Returning to the original sensor restores the scaled flag remembered
							// in linearScaled.
							if (newselindex != channelSensorIndices[j]) {
								tempoc.setLinearScaled(false);
							} else {
								tempoc.setLinearScaled(linearScaled[j]);
							}
                            sensor = loggerusb.getExternalSensor(newselindex);
                            // The chosen sensor's scalable flag becomes the raw flag that
                            // updateChannelAttrs shows as an icon.
                            if (sensor.isScalable()) {
                                tempoc.setChannelRaw(true);
                            } else {
                                tempoc.setChannelRaw(false);
                            }
						}
					}
				}
			}
			updateChannelAttrs();
        }
    }

	/**
	 * Enables the interval-aligned start only while some channel is ticked. If none is ticked and
	 * that start was chosen, start now is selected instead. A LaunchDialogHWS always counts as
	 * having a channel. In custom sub-second mode the radio's enabled state is left to
	 * enableLoggingModeComponents.
	 */
	public void setIntervalStartState() {
		boolean foundone = false;
		ListIterator i = channelCheckBoxes.listIterator();
        JCheckBox choice;
		while(i.hasNext()) {
			choice = (JCheckBox)i.next();
			if(choice.isSelected()) {
				foundone = true;
				break;
			}
		}
		if(this instanceof LaunchDialogHWS) {
			foundone = true;
        }
		if(!foundone && delayedRadio.isSelected()) {
			delayedRadio.setSelected(false);
			immediateStartRadio.setSelected(true);
		}
		if(!fastLogging || fixedIntervalRadio.isSelected())
			delayedRadio.setEnabled(foundone);
	}

	/**
	 * Works out whether the click changed the number of ticked channels from or to zero. If the
	 * clicked box is the only ticked one, firstone is set and the interval controls are turned on.
	 * If another box is ticked, nothing changes. If no box is ticked, the controls are turned off
	 * with message 127. Start state, tools and interval values are refreshed after that.
	 */
	public void jCheckBoxChannelActionPerformed(ActionEvent evt) {
		boolean foundone = false;
		boolean firstone = false;
        JCheckBox choice;
		JCheckBox previousChoice = (JCheckBox)evt.getSource();
		ListIterator i = channelCheckBoxes.listIterator();
		while(i.hasNext()) {
			choice = (JCheckBox)i.next();
			if(choice.isSelected()) {
				// For example, with boxes A and B, ticking A while B is clear sets firstone.
				// Ticking A while B is ticked reaches B and sets foundone, which skips both calls
				// below.
				if(!choice.equals(previousChoice) || foundone) {
					foundone = true;
					firstone = false;
					break;
				} else {
					firstone = true;
				}
			}
		}

        if(firstone)
            enableLoggingInterval(true, "");
        else if(!foundone)
            enableLoggingInterval(false, UIMessageLibrary.getMessage(127));

		setIntervalStartState();
		updateTools();
		updateAllIntervalComponents();
	}

	/**
	 * Adds up the bit sizes of the ticked rows by scanning channelPanel2 for check boxes in the
	 * order they were added, which is row order.
	 */
	protected int getSampleBitSize() {
		// Starting at -1 makes the first check box row 0.
		int numCheckBox = -1;
		launchParameters.getNumberOfChannels();
		int bitSize=0;

		OChannel oc;

		Component[] components = channelPanel2.getComponents();
		for (int i = 0; i < components.length; i++) {
			if(components[i] instanceof JCheckBox) {
				numCheckBox++;
				if ( ((JCheckBox)components[i]).isSelected() ) {
					oc = getRowChannel(numCheckBox);
					// For example, ticked channels of 12 and 16 bits give 28 bits, which
					// getMaxSamples turns into 3.5 bytes per sample.
					bitSize += oc.getBitSize();
				}
			}
		}
		return bitSize;
	}
	
	/**
	 * Writes the time until memory is full for the single layout, or hands off to
	 * updateIntervalDurations for the multi layout. Nothing runs while the interval panel is
	 * disabled, and any exception is logged and swallowed.
	 */
	protected void updateDuration() {
		try {
			if(!intervalPanel.isEnabled()) return;			
			if(!singleInterval) {
				updateIntervalDurations();
				return;
			}
			// The total is interval times samples. For example, 60 seconds times 43,200 samples is
			// 2,592,000 seconds, shown as 30 days 00 hours 00 minutes 00 seconds.
			double totalSeconds = 0.0;
			for(int i = 0; i < intervalCount; i++)
				totalSeconds += (intervalSeconds[i] * intervalSamples[i]); 
			long days = (long) (totalSeconds / 86400); 
			totalSeconds -= (86400 * days);
			// Whole days, hours and minutes are taken off in turn; 10,000 seconds becomes 0 days,
			// 2 hours, 46 minutes and 40 seconds.
			long hours = (long) (totalSeconds / 3600);
			totalSeconds -= (3600 * hours);
			long minutes = (long) (totalSeconds / 60);
			totalSeconds -= (60 * minutes);
			double seconds = totalSeconds;
			// Hours and minutes are padded to two digits. Seconds show up to three decimals, but
			// they are rounded down first except in custom sub-second mode.
			java.text.DecimalFormat decFormat = new java.text.DecimalFormat("00");
			java.text.DecimalFormat secFormat = new java.text.DecimalFormat("00.###");
			// round down
			if(!fastLogging || (fastLogging && !customIntervalRadio.isSelected()))
				seconds = Math.floor(seconds);
			// Message 842 is used when days is exactly 1, and message 843 otherwise, including for
			// 0 days.
			if (days == 1)
				durationValueLabel.setText(days + " " + UIMessageLibrary.getMessage(842) + ", " + decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + 
					decFormat.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + secFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849));
			else
				durationValueLabel.setText(days + " " + UIMessageLibrary.getMessage(843) + ", " + decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + 
					decFormat.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + secFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849));
		} catch (Exception e) {
			onsetSystem.writeLoggingMessage("Exception caught in LaunchDialog.updateDuration");
			onsetSystem.writeLoggingMessage("Exception = " + e.getMessage());
		}
	}

	/**
	 * Samples and intervals are refreshed before the duration, because the duration methods read
	 * the sample and interval arrays that the first two calls fill.
	 */
	protected void updateAllIntervalComponents() {
		updateSamples();
		updateIntervals();
		updateDuration();
	}

	/**
	 * Gives each interval row the elapsed time at its start and at its end. The running total adds
	 * interval times samples for each row, less one interval for the first row because its first
	 * sample is at time zero, and each row starts where the previous one ended.
	 */
	protected void updateIntervalDurations() {
		java.text.DecimalFormat decFormat = new java.text.DecimalFormat("00");
		boolean last = false;
		long seconds = 0;
		long minutes = 0;
		long hours = 0;
		long days = 0;
		LaunchDialog.JIntervalPanel panel;
		ListIterator i = intervalPanels.listIterator();
		int index = 0;
		long parsed = 0;
		// The first row starts at 00 hours 00 minutes 00 seconds.
		String endDuration = decFormat.format(0) + " " + UIMessageLibrary.getMessage(845) + " " + decFormat.format(0) + " " +
			UIMessageLibrary.getMessage(847) + " " + decFormat.format(0) + " " + UIMessageLibrary.getMessage(849);
		String startDuration;
		while(i.hasNext()) {
			startDuration = endDuration;
			// For example, rows of 60 seconds times 10 samples and 300 seconds times 5 samples end
			// at 540 seconds, shown as 9 minutes, and at 2,040 seconds, shown as 34 minutes.
			parsed = (long) (parsed + (intervalSeconds[index] * intervalSamples[index])); 
			if(index == 0) parsed = (long) (parsed - intervalSeconds[index]);
			seconds = parsed;
			days = (long) (seconds / 86400); 
			seconds -= (86400 * days);
			hours = (long) (seconds / 3600);
			seconds -= (3600 * hours);
			minutes = (long) (seconds / 60);
			seconds -= (60 * minutes);
			panel = (LaunchDialog.JIntervalPanel)i.next();
			panel.setDurationStart(startDuration);
			if(days == 1)
				endDuration = days + " " + UIMessageLibrary.getMessage(842) + ", " + decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + 
					decFormat.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + decFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849);
			else if (days > 1)
				endDuration = days + " " + UIMessageLibrary.getMessage(843) + ", " + decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + 
					decFormat.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + decFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849);
			else
				endDuration = decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + decFormat.format(minutes) + " " + 
					UIMessageLibrary.getMessage(847) + " " + decFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849);
			// Only the last row's stop text can be replaced by message 127, and only when the
			// interval panel is disabled.
			if(!i.hasNext()) {
				last = true;
				if(!intervalPanel.isEnabled())
					endDuration = UIMessageLibrary.getMessage(127);
			}
			panel.setDurationStop(endDuration, last);
			index++;
		}
	}

	/**
	 * Copies the interval values from the controls into intervalSeconds. The multi layout takes
	 * each row's spinners and zeros the unused slots. The single layout takes the whole-second
	 * spinner, or the sub-second spinner's value in custom mode.
	 */
	protected void updateIntervals() {
		try {
			if(!intervalPanel.isEnabled()) return;			
			if(!singleInterval) {
				int index = 0;
				ListIterator i = intervalPanels.listIterator();
				LaunchDialog.JIntervalPanel panel;
				while(i.hasNext()) {
					panel = (LaunchDialog.JIntervalPanel)i.next();
					intervalSeconds[index] = panel.getInterval();
					index++;
				}
				while(index < intervalSeconds.length)
					intervalSeconds[index++] = 0.0;
				return;
			}
			intervalSeconds[0] = firstIntervalSpinnerPanel.getInterval();
			if(fastLogging && customIntervalRadio.isSelected()) {
				intervalSeconds[0] = ((Number)subSecondSpinner.getValue()).doubleValue();
			}
		} catch (Exception e) {
			onsetSystem.writeLoggingMessage("Exception caught in LaunchDialog.updateIntervals");
			onsetSystem.writeLoggingMessage("Exception = " + e.getMessage());
		}
	}


	/**
	 * Refreshes maxSamples and intervalSamples. In the single layout all samples go to slot 0. In
	 * the multi layout every row but the last reads its spinner, the last gets what remains, and
	 * later slots are zeroed. When the capacity shrank, rows that no longer fit are removed.
	 */
	protected void updateSamples() {
		int index = 0;
		long tempSamples;
		long previousMaxSamples = 0;
		if(!intervalPanel.isEnabled()) return;			
		// previousMaxSamples keeps the capacity from before this call so that a shrink can be
		// detected.
		previousMaxSamples = maxSamples;
		maxSamples = getMaxSamples();
		
		if(singleInterval) {
			intervalSamples[0] = maxSamples;
			return;
		}
		long samplesSum = 0;
		ListIterator i = intervalPanels.listIterator();
		LaunchDialog.JIntervalPanel panel;
		// A copy of the old counts is kept so the shrink check below works from the counts as they
		// stood before this call.
		long[] previousSamples = new long[intervalSamples.length];
		for(int x = 0; x < previousSamples.length; x++)
			previousSamples[x] = intervalSamples[x];

		while(i.hasNext()) {
			panel = (LaunchDialog.JIntervalPanel)i.next();
			// The last row is never read, because its count is always the remainder.
			if(i.hasNext()) {
				intervalSamples[index] = panel.getSample();
				samplesSum += intervalSamples[index];
				index++;
			} else {
				break;
			}
		}
		// For example, a capacity of 1,000 with rows of 200 and 300 leaves 500 for the last row.
		intervalSamples[index] = (maxSamples - samplesSum);
		for(int x = index + 1; x < intervalSamples.length; x++)
			intervalSamples[x] = 0;
		// The maximum shrank: drop the intervals that no longer fit
		if(previousMaxSamples > maxSamples) {
			int tempIndex;
			long addedSoFar = 0;
			tempIndex = 0;
			i = intervalPanels.listIterator();
			while(i.hasNext()) {
				panel = (LaunchDialog.JIntervalPanel)i.next();
				if(i.hasNext()) {
					// For example, with old counts of 400 and 400 and the capacity falling to 600,
					// the total reaches 800 at row 1. Rows from index 2 are removed, and row 1,
					// now last, is set to 600 - 1 - (800 - 400) = 199.
					addedSoFar += previousSamples[tempIndex];
					if(addedSoFar >= maxSamples) {
						removeIntervals(tempIndex + 1, intervalCount);
						//subtract one since we want the total minus the last interval
						//then subtract the value we have failed to pick up
						tempSamples = maxSamples - 1 - (addedSoFar - intervalSamples[tempIndex]);
						// A result of 0 leaves the row's spinner as it is.
						if ((int)tempSamples != 0) {
							panel.setSample((int)tempSamples);
						}
						// pack resizes the dialog after rows have been removed.
						pack();
						break;
					}
				} else {
					break;
				}
				tempIndex++;
			}
		}
		updateSampleMaximums();
	}

	/**
	 * Shows the last row's remaining samples, and gives every other row's spinner a maximum that
	 * leaves at least one sample for the last row.
	 */
	protected void updateSampleMaximums() {
		int index = 0;
		if(!intervalPanel.isEnabled()) return;			
		int previousSum = 0;
		ListIterator i = intervalPanels.listIterator();
		LaunchDialog.JIntervalPanel panel;
		while(i.hasNext()) {
			panel = (LaunchDialog.JIntervalPanel)i.next();
			if(i.hasNext()) {
				previousSum += intervalSamples[index];
				index++;
			} else {
				// For example, a capacity of 1,000 with rows of 200 and 300 before the last row
				// shows 500 remaining.
				panel.lastIntervalLabel.setText(String.valueOf(maxSamples - previousSum));
				break;
			}
		}
		i = intervalPanels.listIterator();
		while(i.hasNext()) {
			panel = (LaunchDialog.JIntervalPanel)i.next();
			if(i.hasNext()) {
				// With the same numbers, the first spinner's maximum becomes 200 + 500 - 1 = 699
				// and the second's becomes 300 + 500 - 1 = 799.
				int value = ((Integer)panel.sampleSpinner.getValue()).intValue();
				SpinnerNumberModel model = (SpinnerNumberModel)panel.sampleSpinner.getModel();
				int localMax = value + (int)(maxSamples - previousSum) - 1; //-1 to make room for last
				model.setMaximum(new Integer(localMax));
			} else {
				break;
			}
		}
	}

	/**
	 * Only a sub-second value changes the hertz combo and the sub-second spinner; a value of 0, or
	 * of 1 or more, is ignored.
	 */
	protected void initSubSeconds(double seconds) {
		if(seconds < 1 && seconds > 0) {
			updateHertz(seconds);
			subSecondModel.setValue(new Double(seconds));
		}
	}

	/**
	 * Selects the combo item for 1/seconds when that is a whole number found in hertzValues, and
	 * the custom item when it is not whole. For example, 0.25 gives 4.0, that is 4 Hz and combo
	 * item 2, while 0.3 gives 3.33 and item 0. A whole rate not in the list, such as 8 from 0.125,
	 * leaves the selection as it was.
	 */
	protected void updateHertz(double seconds) {
		double temp = 1.0;
		if((temp = (1.0/seconds))%1.0 == 0) {
			int hertz = (int)temp;
			for(int i = 0; i < hertzValues.length; i++) {
				if(hertz == hertzValues[i]) {
					customIntervalCombo.setSelectedIndex(i + 1);
					break;
				}
			}
		} else {
			customIntervalCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Creates a row with the given interval and samples, numbers it with the incremented
	 * intervalCount, and places it at grid row intervalCount - 1. The add button turns off when
	 * the count reaches maxIntervals, and the caller sets the row's last-row look.
	 */
	protected LaunchDialog.JIntervalPanel addInterval(double interval, int samples) {
		LaunchDialog.JIntervalPanel panel = new LaunchDialog.JIntervalPanel(this, this, interval, samples);
		panel.initComponents(++intervalCount);
		intervalPanels.add(panel);

		intervalContainer.add(panel, makeGridBagConstraints(0,intervalCount - 1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,defaultInset,defaultInset,0), 0,0));
		if(intervalCount >= maxIntervals)
			addIntervalButton.setEnabled(false);
		panel.addVerifyListener(new IntervalVerifyListener(this));

		return panel;
	}

	/**
	 * Removes the row at index, then updates the header, the last-row look, the add button, the
	 * numbering, the grid positions and the scroll pane height.
	 */
	protected void removeInterval(int index) {
		//Ignore invalid indices and never remove the only remaining panel
		if(index < 0 || index >= intervalPanels.size() || ((index == 0) && (intervalPanels.size() == 1))) return; 
		LaunchDialog.JIntervalPanel tempPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(index);
		if(tempPanel == null) return;
		// The removed row is hidden and disabled before it leaves the list, and removeAll below
		// takes it off the container.
		tempPanel.setVisible(false);
		tempPanel.setEnabled(false);
		intervalPanels.remove(tempPanel);
		LaunchDialog.JIntervalPanel firstPanel = null;
		// When the first row goes, the new first row shows the column headers.
		if(index == 0) {
			firstPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(0);
			firstPanel.setFirstIntervalUI();
		}
		LaunchDialog.JIntervalPanel lastPanel = null;
		int previous = intervalPanels.size() - 1;

		// index == previous + 1 means the removed panel was the last one

		if(index == previous + 1 || (previous == 0)) {
            // When the removed row was last, or only one row is left, the new last row shows the
            // remaining-sample label, and a single remaining row also loses its remove button. For
            // example, removing index 4 of 5 rows gives previous 3, so row 3 becomes last.
            boolean onlyElem = false;
			if(previous == 0) onlyElem = true;
			lastPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(previous);
			lastPanel.setLastIntervalUI(onlyElem);
		}

		intervalCount--;
		// Dropping below maxIntervals enables the add button again.
		if(intervalCount < maxIntervals)
			addIntervalButton.setEnabled(true);

		//Remove everything and re-add the panels to the grid
		intervalContainer.removeAll();
		// The container is rebuilt from the list, so the rows are renumbered 1 to n and placed on
		// grid rows 0 to n-1 with no gaps.
		int i = 1;
		int ydx = 0;
		ListIterator intervalIterator = intervalPanels.listIterator();
		LaunchDialog.JIntervalPanel panel;
		while(intervalIterator.hasNext()) {
			panel = (LaunchDialog.JIntervalPanel)intervalIterator.next();
			panel.setIndex(i);
			intervalContainer.add(panel, 
				makeGridBagConstraints(0,
									   ydx++,
									   1,
									   1,
									   0,
									   0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE, 
									   new Insets(0,defaultInset,defaultInset,0),
									   0, 
									   0));
			i++;
		}
		// The scroll pane's height fits up to maxVisibleIntervals rows: one full row with its
		// header, plus offset, the row height without the header, for each further row.
		int panelsVisible;
		if(intervalCount >= maxVisibleIntervals) 
			panelsVisible = maxVisibleIntervals;
		else 
			panelsVisible = intervalCount;

		panel = (LaunchDialog.JIntervalPanel)intervalPanels.get(0);
		Dimension preferred = new Dimension(panel.getPreferredSize());
		int offset = (int)(preferred.getHeight() - panel.headerLabelOne.getPreferredSize().getHeight());
		preferred.height += defaultInset;
		intervalScrollPane.setPreferredSize(new Dimension((int)
				intervalScrollPane.getPreferredSize().getWidth(),
				preferred.height + offset*(panelsVisible-1)));
	}

	/**
	 * Removes to - from rows, always at index from, because each removal shifts the later rows
	 * down. For example, from 2 to 5 removes the row at index 2 three times.
	 */
	protected void removeIntervals(int from, int to) {
		int i;
		for(i = from; i < to; i++)
			removeInterval(from);
	}

    /**
     * Returns how many samples fit in the logger's memory for the ticked channels, or -1 when none
     * is ticked. For example, 65,536 bytes of memory less a 1,024-byte header, at 28 bits or 3.5
     * bytes per sample, gives 64,512 / 3.5 = 18,432 samples; the quotient is truncated.
     */
    protected long getMaxSamples() {
		int sampleBitSize;
		if ((sampleBitSize = getSampleBitSize()) == 0)
			return -1L;
		double sampleByteSize = sampleBitSize / 8.0;
		// Usable memory is the logger's memory size less its potential header size, in bytes.
		double dataByteSize = logger.getMemorySize() - logger.getPotentialHeaderSize();
		onsetSystem.writeLoggingMessage("Sample byte size is = " + sampleByteSize);
		onsetSystem.writeLoggingMessage("m_OLogger.getMemorySize() = " + logger.getMemorySize());
		onsetSystem.writeLoggingMessage("m_OLaunchParams.getHeaderSize() = " + launchParameters.getHeaderSize());
        if (sampleByteSize > 0.0)
            return (long)(dataByteSize/sampleByteSize);
        return -1L;
    }

    /**
     * Turns the interval controls and every child of the interval panel on or off. The single
     * layout shows the duration or the stop text. The multi layout updates the last row's
     * remaining samples and total stop duration, or shows n.a and the stop text.
     */
    protected void enableLoggingInterval (boolean enabled, String stopText)  {

        loggingIntervalLabel.setEnabled(enabled);
        Color color = (enabled ? ENABLED_TEXT : DISABLED_TEXT);
        loggingLabel.setForeground(color);

        // Logging interval
        intervalPanel.setEnabled(enabled);
        // Main logging interval panel
        setChildrenEnabled(intervalPanel, enabled);
        if (singleInterval)  {
            untilFullLabel.setVisible(enabled);
            estimatedLabel.setForeground(color);
            if (enabled)
                updateDuration();
            else
                durationValueLabel.setText(stopText);
        }  else  {
            // Multiple logging intervals allowed
            addIntervalButton.setEnabled(enabled);

            // Calculate Total intervals for misc use
            // Also calculate the preset seconds for use in calculating the Stop
            int totalSamples = 0;
            long totalTime = 0;
            // Every slot is summed; unused slots hold zero, so they add nothing, and the first
            // interval is taken off the time as in updateIntervalDurations.
            for (int i =0; i<intervalSamples.length; i++)    {
                totalSamples += intervalSamples[i];
                totalTime += intervalSeconds[i] * intervalSamples[i];
                if (i == 0)
                    totalTime -= intervalSeconds[i];
            }

            // Update the last interval component
            // to reflect the remaining sample count
            LaunchDialog.JIntervalPanel iPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(intervalPanels.size()-1);
            if (enabled)    {
                // Last interval count
                if (iPanel.lastIntervalLabel.isEnabled())
                    iPanel.lastIntervalLabel.setEnabled(false);
                iPanel.lastIntervalLabel.setText(String.valueOf(maxSamples - totalSamples));

                // stop
                DecimalFormat df = new DecimalFormat("00");
                long days =(long)(totalTime/86400.0);
                totalTime -= 86400*days;
                long hours = (long)(totalTime/3600.0);
                totalTime -= 3600 * hours;
                long minutes =(long) (totalTime/60.0);
                totalTime -=  60 * minutes;
                long seconds = totalTime;
                String durationString = "";
                if (days == 1)
                    // single day
                    durationString = days + " " + UIMessageLibrary.getMessage(842) + ", " + df.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + df.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + df.format(seconds) + " " + UIMessageLibrary.getMessage(849);
                else if (days > 1)
                    // several days
                    durationString = days + " " + UIMessageLibrary.getMessage(843) + ", " + df.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + df.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + df.format(seconds) + " " + UIMessageLibrary.getMessage(849);
                else
                    durationString = df.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + df.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + df.format(seconds) + " " + UIMessageLibrary.getMessage(849);
                iPanel.setDurationStop(durationString, true);
            }   else    {
                iPanel.lastIntervalLabel.setText( launchBundle.getString("n.a") );
                iPanel.setDurationStop(stopText, true);
            }
        }

        // re-apply the selected logging mode on sub-second capable loggers
        if (enabled && fastLogging)
           enableLoggingModeComponents(fixedIntervalRadio.isSelected());
    }

    /**
     * Sets the enabled state of every descendant, depth first. A child that is not a JComponent
     * still has its own state set; then the cast used to recurse into it fails, and that failure
     * is logged and printed.
     */
    private void setChildrenEnabled (JComponent component, boolean enabled)  {
        // set components in parents enabled/disabled
        Component[] children = component.getComponents();
        if (children == null)
            return;
        for (int i=0; i<children.length; i++)  {
            children[i].setEnabled(enabled);
            try {
                setChildrenEnabled((JComponent)children[i], enabled);
            }
            catch (ClassCastException e)  {
                parentFrame.m_OSystem.writeLoggingMessage("Error disabling logging intervals panel");
                OSwingUtilities.printStackTrace(e,parentFrame.getOnsetSystem());
            }
        }
    }

    // checks to make sure that the set Start time is not later than the maxDelay
    public void checkMaxDelay()  {
        // Combines the picked date with the spinner's time and compares the delay from now, in
        // whole seconds, with maxDelay; when it is larger, both controls are reset to now plus
        // maxDelay. For example, with maxDelay 86,400, a start 30 hours away (a delay of 108,000)
        // becomes exactly 24 hours from now.
        Calendar calendarNow = Calendar.getInstance();

        Date datePickerDate = datePicker.getSelectedDate();    //this date does not include time
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTime(datePickerDate);
        SpinnerDateModel timeModel = (SpinnerDateModel) timeSpinner.getModel();
        Date date = timeModel.getDate();
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date);
        Calendar calendarSet = Calendar.getInstance();
        calendarSet.set(calendarTemp.get(Calendar.YEAR),calendarTemp.get(Calendar.MONTH),calendarTemp.get(Calendar.DAY_OF_MONTH),calendarDate.get(Calendar.HOUR_OF_DAY),calendarDate.get(Calendar.MINUTE),calendarDate.get(Calendar.SECOND));

        int now = (int)(calendarNow.getTimeInMillis()/1000);
        int set = (int)(calendarSet.getTimeInMillis()/1000);
        int delay = set - now;
        if (delay > maxDelay)   {
            onsetSystem.writeLoggingMessage("Exceeded max delay of " + maxDelay);
            calendarNow.add(Calendar.SECOND, maxDelay);
            datePicker.setSelectedDate(calendarNow.getTime());
            timeModel.setValue(calendarNow.getTime());
        }
    }
    
    /**
     * true means fixed whole-second logging: the interval spinners and the now, interval-aligned
     * and date starts are on, and the sub-second controls are off. false means custom sub-second
     * logging: those states are reversed, triggered start is forced, and the date controls are
     * updated to match.
     */
    protected void enableLoggingModeComponents(boolean enabled) {
        setChildrenEnabled(firstIntervalSpinnerPanel, enabled);
        Color color = (enabled ? ENABLED_TEXT : DISABLED_TEXT);
        loggingLabel.setForeground(color);
        startLabel.setEnabled(enabled);
        immediateStartRadio.setEnabled(enabled);
        atIntervalLabel.setEnabled(enabled);
        delayedRadio.setEnabled(enabled);
        dateLabel2.setEnabled(enabled);
        dateRadio.setEnabled(enabled);
        // update date panel components
        if (enabled == false)  {
          triggeredStartRadio.setSelected(true);
          jLaunchRadioButtonChangeActionPerformed();
        }
        // update sub-second logging components
        customIntervalCombo.setEnabled(!enabled);
        subSecondSpinner.setEnabled(! enabled);
        hertzUnitLabel.setEnabled(!enabled);
    }
    
    public void jRadioButtonStartNowMouseClicked(MouseEvent e)   {}

    public void jRadioButtonStartIntervalMouseClicked(MouseEvent e)   {}

    public void jRadioButtonStartDelayMouseClicked(MouseEvent e)   {}

    public void jRadioButtonStartButtonMouseClicked(MouseEvent e)   {}

    /**
     * The date picker, time spinner, zone label and delay footer are enabled only while the date
     * start is selected.
     */
    public void jLaunchRadioButtonChangeActionPerformed()  {
        if (dateRadio.isSelected())  {
            // enable the start date and time controls
            datePicker.setEnabled(true);
            timeSpinner.setEnabled(true);
            startTimeLabel.setEnabled(true);
            footerLabel.setEnabled(true);
        }  else   {
            // disable the start date and time controls
            datePicker.setEnabled(false);
            timeSpinner.setEnabled(false);
            startTimeLabel.setEnabled(false);
            footerLabel.setEnabled(false);
        }
    }

    /**
     * Returns silently while any enabled date, time, interval or sub-second value is bad, using
     * the same tests as validateStartButton plus every interval row. Otherwise, in this order, it
     * gathers the choices, hands them to the frame, saves them as preferences, runs the frame's
     * launch call and closes the dialog.
     */
    public void jButtonStartActionPerformed(ActionEvent e)    { 

        // if any scheduled components are malformed, then exit
        if ((datePicker.isEnabled() && datePicker.getBadDateValue()) ||
            (timeSpinner.isEnabled() && timeSpinner.getBadSpinnerValue()) ||
            firstIntervalSpinnerPanel.getBadSpinnerValue() ||
            (samplingIntervalPanel.enableCheckBox.isSelected() && samplingIntervalPanel.getBadSpinnerValue()) ||
            (fastLogging && subSecondSpinner.isEnabled() && subSecondSpinner.getBadSpinnerValue() ))
            
            return;
        // Check all the other intervals for good values
        if (intervalPanels != null && intervalPanels.size() > 0)   {
            for (int i=0; i< intervalPanels.size(); i++)    {
                LaunchDialog.JIntervalPanel iPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(i);
                if ( iPanel.getBadSpinnerValue() )  {
                    return;
                }
            }
        }

        OLaunchParameters launch = getUserSelections();
        // Pass the logging launch entered data
        parentFrame.setLaunchParameters(launch);

        // store the selections as preferences
        updatePrefs(launch);
         
        parentFrame.launchOKClicked();
        thisWindowClosing();
    }
    
    /**
     * A LaunchDialogHWS closes the logger connection before the dialog closes.
     */
    public void jButtonCancelActionPerformed(ActionEvent e)     { 
        if (this instanceof LaunchDialogHWS)    {
            logger.closeLoggerConnection();
        }
        thisWindowClosing();
    }

    
    /**
     * Adds a row after the last one, copying its interval with one sample, as long as the capacity
     * and maxIntervals allow.
     */
    public void jButtonAddNewIntvlActionPerformed(ActionEvent e)   {
    	int iSamples = 0;
        // sum up the samples of all but the last interval
        for (int i=0; i<intervalCount-1; i++)   
            iSamples += intervalSamples[i];

        //if the number of samples is about equal to the number of samples available, then a new interval is not allowed.
        if (iSamples >= (getMaxSamples()-1))   {
            // For example, with a capacity of 1,000 and earlier rows holding 999 samples, 999 >=
            // 999, so the warning shows and no row is added.
            JOptionPane.showMessageDialog(this, UIMessageLibrary.getMessage(141), UIMessageLibrary.getMessage(140), JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (intervalCount < maxIntervals)   {

            // add the interval to the end of the array
            JIntervalPanel iPanel = (JIntervalPanel)intervalPanels.get(intervalCount-1);
            // The old last row is set to one sample and gets its spinner back, and the new row
            // becomes last. The totals are recomputed before the new row's last-row look is set.
            JIntervalPanel addPanel = addInterval(iPanel.getInterval(), 1);
            iPanel.setSample(1);

            // now fix the panels spinners disabled/enabled components
            iPanel.resetIntervalUI();
            updateAllIntervalComponents();
            addPanel.setLastIntervalUI(false);

            int showSize = 0;
            if (intervalCount >= maxVisibleIntervals)
                showSize = maxVisibleIntervals;
            else
                showSize = intervalCount;

            // The scroll pane is resized to show up to three rows, as in removeInterval.
            JIntervalPanel panel = (JIntervalPanel)intervalPanels.get(0);
            // set the scroll window preferred size to the number of visible intervals
            Dimension sPanelSize = new Dimension(panel.getPreferredSize());

            // height of one interval panel without its header
            int diff = (int)(sPanelSize.getHeight() - panel.headerLabelOne.getPreferredSize().getHeight());
            sPanelSize.height += defaultInset;// adding for error in computing size
            intervalScrollPane.setPreferredSize(new Dimension((int)intervalScrollPane.getPreferredSize().getWidth(),(int)sPanelSize.getHeight() + diff*(showSize-1)));

            pack();

            if (intervalCount > maxVisibleIntervals)    {
                // set the viewport to the new selected panel
                JViewport vPort;
                if (intervalContainer.getParent() instanceof JViewport) {
                    vPort = (JViewport)intervalContainer.getParent();
                } else {
                    parentFrame.getOnsetSystem().writeLoggingMessage("No Viewport found");
                    return;
                }
                // With more than three rows, the view moves to a far position toward the bottom
                // right, where the new row was added.
                vPort.setViewPosition(new Point(2000,2000));
            }
        }
    }

    /**
     * Collects clones of the ticked external channels whose sensor is raw and opens ScaleRawDialog
     * on them. If none qualify, a warning lists the scalable sensor names instead. On OK, each
     * clone replaces the launch channel with the same channel number, its scaled flag is
     * remembered, and the icons are refreshed.
     */
    public void jButtonScaleActionPerformed(ActionEvent e)  {
        ArrayList checkedChannels = new ArrayList();
        ArrayList launchChannels = launchParameters.getChannels();
        int numberOfChannels = launchParameters.getNumberOfChannels();
        boolean foundScalable = false;
        int checkBoxIndex = 0;
        int comboIndex = 0;
        
        OLoggerUSB usbLogger;
        try {
            usbLogger = (OLoggerUSB)logger;
        }
        catch (ClassCastException ce) {
            return;
        }
        
        for (int x = 0; x < numberOfChannels; x++)  {
            // The dialog edits clones, and the launch channels change only when OK was pressed.
            OChannel channel = (OChannel)( (OChannel)launchChannels.get(x) ).clone();
            int channelTypeID = channel.getChannelTypeIdentifier();
            // skip the channels that have no check box row
            if (!channel.isReal() || channelTypeID == 0 || channelTypeID == 9 ||
                channelTypeID == 10)  
                continue;
            
            // Rows past the end of the check box list are skipped, so the index never runs past
            // it.
            if (checkBoxIndex >= channelCheckBoxes.size())
                continue;
            JCheckBox jcbChannel = (JCheckBox)channelCheckBoxes.get(checkBoxIndex++);
            
            if (channel.isExternal()) {
                    JComboBox externalCombo = (JComboBox)externalSensorCombos.get(comboIndex++);
                    int externalIndex = externalCombo.getSelectedIndex();
                   
                // only selected raw channels can be scaled
                if (jcbChannel.isSelected() && channel.isChannelRaw())  {
                    // the chosen external sensor changed
                    if (externalIndex != channelSensorIndices[x])    {
                        //set the external sensor used for the channel
                        channelSensorIndices[x] = externalIndex;
                        // A changed sensor is recorded, and the clone's old scaling points are
                        // cleared.
                        resetScalingParameters(channel);
                    }
                    // Only ticked external rows whose channel is raw are offered for scaling.
                    checkedChannels.add(channel); foundScalable = true;
                }
            }
        }
        
        // no scalable found
        if (!foundScalable) {
            String message = UIMessageLibrary.getMessage(100);
            OExternalSensor[] osArray = usbLogger.getExternalSensorArray();
            // Each scalable sensor's name is appended on its own line in italics, using HTML tags
            // inside the message.
            for (int i = 0; i < osArray.length; i++) {
                if (osArray[i].isScalable())
                    message += "<BR><I>" + osArray[i].getNameFromBundle();
            }
            
            JOptionPane.showMessageDialog(this, message, UIMessageLibrary.getMessage(101), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // let the user scale the selected channels
        ScaleRawDialog dialog = new ScaleRawDialog(parentFrame, this, true, checkedChannels);
        dialog.initComponents();
        dialog.showWindow(false);

        if (dialog.okPressed) {
            int start = 0;
            
            for (int i = 0; i < checkedChannels.size(); i++)    {
                OChannel checkedChannel = (OChannel)checkedChannels.get(i);
                // linearScaled is indexed by channel number here; jComboBoxChannelStateChanged
                // reads it to restore the flag when a sensor is switched back.
                linearScaled[checkedChannel.getChannelNumber()] = checkedChannel.isLinearScaled();
                // The search resumes after the previous match, which relies on checkedChannels
                // being in channel order, as collected above.
                for (int x = start; x < numberOfChannels; x++ ) {
                    OChannel chan = launchParameters.getChannel(x);
                    if (chan.getChannelNumber() == checkedChannel.getChannelNumber())   {
                        launchChannels.set(x, checkedChannel);
                        start = x+1;
                        break;
                    }
                }
            }
            
            updateChannelAttrs();            
        }
    }
    
    /**
     * Opens TowTimeDialog on the launch parameters, then reads the first interval it left, which
     * requires the interval list to be non-empty afterwards.
     */
    public void jButtonTowTimeActionPerformed(ActionEvent e) {
        TowTimeDialog dialog = new TowTimeDialog((MilebexFrame)this.getParent(), launchParameters, logger.getChannels());
        dialog.setVisible(true);
        // the interval-aligned start follows the first interval that OK set
        intervalSeconds[0] = ((OIntervalItem)launchParameters.getIntervals().get(0)).getLogIntervalSeconds();
    }

    public void jSpinnerDateStateChanged(ChangeEvent e) {
        // Both spinner handlers run the same maximum-delay check.
        checkMaxDelay();
    }

    public void jSpinnerTimeStateChanged(ChangeEvent e) {
        checkMaxDelay();
    }

    public void jButtonHelpActionPerformed(ActionEvent  e)    {
        MilebexFrame.showWebHelp(getHelpWebPage(), getCshIdentifier());
    }
  
    /**
     * Opens a new status dialog when none is open, otherwise brings the existing one to the front,
     * then resets the cursor.
     */
    public void jButtonStatusActionPerformed(ActionEvent e)   {
        if ( statusDialog == null || statusDialog.closed )   {
            statusDialog = parentFrame.getLoggerStatus(this, false);
        }  else  {
            statusDialog.toFront();
        }
        setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );

    }
    
    /**
     * Acts only while the fixed radio is selected: the whole-second controls come on, then the
     * interval and duration are recomputed.
     */
    public void jrbNormalLoggingActionPerformed(ActionEvent ae) {
        if (fixedIntervalRadio.isSelected())   {
            enableLoggingModeComponents(true);
            updateIntervals();
            updateDuration();
        }
    }
    
    public void jrbSubSecondLoggingActionPerformed(ActionEvent ae) {
        if (customIntervalRadio.isSelected())  {
            enableLoggingModeComponents(false);
            updateIntervals();
            updateDuration();
        }
    }
    
    public void jSpinnerSubSecondValueChanged(PropertyChangeEvent pce)   {
        // Keeps the hertz combo in step with the typed or spun value, then recomputes the interval
        // and duration.
        double seconds = ((Number)subSecondSpinner.getValue()).doubleValue();
        updateHertz(seconds);
        updateIntervals();
        updateDuration();
    }
    
    public void jcbSubSecondHertzActionPerformed(ActionEvent ae)  {
        // Item 0 is the custom entry and changes nothing. For example, item 5 is hertzValues[4],
        // 20 Hz, which sets 0.05 seconds.
        int index = customIntervalCombo.getSelectedIndex();
        if (index > 0)   {
            double dValue = 1 / (double) hertzValues[index-1];
            subSecondModel.setValue(new Double(dValue));
        }
    }

    // enables the start button only while every entered value is valid
    static void validateStartButton(LaunchDialog dialog)  {
        // The button is enabled first and switched off at the first bad value found.
        dialog.startButton.setEnabled(true);
        if ((dialog.datePicker.isEnabled() && dialog.datePicker.getBadDateValue()) ||
            (dialog.timeSpinner.isEnabled() && dialog.timeSpinner.getBadSpinnerValue()) ||
            dialog.firstIntervalSpinnerPanel.getBadSpinnerValue() ||
            (dialog.samplingIntervalPanel.enableCheckBox.isSelected() && dialog.samplingIntervalPanel.getBadSpinnerValue()) ||
            (dialog.fastLogging && dialog.subSecondSpinner.isEnabled() && dialog.subSecondSpinner.getBadSpinnerValue()))  {
            dialog.startButton.setEnabled(false);
            return;
        }
        if (dialog.intervalPanels != null && dialog.intervalPanels.size() > 0)   {
            for (int i=0; i< dialog.intervalPanels.size(); i++)    {
                LaunchDialog.JIntervalPanel iPanel = (LaunchDialog.JIntervalPanel)dialog.intervalPanels.get(i);
                if ( iPanel.getBadSpinnerValue() )  {
                    dialog.startButton.setEnabled(false);
                    return;
                }
            }
        }
    }

    // computes the next start time aligned to the first logging interval
    // and shows it on the interval start option
    static void updateIntervalStartTime(LaunchDialog dialog)  {
        // Sub-second intervals are treated as one second. An interval under a minute aligns within
        // the minute, under an hour within the hour, and under a day within the day; longer
        // intervals start now. The start is the first interval boundary at least 10 seconds ahead.
        double interval = dialog.intervalSeconds[0];
        if (interval < 1.0 && interval > 0.0)
            interval = 1.0;

        Calendar startCalendar = Calendar.getInstance();
        int year = startCalendar.get(Calendar.YEAR);
        int dayOfYear = startCalendar.get(Calendar.DAY_OF_YEAR);
        int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = startCalendar.get(Calendar.MINUTE);
        int second = startCalendar.get(Calendar.SECOND);
        int nowYear = year;
        int nowDayOfYear = dayOfYear;
        int nowHour = hour;
        int nowMinute = minute;
        int nowSecond = second;
        // mark counts seconds from the start of the current minute, hour or day, in steps of the
        // interval.
        int mark = 0;

        if (interval < 60.0)  {
            boolean rollover = false;
            // For example, a 15-second interval at 12:00:37 needs a boundary at second 47 or
            // later. The marks 15, 30, 45 and 60 end at 60, so the start is 12:01:00.
            do {
                mark += interval;
                if (mark > 60)  {
                    rollover = true;
                    mark = 0;
                    // A rollover past the minute starts again at mark 0 of the next minute. When
                    // the current second is within 10 of the minute's end, marks are added until
                    // the start is at least 10 seconds away. For example, a 7-second interval at
                    // second 50 gives mark 0 of the next minute, 10 seconds ahead.
                    if (second + 10 >= 60)  {
                        while (mark + 60 - second < 10)
                            mark += interval;
                    }
                    break;
                }
            } while (mark < second + 10);
            second = mark;
            if (rollover)
                minute++;
        }  else if (interval < 3600.0)  {
            boolean rollover = false;
            // For example, a 300-second interval at 10:07:20 needs mark 450 or later. The marks
            // 300 and 600 end at 600, so the start is 10:10:00, 160 seconds ahead.
            do {
                mark += interval;
                if (mark > 3600)  {
                    rollover = true;
                    mark = 0;
                    // Within 10 seconds of the hour, the start moves to one interval past the next
                    // hour instead of the hour itself.
                    if (minute * 60 + second + 10 >= 3600)  {
                        dialog.onsetSystem.writeLoggingMessage(second + ":Within 10 sec of hour mark");
                        mark = (int)interval;
                    }
                    break;
                }
            } while (mark < minute * 60 + second + 10);
            minute = (int)(mark / 60.0);
            second = mark - minute * 60;
            if (rollover)
                hour++;
        }  else if (interval < 86400.0)  {
            boolean rollover = false;
            // For example, a 7,200-second interval at 13:30:00 needs mark 48,610 or later. The
            // marks stop at 50,400, so the start is 14:00:00.
            do {
                mark += interval;
                if (mark > 86400)  {
                    rollover = true;
                    mark = 0;
                    if (hour * 3600 + minute * 60 + second + 10 >= 86400)  {
                        dialog.onsetSystem.writeLoggingMessage(second + ":Within 10 sec of day mark");
                        mark = (int)interval;
                    }
                    break;
                }
            } while (mark < hour * 3600 + minute * 60 + second + 10);
            hour = (int)(mark / 3600.0);
            minute = (int)((mark - hour * 3600) / 60.0);
            second = mark - minute * 60 - hour * 3600;
            if (rollover)
                dayOfYear++;
        }

        // The offset is the difference, in seconds, between the computed fields and the current
        // ones, and adding it to now gives the start. The year terms cancel because year is never
        // changed.
        long offset = second + 60L * minute + 3600L * hour + 86400L * dayOfYear + 31536000L * year
                - (nowSecond + 60L * nowMinute + 3600L * nowHour + 86400L * nowDayOfYear + 31536000L * nowYear);
        // A zero offset leaves the start at now.
        if (offset != 0L)
            startCalendar.add(Calendar.SECOND, (int)offset);

        // The result is shown on the interval-aligned radio and kept in the calendar field that
        // getUserSelections reads.
        String startText = dialog.dateFormat.format(startCalendar.getTime()) + OSwingUtilities.getCustomTimeZoneID(startCalendar);
        dialog.calendar = startCalendar;
        dialog.delayedRadio.setText(startText);
    }

/**
 * Panel base that keeps verify listeners and passes each event to all of them; the dialog argument
 * is not stored.
 */
public static class OVerifyEventPanel extends JPanel {
   private EventListenerList listenerList = new EventListenerList();

   protected OVerifyEventPanel(LaunchDialog dialog) {
   }

   public void addVerifyListener(OVerifyListener l) {
      this.listenerList.add(OVerifyListener.class, l);
   }

   public void removeVerifyListener(OVerifyListener l) {
      this.listenerList.remove(OVerifyListener.class, l);
   }

   protected void fireVerifyEvent(OVerifyEvent e) {
      Object[] listeners = this.listenerList.getListenerList();
      int length = listeners.length;

      // EventListenerList stores class and listener in alternating slots, so the loop steps by two
      // and calls verified only on OVerifyListener entries.
      for(int i = 0; i < length; i += 2) {
         if (listeners[i] == OVerifyListener.class) {
            ((OVerifyListener)listeners[i + 1]).verified(e);
         }
      }

   }
}

/**
 * Hour, minute and second spinners for one interval, whose total in seconds getInterval returns.
 * initComponents must run before any value method, because the spinners are created there. Value
 * changes keep the interval above zero and within the dialog's maximum interval, then refresh the
 * dialog's intervals and duration.
 */
public static class JSpinnerPanel extends OVerifyEventPanel {
   public OSpinner jSpinnerHour;
   public OSpinner jSpinnerMin;
   public OSpinner jSpinnerSec;
   private LaunchDialog dialog;

   protected JSpinnerPanel(LaunchDialog dialog) {
      super(dialog);
      // The dialog reference gives the handlers the maximum-interval caps, the log, and the
      // recompute methods.
      this.dialog = dialog;
   }

   public void initComponents(int hours, int minutes, int seconds) {
      SpinnerNumberModel hourModel;

      // SpinnerNumberModel throws IllegalArgumentException when the start value is outside its
      // minimum and maximum. Here that means hours above dialog.maxIntervalHours or below zero, and the
      // hours spinner then falls back to 0 with no upper limit.
      try {
         hourModel = new SpinnerNumberModel(hours, 0, this.dialog.maxIntervalHours, 1);
      } catch (IllegalArgumentException e) {
         this.dialog.onsetSystem.writeLoggingMessage("Hours spinner reverting to defaults.");
         hourModel = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
      }

      this.jSpinnerHour = new OSpinner(hourModel);
      SpinnerNumberModel minModel = null;

      try {
         // Minutes outside 0 to 59 fall back to 0.
         minModel = new SpinnerNumberModel(minutes, 0, 59, 1);
      } catch (IllegalArgumentException e) {
         this.dialog.onsetSystem.writeLoggingMessage("Minutes spinner reverting to defaults.");
         minModel = new SpinnerNumberModel(0, 0, 59, 1);
      }

      this.jSpinnerMin = new OSpinner(minModel);
      // an all-zero interval is not allowed, so start at one second
      if (hours <= 0 && minutes <= 0 && seconds <= 0) {
         seconds = 1;
      }

      SpinnerNumberModel secModel = null;

      try {
         // Seconds outside 0 to 59 fall back to 1, the same one-second floor applied above.
         secModel = new SpinnerNumberModel(seconds, 0, 59, 1);
      } catch (IllegalArgumentException e) {
         this.dialog.onsetSystem.writeLoggingMessage("Seconds spinner reverting to defaults.");
         secModel = new SpinnerNumberModel(1, 0, 59, 1);
      }

      this.jSpinnerSec = new OSpinner(secModel);
      this.jSpinnerHour.setBackground(null);
      this.jSpinnerMin.setBackground(null);
      this.jSpinnerSec.setBackground(null);
      this.jSpinnerHour.addVerifyListener(new HourVerifyListener(this));
      this.jSpinnerMin.addVerifyListener(new MinuteVerifyListener(this));
      this.jSpinnerSec.addVerifyListener(new SecondVerifyListener(this));
      JLabel hourLabel = new JLabel(UIMessageLibrary.getMessage(845) + " ");
      JLabel minLabel = new JLabel(UIMessageLibrary.getMessage(847) + " ");
      JLabel secLabel = new JLabel(UIMessageLibrary.getMessage(849) + " ");
      hourLabel.setFont(hourLabel.getFont().deriveFont(hourLabel.getFont().getSize() - 1.0F));
      minLabel.setFont(minLabel.getFont().deriveFont(minLabel.getFont().getSize() - 1.0F));
      secLabel.setFont(secLabel.getFont().deriveFont(secLabel.getFont().getSize() - 1.0F));
      this.setBackground(null);
      this.setBorder(null);
      // The spinners and labels sit in one row in the order they are added.
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      this.add(this.jSpinnerHour);
      this.add(hourLabel);
      this.add(this.jSpinnerMin);
      this.add(minLabel);
      this.add(this.jSpinnerSec);
      this.add(secLabel);
      ((JSpinner.DefaultEditor)this.jSpinnerHour.getEditor()).getTextField().addPropertyChangeListener(new HourPropertyListener(this));
      ((JSpinner.DefaultEditor)this.jSpinnerMin.getEditor()).getTextField().addPropertyChangeListener(new MinutePropertyListener(this));
      ((JSpinner.DefaultEditor)this.jSpinnerSec.getEditor()).getTextField().addPropertyChangeListener(new SecondPropertyListener(this));
   }

   public void setAllValues(int hours, int minutes, int seconds) {
      this.jSpinnerHour.setValue(new Integer(hours));
      this.jSpinnerMin.setValue(new Integer(minutes));
      this.jSpinnerSec.setValue(new Integer(seconds));
   }

   /**
    * Index 0 sets hours, 1 minutes and 2 seconds; any other index changes nothing.
    */
   public void setValue(int index, int value) {
      switch(index) {
      case 0:
         this.jSpinnerHour.setValue(new Integer(value));
         return;
      case 1:
         this.jSpinnerMin.setValue(new Integer(value));
         return;
      case 2:
         this.jSpinnerSec.setValue(new Integer(value));
      default:
      }
   }

   /**
    * Index 0 reads hours, 1 minutes and 2 seconds; any other index returns 0.
    */
   public int getValue(int index) {
      switch(index) {
      case 0:
         return ((Integer)this.jSpinnerHour.getValue()).intValue();
      case 1:
         return ((Integer)this.jSpinnerMin.getValue()).intValue();
      case 2:
         return ((Integer)this.jSpinnerSec.getValue()).intValue();
      default:
         return 0;
      }
   }

   public SpinnerModel getModel(int index) {
      switch(index) {
      case 0:
         return this.jSpinnerHour.getModel();
      case 1:
         return this.jSpinnerMin.getModel();
      case 2:
         return this.jSpinnerSec.getModel();
      default:
         return null;
      }
   }

   /**
    * For example, 1 hour, 30 minutes and 15 seconds give 5,415 seconds. JSamplingIntvPanel
    * overrides getValue, so the same sum leaves out hours there.
    */
   public int getInterval() {
      return this.getValue(0) * 3600 + this.getValue(1) * 60 + this.getValue(2);
   }

   /**
    * Raises an all-zero interval to one second.
    */
   protected void setSafeInterval() {
      if (this.getInterval() == 0) {
         this.setValue(2, 1);
      }

   }

   /**
    * Passes an event from one of the spinners on to this panel's own verify listeners.
    */
   protected void spinnerVerified(OVerifyEvent event) {
      this.fireVerifyEvent(event);
   }

   /**
    * Once hours reach dialog.maxIntervalHours, the minutes maximum becomes dialog.maxIntervalMinutes. If
    * minutes are also at that cap, the seconds maximum becomes dialog.maxIntervalSeconds and any value
    * above it is clamped. Below the hour cap, both maximums go back to 59.
    */
   public void jSpinnerHourValueChanged(PropertyChangeEvent e) {
      // The interval is raised to one second first if all three spinners read zero.
      this.setSafeInterval();
      int hrs = ((Integer)this.jSpinnerHour.getValue()).intValue();
      int min = ((Integer)this.jSpinnerMin.getValue()).intValue();
      int sec = ((Integer)this.jSpinnerSec.getValue()).intValue();
      SpinnerNumberModel minModel = (SpinnerNumberModel)this.jSpinnerMin.getModel();
      SpinnerNumberModel secModel = (SpinnerNumberModel)this.jSpinnerSec.getModel();
      // For example, a maximum of 3,725 seconds gives caps of 1 hour, 2 minutes and 5 seconds: at
      // 1 hour the minutes stop at 2, and at 1:02 the seconds stop at 5.
      if (hrs >= this.dialog.maxIntervalHours) {
         minModel.setMaximum(new Integer(this.dialog.maxIntervalMinutes));
         if (min >= this.dialog.maxIntervalMinutes) {
            this.jSpinnerMin.setValue(new Integer(this.dialog.maxIntervalMinutes));
            secModel.setMaximum(new Integer(this.dialog.maxIntervalSeconds));
            if (sec >= this.dialog.maxIntervalSeconds) {
               this.jSpinnerSec.setValue(new Integer(this.dialog.maxIntervalSeconds));
            }
         }
      } else {
         minModel.setMaximum(new Integer(59));
         secModel.setMaximum(new Integer(59));
      }

      // With zero hours and minutes, the seconds spinner's minimum becomes 1 and a 0 is raised to
      // 1; otherwise 0 is allowed again.
      if (hrs == 0 && min == 0) {
         secModel.setMinimum(new Integer(1));
         if (sec == 0) {
            this.jSpinnerSec.setValue(new Integer(1));
         }
      } else {
         secModel.setMinimum(new Integer(0));
      }

      // The dialog recomputes its interval values and duration after every change.
      this.dialog.updateIntervals();
      this.dialog.updateDuration();
   }

   public void jSpinnerMinValueChanged(PropertyChangeEvent e) {
      this.setSafeInterval();
      int hrs = ((Integer)this.jSpinnerHour.getValue()).intValue();
      int min = ((Integer)this.jSpinnerMin.getValue()).intValue();
      int sec = ((Integer)this.jSpinnerSec.getValue()).intValue();
      SpinnerNumberModel secModel = (SpinnerNumberModel)this.jSpinnerSec.getModel();
      // The seconds cap applies only when both hours and minutes are at their caps; otherwise
      // seconds may reach 59.
      if (hrs >= this.dialog.maxIntervalHours && min >= this.dialog.maxIntervalMinutes) {
         secModel.setMaximum(new Integer(this.dialog.maxIntervalSeconds));
         if (sec >= this.dialog.maxIntervalSeconds) {
            this.jSpinnerSec.setValue(new Integer(this.dialog.maxIntervalSeconds));
         }
      } else {
         secModel.setMaximum(new Integer(59));
      }

      if (hrs == 0 && min == 0) {
         secModel.setMinimum(new Integer(1));
         if (sec == 0) {
            this.jSpinnerSec.setValue(new Integer(1));
         }
      } else {
         secModel.setMinimum(new Integer(0));
      }

      this.dialog.updateIntervals();
      this.dialog.updateDuration();
   }

   public void jSpinnerSecValueChanged(PropertyChangeEvent e) {
      this.setSafeInterval();
      this.dialog.updateIntervals();
      this.dialog.updateDuration();
   }

   public boolean getBadSpinnerValue() {
      // Only enabled spinners count, and a spinner not yet created counts as valid.
      if (this.jSpinnerHour != null && this.jSpinnerHour.isEnabled() && this.jSpinnerHour.getBadSpinnerValue()) {
         return true;
      } else if (this.jSpinnerMin != null && this.jSpinnerMin.isEnabled() && this.jSpinnerMin.getBadSpinnerValue()) {
         return true;
      } else {
         return this.jSpinnerSec != null && this.jSpinnerSec.isEnabled() && this.jSpinnerSec.getBadSpinnerValue();
      }
   }
}

/**
 * Variant with a check box and minute and second spinners but no hour spinner; minutes run from 0
 * to 4. getValue(0) returns 0, so the inherited getInterval gives minutes times 60 plus seconds,
 * and the inherited getBadSpinnerValue skips the missing hour spinner.
 */
public static class JSamplingIntvPanel extends JSpinnerPanel {


   JCheckBox enableCheckBox;
   private JLabel hourLabel;
   private JLabel minuteLabel;
   private JLabel secondLabel;
   private LaunchDialog dialog2;


   protected JSamplingIntvPanel(LaunchDialog parentDialog) {

      super(parentDialog);
      // The check box and labels exist before initComponents, which replaces the labels with new
      // ones.
      this.enableCheckBox = new JCheckBox();
      this.hourLabel = new JLabel();
      this.minuteLabel = new JLabel();
      this.secondLabel = new JLabel();
      this.dialog2 = parentDialog;
   }


   @Override
   public void initComponents(int hours, int minutes, int seconds) {

      //  labels for spinners
      this.hourLabel = new JLabel(UIMessageLibrary.getMessage(845) + " ");
      this.minuteLabel = new JLabel(UIMessageLibrary.getMessage(847) + " ");
      this.secondLabel = new JLabel(UIMessageLibrary.getMessage(849) + " ");

      // Spinners used to display time for interval
      SpinnerModel minuteSpinnerModel;
      try {
         // Minutes outside 0 to 4 fall back to 0.
         minuteSpinnerModel = new SpinnerNumberModel(minutes, 0, 4, 1);
      } catch (IllegalArgumentException e) {
         dialog2.onsetSystem.writeLoggingMessage("Minutes spinner reverting to defaults.");
         minuteSpinnerModel = new SpinnerNumberModel(0, 0, 4, 1);
      }
      this.jSpinnerMin = new OSpinner(minuteSpinnerModel);
      SpinnerModel secondSpinnerModel;
      try {
         secondSpinnerModel = new SpinnerNumberModel(seconds, 0, 59, 1);
      } catch (IllegalArgumentException e) {
         dialog2.onsetSystem.writeLoggingMessage("Seconds spinner reverting to defaults.");
         secondSpinnerModel = new SpinnerNumberModel(1, 0, 59, 1);
      }
      this.jSpinnerSec = new OSpinner(secondSpinnerModel);

      this.hourLabel.setFont(this.hourLabel.getFont().deriveFont(this.hourLabel.getFont().getSize() - 1.0f));
      this.minuteLabel.setFont(this.minuteLabel.getFont().deriveFont(this.minuteLabel.getFont().getSize() - 1.0f));
      this.secondLabel.setFont(this.secondLabel.getFont().deriveFont(this.secondLabel.getFont().getSize() - 1.0f));

      // set checkbox to true if there is an interval time != 0
      if (minutes != 0 || seconds != 0) {
         // Any non-zero starting value ticks the check box, and the spinners' enabled state then
         // follows it.
         this.enableCheckBox.setSelected(true);
      }

      this.setAllEnabled(this.enableCheckBox.isSelected());

      // limit the size of text fields for the spinners
      JSpinner.DefaultEditor minEditor = (JSpinner.DefaultEditor)this.jSpinnerMin.getEditor();
      // Two columns are enough for 0 to 4 minutes and 0 to 59 seconds.
      JFormattedTextField tempField = minEditor.getTextField();
      tempField.setColumns(2);
      JSpinner.DefaultEditor secEditor = (JSpinner.DefaultEditor)this.jSpinnerSec.getEditor();
      tempField = secEditor.getTextField();
      tempField.setColumns(2);

      this.setBackground(null);
      this.setBorder(null);
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      // The row reads check box, minutes, label, seconds, label; the hour label made above is not
      // placed.
      this.add(enableCheckBox);
      this.add(jSpinnerMin);
      this.add(minuteLabel);
      this.add(jSpinnerSec);
      this.add(secondLabel);

      // register GUI listeners
      JSpinner.DefaultEditor minuteEditor = (JSpinner.DefaultEditor)this.jSpinnerMin.getEditor();
      JFormattedTextField minuteField = minuteEditor.getTextField();
      minuteField.addPropertyChangeListener(new MinuteFieldListener(this));
      JSpinner.DefaultEditor secondEditor = (JSpinner.DefaultEditor)this.jSpinnerSec.getEditor();
      JFormattedTextField secondField = secondEditor.getTextField();
      secondField.addPropertyChangeListener(new SecondFieldListener(this));
      this.enableCheckBox.addActionListener(new EnableCheckListener(this));
      this.jSpinnerMin.addVerifyListener(new MinuteVerifyListener2(this));
      this.jSpinnerSec.addVerifyListener(new SecondVerifyListener2(this));
   }


   // varies the enabled state of the input controls for sampling
   //   interval: spinners, minute and second labels
   public void setAllEnabled(boolean enabled) {

      // The spinners and their labels are enabled or disabled together; the check box itself is
      // left alone.
      if (enabled == true) {
         this.jSpinnerMin.setEnabled(true);
         this.jSpinnerSec.setEnabled(true);
         this.minuteLabel.setEnabled(true);
         this.secondLabel.setEnabled(true);
      } else {
         this.jSpinnerMin.setEnabled(false);
         this.jSpinnerSec.setEnabled(false);
         this.minuteLabel.setEnabled(false);
         this.secondLabel.setEnabled(false);
      }
   }


   //// varies spinner values based on value of parameter "which"
   //   (0 = hour, which this panel ignores, 1 = minute, 2 = second)
   @Override
   public void setValue(int which, int value) {

      // Index 0 is ignored because this panel has no hour spinner.
      switch (which) {
      case 0 :
         return;
      case 1 :
         this.jSpinnerMin.setValue(new Integer(value));
         return;
      case 2 :
         this.jSpinnerSec.setValue(new Integer(value));
         return;
      }
   }


   //// returns spinner values based on value of parameter "which"
   //   returns 0 for the hour spinner and for invalid parameter values
   @Override
   public int getValue(int which) {

      switch (which) {
      case 0 :
         return 0;
      case 1 :
         return ((Integer)this.jSpinnerMin.getValue()).intValue();
      case 2 :
         return ((Integer)this.jSpinnerSec.getValue()).intValue();
      }
      return 0;
   }


   //// method called for any change in a spinner value
   public void jSpinnerValueChanged(PropertyChangeEvent evt) {

      // Keeps the value at or under 4 minutes and above zero. At 4 minutes the seconds become 0
      // with a maximum of 0; at 0 minutes the seconds run from 1 to 59; otherwise from 0 to 59.
      int minutes = ((Integer)this.jSpinnerMin.getValue()).intValue();
      int seconds = ((Integer)this.jSpinnerSec.getValue()).intValue();

      SpinnerNumberModel secModel = (SpinnerNumberModel)jSpinnerSec.getModel();

      // seconds cannot exceed zero if minutes is at maximum, which is 4
      if (minutes == 4) {
         jSpinnerSec.setValue(new Integer(0));
         secModel.setMaximum(new Integer(0));
      } else {
         secModel.setMaximum(new Integer(59));
      }

      // seconds cannot be zero when minutes is zero
      if (minutes == 0) {
         secModel.setMaximum(new Integer(59));
         secModel.setMinimum(new Integer(1));
         if (seconds == 0) {
            jSpinnerSec.setValue(new Integer(1));
         }
      } else {
         secModel.setMinimum(new Integer(0));
      }
   }


   // updates spinners
   @Override
   public void setAllValues(int hours, int minutes, int seconds) {

      // A zero value clears the check box and disables the spinners, but the seconds spinner is
      // left showing 1.
      this.jSpinnerMin.setValue(new Integer(minutes));
      this.jSpinnerSec.setValue(new Integer(seconds));
      this.enableCheckBox.setSelected(minutes != 0 || seconds != 0);
      if (minutes == 0 && seconds == 0) {
         jSpinnerSec.setValue(new Integer(1));
      }
      this.setAllEnabled(minutes != 0 || seconds != 0);
   }
}

/**
 * One row of the multi-interval list: row number, hour, minute and second spinners, a sample
 * spinner that the last row swaps for a remaining-sample label, start and stop durations, and a
 * remove button. The dialog's updateIntervals and updateSamples read its values, and its events
 * call back into the dialog.
 */
public static class JIntervalPanel extends OVerifyEventPanel {


   private JSpinnerPanel timeSpinnerPanel;
   JSpinner sampleSpinner;
   private JButton removeButton;
   JLabel headerLabelOne;
   private JLabel headerLabelTwo;
   private JLabel headerLabelThree;
   private JLabel indexLabel;
   JLabel lastIntervalLabel;
   private JPanel durationPanel;
   private JLabel startPrefixLabel;
   private JLabel stopPrefixLabel;
   private JLabel startValueLabel;
   private JLabel stopValueLabel;
   private LaunchDialog parentDialog;
   private int hours;
   private int minutes;
   private int seconds;
   private int sample;
   private int index;
   private LaunchDialog launchDialog;


   /**
    * Splits the interval into hours, minutes and seconds; for example, 3,661.5 gives 1 hour, 61.5
    * left, 1 minute and 1 second. An interval under one second leaves all three at zero, which
    * JSpinnerPanel raises to one second.
    */
   public JIntervalPanel(LaunchDialog launchDialog, LaunchDialog parentDialog, double interval, int samples) {

      super(launchDialog);
      this.launchDialog = launchDialog;
      this.timeSpinnerPanel = new JSpinnerPanel(launchDialog);
      this.removeButton = new JButton();
      this.headerLabelOne = new JLabel();
      this.headerLabelTwo = new JLabel();
      this.headerLabelThree = new JLabel();
      this.indexLabel = new JLabel();
      this.lastIntervalLabel = new JLabel();
      this.durationPanel = new JPanel();
      this.startPrefixLabel = new JLabel();
      this.stopPrefixLabel = new JLabel();
      this.startValueLabel = new JLabel();
      this.stopValueLabel = new JLabel();
      this.parentDialog = null;
      this.hours = 0;
      this.minutes = 0;
      this.seconds = 0;
      this.sample = 1;
      this.index = 0;

      if (interval >= 1) {
         this.hours = (int)(interval / 3600);
         double dRemaining = interval - hours * 3600;
         this.minutes = (int)(dRemaining / 60);
         this.seconds = (int)(dRemaining) - this.minutes * 60;
         if (hours == 0 && minutes == 0 && seconds == 0) {
            seconds = 1;
         }
      }
      // The requested sample count is kept here and clamped later in initComponents.
      this.sample = samples;
      this.parentDialog = parentDialog;
   }


   // initialize the JPanel for this interval
   public void initComponents(int index) {

      // spinner panel for interval
      this.timeSpinnerPanel.initComponents(this.hours, this.minutes, this.seconds);

      // headers for intervals
      this.headerLabelOne.setText(UIMessageLibrary.getMessage(129));
      // Headers show only on row 1; removeInterval turns them on for whichever row becomes first.
      this.headerLabelTwo.setText(UIMessageLibrary.getMessage(130));
      this.headerLabelThree.setText(UIMessageLibrary.getMessage(131));

      // visibility of headers
      if (index == 1) {
         this.headerLabelOne.setVisible(true);
         this.headerLabelTwo.setVisible(true);
         this.headerLabelThree.setVisible(true);
      } else {
         this.headerLabelOne.setVisible(false);
         this.headerLabelTwo.setVisible(false);
         this.headerLabelThree.setVisible(false);
      }

      // initialize sizes of values in disabled state
      this.lastIntervalLabel.setVisible(false);
      // The four-digit text sizes the label before setLastIntervalUI shows it and
      // updateSampleMaximums writes the real count.
      this.lastIntervalLabel.setText("0000");
      this.lastIntervalLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.lastIntervalLabel.setEnabled(false);

      // label that prefixes start value
      this.startPrefixLabel.setVisible(true);
      this.startPrefixLabel.setText(UIMessageLibrary.getMessage(132) + " ");
      this.startPrefixLabel.setFont(this.startPrefixLabel.getFont().deriveFont(this.startPrefixLabel.getFont().getSize() - 1.0f));
      this.startPrefixLabel.setForeground(Color.DARK_GRAY);

      // label that prefixes stop value
      this.stopPrefixLabel.setVisible(true);
      this.stopPrefixLabel.setText(UIMessageLibrary.getMessage(133) + " ");
      this.stopPrefixLabel.setFont(this.stopPrefixLabel.getFont().deriveFont(this.stopPrefixLabel.getFont().getSize() - 1.0f));
      this.stopPrefixLabel.setForeground(Color.DARK_GRAY);

      // label that displays start value
      this.startValueLabel.setVisible(true);
      this.startValueLabel.setFont(this.startValueLabel.getFont().deriveFont(this.startValueLabel.getFont().getSize() - 1.0f));
      FontMetrics metrics = this.startValueLabel.getFontMetrics(this.startValueLabel.getFont());
      // The width of the widest hours, minutes and seconds string fixes the width of both value
      // labels, so the rows' columns line up.
      String widestDuration = "00" + " " + UIMessageLibrary.getMessage(845) + " " +
                    "00" + " " + UIMessageLibrary.getMessage(847) + " " +
                    "00" + " " + UIMessageLibrary.getMessage(849) + " ";
      int width = metrics.stringWidth(widestDuration);
      this.startValueLabel.setPreferredSize(new Dimension(width, metrics.getHeight()));
      this.startValueLabel.setForeground(Color.DARK_GRAY);
      this.startValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);

      // label that displays stop value
      this.stopValueLabel.setVisible(true);
      this.stopValueLabel.setFont(this.stopValueLabel.getFont().deriveFont(this.stopValueLabel.getFont().getSize() - 1.0f));
      this.stopValueLabel.setPreferredSize(new Dimension(width, metrics.getHeight()));
      this.stopValueLabel.setForeground(Color.DARK_GRAY);
      this.stopValueLabel.setVerticalAlignment(SwingConstants.TOP);

      // panel containing start and stop duration value labels
      this.durationPanel.setBackground(null);
      this.durationPanel.setLayout(new GridBagLayout());
      this.durationPanel.add(startPrefixLabel, ODialog.makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.durationPanel.add(startValueLabel,  ODialog.makeGridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      this.durationPanel.add(stopPrefixLabel,  ODialog.makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.durationPanel.add(stopValueLabel,  ODialog.makeGridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

      // index number
      this.index = index;
      this.indexLabel.setVisible(true);
      this.indexLabel.setFont(this.indexLabel.getFont().deriveFont(this.indexLabel.getFont().getSize() - 1.0f));
      this.indexLabel.setText(String.valueOf(index) + ".");

      // create sample spinner
      SpinnerNumberModel spinnerModel;

      // The spinner's maximum is the dialog's capacity. When no capacity is known (-1, with no
      // channel ticked), the maximum becomes one more than the sample count. A count above the
      // maximum is cut to one less than the maximum; for example, a capacity of 100 and 150
      // samples start at 99.
      long maxSamples = launchDialog.getMaxSamples();
      if (maxSamples <= 0) {
         maxSamples = this.sample + 1;
      }
      if (this.sample > maxSamples) {
         this.sample = (int)maxSamples - 1;
      }
      try {
         // A model that the starting count does not fit falls back to 1 with no upper limit.
         spinnerModel = new SpinnerNumberModel(this.sample, 0, (int)maxSamples, 1);
      } catch (IllegalArgumentException e) {
         launchDialog.onsetSystem.writeLoggingMessage("Samples spinner reverting to defaults.");
         spinnerModel = new SpinnerNumberModel(1, 0, Integer.MAX_VALUE, 1);
      }
      this.sampleSpinner = new JSpinner(spinnerModel);
      this.sampleSpinner.setVisible(true);
      // The sample spinner is as tall as the hour spinner and wider by the width of three digits.
      Dimension hourSpinnerSize = this.timeSpinnerPanel.jSpinnerHour.getPreferredSize();
      FontMetrics met = this.sampleSpinner.getFontMetrics(this.sampleSpinner.getFont());
      int digitsWidth = met.stringWidth("000");
      this.sampleSpinner.setPreferredSize(new Dimension(hourSpinnerSize.width + digitsWidth, hourSpinnerSize.height));

      // remove interval button
      this.removeButton.setVisible(true);
      this.removeButton.setBackground(null);
      this.removeButton.setMargin(new Insets(2, 3, 2, 3));
      this.removeButton.setText(UIMessageLibrary.getMessage(134));
      this.removeButton.setToolTipText(UIMessageLibrary.getMessage(135));

      // set panel layout and add components
      this.setBackground(null);
      this.setBorder(null);
      this.setLayout(new GridBagLayout());
      // Row 0 holds the three headers and row 1 the controls, so the row is taller while the
      // headers show; the scroll-pane sizing subtracts the header height for that reason.
      this.add(this.headerLabelOne, ODialog.makeGridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(LaunchDialog.defaultInset, LaunchDialog.defaultInset, 0, 0), 0, 0));
      this.add(this.headerLabelTwo, ODialog.makeGridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(LaunchDialog.defaultInset, 0, 0, LaunchDialog.defaultInset), 0, 0));
      this.add(this.headerLabelThree, ODialog.makeGridBagConstraints(3, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(LaunchDialog.defaultInset, LaunchDialog.defaultInset, 0, LaunchDialog.defaultInset), 0, 0));
      this.add(this.indexLabel,         ODialog.makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, 0, 0), 0, 0));
      this.add(this.timeSpinnerPanel,       ODialog.makeGridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(this.sampleSpinner,    ODialog.makeGridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, LaunchDialog.defaultInset), 0, 0));
      // The sample spinner and the remaining-sample label share cell (2, 1); only one of them is
      // visible at a time.
      this.add(this.lastIntervalLabel, ODialog.makeGridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, LaunchDialog.defaultInset), 0, 0));
      this.add(this.durationPanel,     ODialog.makeGridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, 0, LaunchDialog.defaultInset), 0, 0));
      this.add(this.removeButton,      ODialog.makeGridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, 0, LaunchDialog.defaultInset), 0, 0));

      // The label takes the spinner's size, so swapping them does not shift the row.
      this.lastIntervalLabel.setPreferredSize(this.sampleSpinner.getPreferredSize());

      // register GUI listeners
      this.removeButton.addActionListener(new RemoveButtonListener(this));
      this.timeSpinnerPanel.addVerifyListener(new TimeVerifyListener2(this));
      JSpinner.DefaultEditor defaultEditor = (JSpinner.DefaultEditor)this.sampleSpinner.getEditor();
      JFormattedTextField sampleTextField = defaultEditor.getTextField();
      sampleTextField.addPropertyChangeListener(new SampleFieldListener(this));
   }


   // update start duration value
   public void setDurationStart(String start) {

      this.startValueLabel.setText(start);
      this.startValueLabel.setToolTipText(start);
      this.startPrefixLabel.setToolTipText(start);
   }


   // update stop duration value
   public void setDurationStop(String stop, boolean updateToolTip) {

      // With updateToolTip true, the tooltip becomes centred HTML with the stop time, a line break
      // and message 139; the label text itself stays plain.
      this.stopValueLabel.setText(stop);
      if (updateToolTip == true) {
         String stopTemp = "<HTML><P ALIGN=\"CENTER\">";
         String advisory = UIMessageLibrary.getMessage(139);
         stop = stopTemp + stop + "<BR>" + advisory;
      }
      this.stopValueLabel.setToolTipText(stop);
      this.stopPrefixLabel.setToolTipText(stop);
   }


   // get index number
   public int getIndex() {

      return this.index;
   }


   // set index number
   public void setIndex(int index) {

      this.index = index;
      this.indexLabel.setText(String.valueOf(index) + ".");
   }


   // return duration of interval in seconds
   public int getInterval() {

      return this.timeSpinnerPanel.getInterval();
   }


   public int getSample() {

      // Reads the spinner and caches the value in sample.
      this.sample = ((Integer)this.sampleSpinner.getValue()).intValue();
      return this.sample;
   }


   public void setSample(int samples) {

      this.sample = samples;
      // Setting the spinner also updates the cached sample.
      this.sampleSpinner.setValue(new Integer(samples));
   }


   protected void setFirstIntervalUI() {

      this.headerLabelOne.setVisible(true);
      this.headerLabelTwo.setVisible(true);
      this.headerLabelThree.setVisible(true);
   }


   protected void setLastIntervalUI(boolean disableRemove) {

      // The last row hides and disables its sample spinner and shows the disabled remaining-sample
      // label. The remove button is disabled only when this is the only row.
      this.sampleSpinner.setEnabled(false);
      this.sampleSpinner.setVisible(false);
      this.lastIntervalLabel.setToolTipText(UIMessageLibrary.getMessage(138));
      this.lastIntervalLabel.setVisible(true);
      this.lastIntervalLabel.setEnabled(false);
      this.stopValueLabel.setEnabled(false);
      if (disableRemove == true) {
         this.removeButton.setEnabled(false);
      }
   }


   protected void resetIntervalUI() {

      // Undoes setLastIntervalUI when a row stops being last, enabling the spinner and the remove
      // button again.
      this.lastIntervalLabel.setVisible(false);
      this.lastIntervalLabel.setToolTipText(null);
      this.stopValueLabel.setEnabled(true);
      this.sampleSpinner.setVisible(true);
      this.sampleSpinner.setEnabled(true);
      this.removeButton.setEnabled(true);
   }


   // set the sample count for this interval panel to 1 when it is 0
   protected void setSafeSample() {

      int samples = this.getSample();
      if (samples == 0) {
         this.sampleSpinner.setValue(new Integer(1));
      }
   }


   //// GUI event handlers
   // remove button
   public void jButtonRmvActionPerformed(ActionEvent e) {

      // The row looks itself up in the dialog's list, which matches by identity because Swing
      // components keep Object.equals, removes itself, and the dialog then recomputes and repacks.
      int index = launchDialog.intervalPanels.indexOf(this);
      launchDialog.removeInterval(index);
      launchDialog.updateAllIntervalComponents();
      this.parentDialog.pack();
   }


   // sample spinner
   public void jSpinnerSampleCountValueChanged(PropertyChangeEvent e) {

      // A zero sample count is raised to one before the dialog recomputes samples and durations.
      setSafeSample();
      this.launchDialog.updateSamples();
      this.launchDialog.updateDuration();
   }


   public boolean getBadSpinnerValue() {

      // Only the time spinners are checked; the sample spinner is not.
      return this.timeSpinnerPanel.getBadSpinnerValue();
   }
} // end JIntervalPanel

/**
 * Thread that, once started, sends an idle command every 30 seconds until the messenger's quit
 * flag is set or a fatal exception occurs.
 */
public static class OKeepAlive extends Thread {
   protected OKeepAlive(LaunchDialog dialog, OMessenger messenger, OLogger logger) {
      this.dialog = dialog;
      // The dialog is used only for its log, and the messenger carries the quit flag and the error
      // result.
      this.messenger = messenger;
      this.logger = logger;
   }

   private OLogger logger = null;
   private OMessenger messenger = null;
   private LaunchDialog dialog;

   // sends an idle command to the device every 30 seconds until told to quit
   @Override
   public void run() {
      // The countdown drops once per one-second sleep, so the idle command goes out every 30
      // seconds.
      int countdown = 30;
      this.dialog.onsetSystem.writeLoggingMessage("At the start of the keep-alive thread for the U30 session");

      while(true) {
         try {
            while(true) {
               Thread.sleep(1000L);
               --countdown;
               // The quit flag is checked after each sleep, so the thread stops within about a
               // second of setWorkerQuit.
               if (this.messenger.getWorkerQuit()) {
                  this.dialog.onsetSystem.writeLoggingMessage("U30 session keep-alive thread told to quit, exiting");
                  break;
               }

               // The cast expects an OLoggerOSER; initComponents starts this thread only for an
               // OLoggerUF769.
               if (countdown == 0) {
                  this.dialog.onsetSystem.writeLoggingMessage("Sending a command to the U30 to keep the session alive");
                  countdown = 30;
                  ((OLoggerOSER)this.logger).writeIdleCommand();
               }
            }
         } catch (Exception e) {
            this.dialog.onsetSystem.writeLoggingMessage("Exception caught in OKeepAlive, " + e.getMessage());
            // Only an OException with status 2014 ends the thread. It records that error on the
            // messenger and marks the work as quit and complete. Any other exception restarts the
            // polling loop, and the next idle command goes 30 seconds after the failed one.
            if (!(e instanceof OException) || ((OException)e).getStatus() != 2014) {
               continue;
            }

            this.dialog.onsetSystem.writeLoggingMessage("Exception caught in OKeepAlive sufficient to kill off the thread - exiting");
            this.messenger.setErrorCode(2014);
            this.messenger.setWorkerQuit();
            this.messenger.setTaskComplete();
         }

         // Both a quit request and a fatal exception reach this log line and end the thread.
         this.dialog.onsetSystem.writeLoggingMessage("At the end of the keep-alive thread for the U30");
         return;
      }
   }
}

} // class
