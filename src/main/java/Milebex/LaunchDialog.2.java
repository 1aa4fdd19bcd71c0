package Milebex;
import OLServices.ODevice;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OMessenger;
import OLServices.OnsetSystem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpinnerDateModel;

/** Modal dialog for launching a logger.
  */
public   class LaunchDialog extends ODialog
{
    // Resource Bundle.

    protected static ResourceBundle
    launchBundle = ResourceBundle.getBundle ("Milebex/Launch");

    // Attributes.

    private JPanel
    channelPanel;

    private JLabel
    channelLabel;

    private JPanel
    alarmPanel;

    private JLabel
    alarmLabel;

    JPanel
    actionPanel;

    private JButton
    alarmsButton;

    JButton
    cancelButton;

    private JButton
    actionButton;

    private JLabel
    conditionLabel;

    private JPanel
    channelPanel2;

    JScrollPane
    channelScrollPane;

    private JPanel
    buttonPanel;

    JLabel
    footerLabel;

    MilebexFrame
    parentFrame   = null;

    OLogger
    logger        = null;

    private ODevice
    device        = null;

    OnsetSystem
    onsetSystem   = null;

    OLaunchParameters
    launchParameters = null;


    /**
     * A ButtonGroup lets only one of its buttons be selected at a time.
     */
    ButtonGroup
    buttonGroup   = new ButtonGroup ();

    ArrayList
    channelCheckBoxes = new ArrayList ();

    ArrayList
    channelPanels = new ArrayList ();

    private ArrayList
    externalSensorCombos = new ArrayList ();

    Calendar
    calendar           = null;

    /**
     * This starts at -1, the same value as the lDelayTime default.
     */
    private long
    delayTimeMillis = -1L;

    private SpinnerDateModel
    startDateModel =  null;

    private SpinnerDateModel
    endDateModel =  null;

    /**
     * This stays null until the constructor sets it to the zone-free pattern.
     */
    SimpleDateFormat
    dateFormat =  null;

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
     * This array runs parallel to customIntervalNames: index i names the rate at the same index
     * here, so index 3 pairs "10.hertz" with 10. Both must keep the same length and order.
     */
    private int []
    hertzValues = new int []
    {
        2, 4, 5, 10, 20, 25, 50, 100
    };

    /**
     * Selecting one rate button in this group clears the one selected before it.
     */
    private ButtonGroup
    intervalGroup = new ButtonGroup ();

    boolean
    fastLogging = false;

    private boolean
    dirty = false;

    private boolean
    singleInterval = true;

    private long
    maxSamples = 0;

    private int
    intervalCount = 0;

    private int
    maxIntervals = 0;

    int
    delayHours = 0;

    int
    delayMinutes = 0;

    int
    currentIndex = 0;

    private int
    maxDelay = 0;

    private StatusDialog
    statusDialog = null;

    protected boolean
    m_bContentsFromLastLaunch = false;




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

    public static final String
    LAUNCH_NUM_INTERVALS = "launch_num_intervals";

    /**
     * There are four keys for each interval slot, and the slots run from 0 to 7. The stored text
     * reads "sampleintvseconds" where the constant names say SAMPINTV. Changing a key string would
     * leave entries already saved under the old key unread.
     */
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
     * -1 cannot be a real channel count, so this default is always told apart from an actual
     * count.
     */
    public static final int
    iNumberOfChannels			= -1;

    public static final boolean
    bChannelEnable              = false;

    public static final int
    iChannelSensorIndex         = 0;

    public static final int
    iAlarmEnabled               = -1;

    public static final int
    iAlarmSamples               = 0;

    public static final int
    iAlarmMode                  = -1;

    /**
     * NaN never compares equal to anything, itself included, so an unset alarm value has to be
     * tested with Double.isNaN rather than ==.
     */
    public static final double
    dblAlarmValue               = Double.NaN;

    public static final int
    iScalingEnabled             = -1;

    public static final String
    strScalingName              = "";

    public static final String
    strScalingUnits             = "";

    /**
     * The raw and scaled defaults are NaN as well, so test them with Double.isNaN and not by
     * comparing values.
     */
    public static final double
    dblRaw                      = Double.NaN;

    public static final double
    dblScaled                   = Double.NaN;

    public static final String
    strLaunchDescription        = "";

    /**
     * The interval defaults use -1 in the same way, as values outside any real count or duration.
     */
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
    protected LaunchDialog. OKeepAlive
    myKeepAliveObject;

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
        // The dialog is modal, and the title given here is replaced below once the launch kind is
        // known from the parent frame.
        super ( parent, launchBundle.getString ("launch.logger"), true);

        new JLabel ();
        new JLabel ();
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
        // The scroll pane wraps channelPanel2, so that panel must be created before this line or
        // the pane would wrap null.
        channelScrollPane = new JScrollPane (channelPanel2);
        buttonPanel = new JPanel ();
        footerLabel = new JLabel ();

        // A null parent throws a NullPointerException here, since the frame is read for its launch
        // mode and its logger, device and system.
        if ( !parent.m_bManufLaunch )
            this. setTitle (launchBundle. getString ("launch.logger"));
        else
            this. setTitle (launchBundle. getString ("header.creation"));

        // These references are read from the parent once, at construction, and kept for the life
        // of the dialog.
        this. parentFrame = parent;
        logger = parent.getOLogger ();
        device = parent.getODevice ();
        onsetSystem = parent.getOnsetSystem ();

        dateFormat = OSwingUtilities.getDateFormat ( 0 );

        // Remove the time zone characters from the date pattern.
        String
        tempFormatString = dateFormat.toPattern ();

        // The zone characters are taken out of the pattern so formatted dates show no time zone.
        tempFormatString = OSwingUtilities.removeTimeZoneChars(tempFormatString);

        // The cleaned pattern is applied to the same format instance, so later formatting through
        // dateFormat leaves out the zone.
        dateFormat.applyPattern(tempFormatString);

    }
}
