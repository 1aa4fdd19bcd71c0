// Stand-in for the data-logger device library (simulated loggers): the connected logger. connect()
// builds the simulated logger that the system property milebex.logger names (usb, fast, u14, u30,
// evtstate, towtime, hws, ld2); launch() records a launch on it.
package OLServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class OLogger
{
    ODevice device;
    // the launch the logger holds now (the last one recorded)
    OLaunchParameters launchParameters;
    Calendar lastLaunchTime = Calendar.getInstance();
    int maxIntervals = 1;
    boolean fastLoggingSupported = false;
    int[] intervalDivisors = new int[0];
    boolean simpleAlarms = false;
    boolean variableIntervals = false;
    boolean stateBattery = false;
    boolean triggeredStart = true;
    boolean coupler = false;
    boolean button = false;
    // seconds
    int maxInterval = 18 * 3600;
    int maxDelay = 18 * 86400;
    // bytes
    int memorySize = 65536;
    int potentialHeaderSize = 512;
    double batteryVoltage = 3.0;
    // 0 good, 1 low, 2 replace
    int batteryState = 0;
    short versionNumber = 0;
    OExternalSensor[] externalSensors = new OExternalSensor[0];
    // default event and state texts by the index the event/state panels use (7: event name,
    // 8 + 2 * row: state name and open text, 9 + 2 * row: closed text)
    String[] eventDescriptions = new String[0];
    String[] eventProperties = new String[0];
    volatile boolean connected = true;
    OnsetSystem system = new OnsetSystem();

    public static OLogger connect()
    {
        return connect(System.getProperty("milebex.logger", "usb"));
    }

    /**
     * Builds the simulated logger of the given kind, holding a previous launch (twelve days ago,
     * started at once).
     */
    public static OLogger connect(String kind)
    {
        OLogger logger;
        OChannel ch;
        switch (kind)
        {
            case "usb":
                logger = new OLoggerUSB();
                logger.setUp(new ODevice("Four-channel logger with external inputs", "1021457", 112, 300),
                             "Greenhouse north", 3);
                logger.maxIntervals = 8;
                logger.coupler = true;
                logger.externalSensors = new OExternalSensor[] {
                    new OExternalSensor("Temperature sensor (\u00b0C)", false),
                    new OExternalSensor("4-20 mA input", true),
                    new OExternalSensor("0-2.5 V DC input", true),
                    new OExternalSensor("Light intensity sensor (lux)", false) };
                logger.addChannel(1, "Temp, \u00b0C", 12);
                ch = logger.addChannel(0, "Battery, V", 8);
                ch.real = false;
                logger.addExternalChannel(2, "External 1", 12, 0);
                logger.addExternalChannel(3, "External 2", 12, 1).enabled = false;
                logger.launchParameters.addIntervalItem(60.0, 1440);
                logger.launchParameters.addIntervalItem(600.0, 0);
                break;
            case "fast":
                logger = new OLoggerUSB();
                logger.setUp(new ODevice("Fast analog logger", "1033902", 120, 301), "Pump vibration", 1);
                logger.fastLoggingSupported = true;
                logger.intervalDivisors = new int[] { 1, 2, 4, 5, 10, 20, 25, 50 };
                logger.button = true;
                logger.memorySize = 524288;
                logger.externalSensors = new OExternalSensor[] {
                    new OExternalSensor("0-2.5 V DC input", true),
                    new OExternalSensor("0-10 V DC input", true),
                    new OExternalSensor("Temperature sensor (\u00b0C)", false) };
                logger.addChannel(1, "Temp, \u00b0C", 12);
                ch = logger.addChannel(0, "Battery, V", 8);
                ch.real = false;
                logger.addExternalChannel(2, "Analog input 1", 12, 0);
                logger.addExternalChannel(3, "Analog input 2", 12, 1);
                logger.launchParameters.addIntervalItem(1.0);
                break;
            case "u14":
                logger = new OLoggerUF309();
                logger.setUp(new ODevice("LCD temperature/RH logger with external input", "2004711", 105, 309),
                             "Cold store 2", 5);
                OLoggerUSB extra = (OLoggerUSB)logger;
                extra.extraInfo = true;
                extra.contactsNormallyClosed = true;
                extra.alarmUntilHostContact = false;
                extra.alarmOnLowBattery = true;
                logger.button = true;
                logger.batteryVoltage = 3.6;
                logger.externalSensors = new OExternalSensor[] {
                    new OExternalSensor("Temperature sensor (\u00b0C)", false),
                    new OExternalSensor("4-20 mA input", true) };
                // a measured battery channel that the launch window does not list
                logger.addChannel(0, "Battery, V", 8);
                ch = logger.addChannel(1, "Temp, \u00b0C", 12);
                ch.alarmSupported = true;
                ch.highAlarmEnabled = true;
                ch.alarmHigh = 8.0;
                ch.numSamplesHighAlarm = 3;
                ch.alarmLow = -25.0;
                ch = logger.addChannel(2, "RH, %", 12);
                ch.alarmSupported = true;
                ch.alarmHigh = 90.0;
                ch.alarmLow = 10.0;
                ch = logger.addExternalChannel(3, "External 1", 12, 1);
                ch.alarmSupported = true;
                ch.alarmHigh = 20.0;
                ch.alarmLow = 4.0;
                logger.launchParameters.addIntervalItem(300.0);
                break;
            case "u30":
                logger = new OLoggerUF769();
                logger.setUp(new ODevice("Remote monitoring station", "9840012", 210, 769), "Field site A", 7);
                logger.maxIntervals = 4;
                logger.variableIntervals = true;
                logger.triggeredStart = false;
                logger.memorySize = 524288;
                logger.potentialHeaderSize = 1024;
                logger.batteryVoltage = 4.1;
                ch = logger.addChannel(0, "Battery, V", 8);
                ch.real = false;
                ch = logger.addChannel(1, "Temp, \u00b0C", 12);
                ch.alarmSupported = true;
                ch.highAlarmEnabled = true;
                ch.alarmHigh = 35.0;
                ch.alarmLow = -10.0;
                ch = logger.addChannel(2, "RH, %", 12);
                ch.alarmSupported = true;
                ch.alarmHigh = 95.0;
                ch.alarmLow = 5.0;
                ch = logger.addChannel(3, "Solar Radiation, W/m\u00b2", 12);
                ch.alarmSupported = true;
                ch.alarmHigh = 1200.0;
                logger.launchParameters.addIntervalItem(600.0, 144);
                logger.launchParameters.addIntervalItem(3600.0, 0);
                break;
            case "evtstate":
                logger = new OLoggerUSB();
                logger.setUp(new ODevice("State and event logger", "1187730", 101, 280), "Pump house doors", 2);
                logger.coupler = true;
                logger.eventDescriptions = new String[] { "", "", "", "", "", "", "",
                    "Events", "Open", "Closed", "Off", "On", "Low", "High" };
                logger.eventProperties = new String[] { "", "", "", "", "", "", "",
                    "Event", "Door", "", "Pump", "", "Level", "" };
                ch = logger.addChannel(0, "Battery, V", 8);
                ch.real = false;
                logger.addChannel(10, "State 1", 1);
                logger.addChannel(10, "State 2", 1);
                logger.addChannel(10, "State 3", 1);
                logger.addChannel(9, "Event", 16);
                logger.addChannel(1, "Temp, \u00b0C", 10);
                logger.launchParameters.eventChannels = new OLaunchParameters.OEventChannels();
                logger.launchParameters.addIntervalItem(60.0);
                break;
            case "towtime":
                logger = new OLoggerUF295();
                logger.setUp(new ODevice("Tow-time logger", "3301268", 102, 295), "Trawl 14", 11);
                logger.maxIntervals = 2;
                logger.simpleAlarms = true;
                logger.variableIntervals = true;
                logger.maxDelay = 7 * 86400;
                logger.memorySize = 32768;
                logger.launchParameters.wrapEnabled = true;
                logger.launchParameters.launchType = 2;
                ch = logger.addChannel(1, "Temp, \u00b0C", 10);
                ch.alarmSupported = true;
                ch.alarmHigh = 15.0;
                ch.alarmLow = 2.0;
                logger.addChannel(2, "Pressure, kPa", 10);
                logger.launchParameters.addIntervalItem(10.0, 360);
                logger.launchParameters.addIntervalItem(300.0, 0);
                logger.launchParameters.intervals.get(0).setIntervalDescription("Towing");
                logger.launchParameters.intervals.get(1).setIntervalDescription("Not towing");
                break;
            case "hws":
                logger = new OLoggerUSB();
                logger.setUp(new ODevice("Weather station", "5520934", 130, 260), "Roof station", 4);
                logger.triggeredStart = false;
                logger.stateBattery = true;
                logger.memorySize = 524288;
                logger.potentialHeaderSize = 1024;
                logger.batteryVoltage = 6.2;
                ch = logger.addChannel(0, "Battery, V", 8);
                ch.real = false;
                logger.addChannel(1, "Temp, \u00b0C", 12);
                logger.addChannel(2, "RH, %", 12);
                logger.addChannel(3, "Wind Speed, m/s", 12);
                logger.addChannel(4, "Rain, mm", 16);
                logger.launchParameters.addIntervalItem(600.0);
                logger.launchParameters.subInterval = 10;
                logger.launchParameters.logBattery = true;
                logger.launchParameters.deployNotes = "Mast 2, 3 m above the roof";
                break;
            case "ld2":
                logger = new OLoggerUSB();
                logger.setUp(new ODevice("Sensor logger", "6610385", 140, 330), "Warehouse", 1);
                logger.button = true;
                logger.batteryVoltage = 2.75;
                logger.batteryState = 1;
                logger.externalSensors = new OExternalSensor[] {
                    new OExternalSensor("Temperature sensor (\u00b0C)", false),
                    new OExternalSensor("0-5 V DC input", true) };
                ch = logger.addChannel(0, "Battery, V", 8);
                ch.real = false;
                logger.addChannel(1, "Temp, \u00b0C", 12);
                logger.addChannel(2, "RH, %", 12);
                logger.addExternalChannel(3, "External 1", 12, 1);
                logger.launchParameters.addIntervalItem(300.0);
                break;
            default:
                throw new IllegalArgumentException("No simulated logger of kind " + kind);
        }
        logger.system.writeLoggingMessage("Connected to the simulated " + kind + " logger, serial "
                                          + logger.device.getSerialNumber());
        return logger;
    }

    private void setUp(ODevice device, String description, int deployments)
    {
        this.device = device;
        versionNumber = (short)device.getVersionNumber();
        launchParameters = new OLaunchParameters(device.getPID());
        launchParameters.launchDescription = description;
        launchParameters.deploymentCount = deployments;
        lastLaunchTime.add(Calendar.DAY_OF_MONTH, -12);
        launchParameters.newLaunchTime = (Calendar)lastLaunchTime.clone();
    }

    private OChannel addChannel(int type, String header, int bits)
    {
        OChannel ch = new OChannel(this, launchParameters.channels.size(), type, header, bits);
        launchParameters.channels.add(ch);
        return ch;
    }

    private OChannel addExternalChannel(int type, String header, int bits, int sensorIndex)
    {
        OChannel ch = addChannel(type, header, bits);
        ch.external = true;
        ch.sensorIndex = sensorIndex;
        ch.channelRaw = externalSensors[sensorIndex].isScalable();
        return ch;
    }

    /**
     * Records a launch: the logger now holds a copy of p, one deployment more, launched now.
     */
    public void launch(OLaunchParameters p)
    {
        // Only keeps a copy of the settings in memory and writes a log message; no logger is
        // programmed here, unlike the device library, where launching sends these settings to the
        // connected logger.
        int deployments = launchParameters.deploymentCount + 1;
        launchParameters = p.copy();
        launchParameters.deploymentCount = deployments;
        if (launchParameters.eventChannels != null)
            launchParameters.eventChannels.applyTo(launchParameters.channels);
        lastLaunchTime = Calendar.getInstance();

        StringBuilder channels = new StringBuilder();
        for (OChannel ch : launchParameters.channels)
        {
            channels.append(channels.length() == 0 ? "" : ", ").append(ch.channelNumber + 1)
                    .append(ch.enabled ? " on" : " off");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        format.setTimeZone(launchParameters.newLaunchTime.getTimeZone());
        system.writeLoggingMessage("Launched logger " + device.getSerialNumber() + " (PID " + device.getPID()
                                   + "): deployment " + deployments + ", \"" + launchParameters.launchDescription
                                   + "\", launch type " + launchParameters.launchType + ", start "
                                   + format.format(launchParameters.newLaunchTime.getTime()) + ", intervals "
                                   + launchParameters.intervals + ", channels [" + channels + "]");
    }

    /**
     * A copy of the launch the logger holds, to be edited for the next launch.
     */
    public OLaunchParameters getLaunchParameters()
    {
        return launchParameters.copy();
    }

    /**
     * Copies of the logger's channels as last launched.
     */
    public ArrayList<OChannel> getChannels()
    {
        return getLaunchParameters().channels;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public void closeLoggerConnection()
    {
        // Only clears the flag and writes a log message; no link to a device is closed, unlike the
        // device library, where this ends the connection to the logger.
        connected = false;
        system.writeLoggingMessage("Closed the connection to logger " + device.getSerialNumber());
    }

    public ODevice getDevice()
    {
        return device;
    }

    public void setVersionNumber(short version)
    {
        versionNumber = version;
    }

    public int getMaxIntervals()
    {
        return maxIntervals;
    }

    public boolean isFastLoggingSupported()
    {
        return fastLoggingSupported;
    }

    public int[] getPossibleIntervalDivisors()
    {
        return intervalDivisors.clone();
    }

    public boolean supportsSimpleAlarms()
    {
        return simpleAlarms;
    }

    public boolean supportsVariableIntervals()
    {
        return variableIntervals;
    }

    public boolean hasStateBattery()
    {
        return stateBattery;
    }

    public boolean supportsTriggeredStart()
    {
        return triggeredStart;
    }

    public boolean hasCoupler()
    {
        return coupler;
    }

    public boolean hasButton()
    {
        return button;
    }

    public int getMaxInterval()
    {
        return maxInterval;
    }

    public int getMaxDelay()
    {
        return maxDelay;
    }

    public Calendar getLastLaunchTime()
    {
        return (Calendar)lastLaunchTime.clone();
    }

    /**
     * Seconds from the last launch to its start, for a delayed or dated start; 0 otherwise.
     */
    public int getDelay()
    {
        if (launchParameters.launchType != 1 && launchParameters.launchType != 3)
            return 0;
        long millis = launchParameters.newLaunchTime.getTimeInMillis() - lastLaunchTime.getTimeInMillis();
        return (int)Math.max(0, millis / 1000);
    }

    /**
     * True while a delayed or dated start still lies ahead.
     */
    public boolean isOnDelay()
    {
        return getDelay() > 0 && launchParameters.newLaunchTime.after(Calendar.getInstance());
    }

    public double getBatteryVoltageLevel()
    {
        return batteryVoltage;
    }

    public int getBatteryState()
    {
        return batteryState;
    }

    public String[] getExternalSensors()
    {
        String[] names = new String[externalSensors.length];
        for (int i = 0; i < names.length; i++)
            names[i] = externalSensors[i].getNameFromBundle();
        return names;
    }

    public int getMemorySize()
    {
        return memorySize;
    }

    public int getPotentialHeaderSize()
    {
        return potentialHeaderSize;
    }

    public String getEventDescription(int index)
    {
        return index < eventDescriptions.length ? eventDescriptions[index] : "";
    }

    public String getEventProperty(int index)
    {
        return index < eventProperties.length ? eventProperties[index] : "";
    }
}
