package Milebex;
import OLServices.ODevice;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OnsetSystem;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;

/**
 * Dialog that holds the controls and state for a launch: channel and sensor lists, start and stop
 * choices, alarms, sampling interval, and the keys for the settings of the last launch.
 */
public class LaunchDialog extends ODialog {
    /**
     * getBundle runs when the class is initialized. A missing bundle throws
     * MissingResourceException there, which surfaces as ExceptionInInitializerError and leaves the
     * class unusable for the rest of the run.
     */
    protected static ResourceBundle launchBundle =
        ResourceBundle.getBundle("Milebex/Launch");
    protected static ResourceBundle uimessageBundle =
        ResourceBundle.getBundle("Milebex/UIMessage");
    JButton closeButton = new JButton();
    private JCheckBox enabledCheckBox = new JCheckBox();
    private JButton browseButton = new JButton();
    private JButton helpButton = new JButton();
    JButton closeButton2 = new JButton();
    private JLabel hintLabel = new JLabel();
    private JLabel nameLabel = new JLabel();
    private JLabel descriptionLabel = new JLabel();
    private JLabel serialLabel = new JLabel();
    private JLabel serialValueLabel = new JLabel();
    private JLabel channelLabel2 = new JLabel();
    private JLabel deploymentCountValueLabel = new JLabel();
    JLabel statusLabel = new JLabel();
    JPanel batteryLedPanel = new JPanel();
    /**
     * This creates four empty slots only. Each element stays null until a label is assigned to it.
     */
    private JLabel[] batteryLeds = new JLabel[4];
    private JLabel durationLabel = new JLabel();
    JTextField nameField = new JTextField();
    private JLabel dateLabel = new JLabel();
    private JLabel loggingLabel = new JLabel();
    private JLabel intervalHeaderLabel = new JLabel();
    private JLabel deviceLabel = new JLabel();
    JLabel durationLabel2 = new JLabel();
    JLabel durationValueLabel = new JLabel();
    private JPanel intervalPanel = new JPanel();
    /**
     * Field initializers run in textual order before the constructor body, so this panel receives
     * the dialog while every field declared below it is still null, including channelListPanel,
     * channelScrollPane and all the buttons and labels.
     */
    JSpinnerPanel spinnerPanel = new JSpinnerPanel(this);
    /**
     * Must stay declared above channelScrollPane, which wraps it during field initialization. If
     * it were moved below, the scroll pane would be built around null.
     */
    private JPanel channelListPanel = new JPanel();
    ArrayList channelRows = new ArrayList<>();
    // scrolls the channel list panel
    private JScrollPane channelScrollPane = new JScrollPane(channelListPanel);
    private JButton optionsButton = new JButton();
    private JLabel startLabel = new JLabel();
    private JRadioButton startNowRadio = new JRadioButton();
    private JLabel startAtLabel = new JLabel();
    private JRadioButton startAtRadio = new JRadioButton();
    OSpinner delaySpinner = new OSpinner();
    /**
     * The no-argument model starts at 0 with step 1 and no minimum or maximum. Any bounds must be
     * set on it before its value can be relied on.
     */
    private SpinnerNumberModel delayModel = new SpinnerNumberModel();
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
     * Like spinnerPanel, this panel receives the dialog before the constructor body runs. At that
     * moment samplingLabel, the header, footer, button and alarm fields, and every field without
     * an initializer are still null.
     */
    JSamplingIntvPanel samplingIntervalPanel = new JSamplingIntvPanel(this);
    JLabel samplingLabel = new JLabel();
    /**
     * From here on the fields have no initializer. References start null and primitives start at 0
     * or false until assigned.
     */
    private JPanel headerPanel;
    private JLabel headerLabel;
    private JPanel footerPanel;
    private JLabel footerLabel;
    JPanel buttonPanel;
    private JButton cancelButton;
    JButton launchButton;
    private JButton advancedButton;
    private JLabel alarmLabel;
    private JPanel alarmPanel;
    JScrollPane alarmScrollPane;
    private JPanel alarmListPanel;
    JLabel startDateLabel;
    private JCheckBox intervalCheckBox;
    ODatePicker startDatePicker;
    OSpinner startTimeSpinner;
    private JLabel startTimeLabel;
    MilebexFrame frame;
    OLogger logger;
    private ODevice device;
    OnsetSystem system;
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
     */
    SimpleDateFormat dateFormat;
    /**
     * This is the Swing Timer, so its actions run on the event dispatch thread. It keeps firing
     * until stopped.
     */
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
    /**
     * These start at 0, the same value as the first entry's index, so 0 by itself cannot mean that
     * nothing is selected.
     */
    int selectedChannel;
    int selectedSensor;
    int selectedInterval;
    private int memorySize;
    private StatusDialog statusDialog;
    /**
     * These int constants are copied into callers at compile time, so changing 0 or 1 needs every
     * using class recompiled. The two values must stay distinct.
     */
    public static final int UPPER_CUSTOM = 0;
    public static final int LOWER_CUSTOM = 1;
    public static final Color ENABLED_TEXT = Color.black;
    public static final Color DISABLED_TEXT = Color.lightGray;
    /**
     * These statics are not final and are shared by every instance, so assigning one changes the
     * value seen by all dialogs, including ones already open.
     */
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
     */
    protected boolean m_bContentsFromLastLaunch;
    protected Preferences m_LastLaunchNode;
    /**
     * String constants like these are copied into other classes at compile time, so changing a
     * value needs every class that uses it rebuilt. A value already stored under an old key is not
     * found under a renamed one. Used as Preferences keys, they must stay within
     * Preferences.MAX_KEY_LENGTH of 80 characters; the longest here,
     * LAUNCH_CHANNEL_0_ALARM_HIGH_ENABLED, is 35.
     */
    public static final String LAUNCH_LOGGER_PID = "launch_logger_pid";
    public static final String LAUNCH_EVENT_NAME = "launch_event_name";
    public static final String LAUNCH_EVENT_UNITS = "launch_event_units";
    public static final String LAUNCH_EVENT_STEP_VALUE = "launch_event_step_value";
    /**
     * Three state groups, each with name, open and close keys. The digit counts from 1 to 3,
     * unlike the channel keys, which count from 0.
     */
    public static final String LAUNCH_STATE1_NAME = "launch_state1_name";
    public static final String LAUNCH_STATE1_OPEN = "launch_state1_open";
    public static final String LAUNCH_STATE1_CLOSE = "launch_state1_close";
    public static final String LAUNCH_STATE2_NAME = "launch_state2_name";
    public static final String LAUNCH_STATE2_OPEN = "launch_state2_open";
    public static final String LAUNCH_STATE2_CLOSE = "launch_state2_close";
    public static final String LAUNCH_STATE3_NAME = "launch_state3_name";
    public static final String LAUNCH_STATE3_OPEN = "launch_state3_open";
    public static final String LAUNCH_STATE3_CLOSE = "launch_state3_close";
    /**
     * Per-channel keys exist only for indexes 0 to 7, so a stored count above eight has no
     * matching keys for the extra channels.
     */
    public static final String LAUNCH_NUM_CHANNELS = "launch_num_channels";
    /**
     * Per-channel keys follow "launch_channel_" + n + "_" + suffix with n from 0 to 7, so a key
     * built by concatenation matches these constants exactly.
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
}
