// Stand-in for the data-logger device library (simulated loggers): one channel of a logger or of
// an imported file, with its launch settings (enabled, external sensor, scaling, alarms, event or
// state texts).
package OLServices;

public class OChannel implements Cloneable
{
    OLogger logger;
    int channelNumber;
    // 0: not logged on its own (e.g. the battery), 9: event, 10: state, others: a measurement
    int typeIdentifier;
    boolean real = true;
    boolean external = false;
    int bitSize;
    String longDescription;
    OMeasurement measurement;
    boolean alarmSupported = false;

    boolean enabled = true;
    int sensorIndex = 0;
    boolean channelRaw = false;
    boolean linearScaled = false;
    String scaledChannelName = "";
    String scaledUnits = "";
    double firstRawScalingValue = Double.NaN;
    double secondRawScalingValue = Double.NaN;
    double firstRealScalingValue = Double.NaN;
    double secondRealScalingValue = Double.NaN;

    boolean lowAlarmEnabled = false;
    boolean highAlarmEnabled = false;
    double alarmLow = 0.0;
    double alarmHigh = 0.0;
    short numSamplesLowAlarm = 1;
    short numSamplesHighAlarm = 1;
    byte alarmMode = 0;

    String eventOrStateName = "";
    double eventStepValue = 1.0;
    String eventUnits = "";
    String channelLowDescription = "";
    String channelHighDescription = "";

    OChannel(OLogger logger, int channelNumber, int typeIdentifier, String header, int bitSize)
    {
        this.logger = logger;
        this.channelNumber = channelNumber;
        this.typeIdentifier = typeIdentifier;
        this.longDescription = header;
        this.measurement = OMeasurement.fromHeader(header);
        this.bitSize = bitSize;
    }

    /**
     * A channel of an imported file, from its column header (e.g. "Temp, \u00b0F" or "RH (%)").
     */
    public static OChannel fromColumnHeader(int number, String header)
    {
        return new OChannel(null, number, 1, header, 0);
    }

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e);
        }
    }

    public OMeasurement getMeasurementObj()
    {
        return measurement;
    }

    public OLogger getOLogger()
    {
        return logger;
    }

    public int getChannelNumber()
    {
        return channelNumber;
    }

    public int getChannelTypeIdentifier()
    {
        return typeIdentifier;
    }

    public boolean isReal()
    {
        return real;
    }

    public boolean isExternal()
    {
        return external;
    }

    public int getBitSize()
    {
        return bitSize;
    }

    public String getLongDescription()
    {
        return longDescription;
    }

    public boolean isAlarmSupported()
    {
        return alarmSupported;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public int getSensorIndex()
    {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex)
    {
        this.sensorIndex = sensorIndex;
    }

    public boolean isChannelRaw()
    {
        return channelRaw;
    }

    public void setChannelRaw(boolean channelRaw)
    {
        this.channelRaw = channelRaw;
    }

    public boolean isLinearScaled()
    {
        return linearScaled;
    }

    public void setLinearScaled(boolean linearScaled)
    {
        this.linearScaled = linearScaled;
    }

    public String getScaledChannelName()
    {
        return scaledChannelName;
    }

    public void setScaledChannelName(String scaledChannelName)
    {
        this.scaledChannelName = scaledChannelName;
    }

    public String getScaledUnits()
    {
        return scaledUnits;
    }

    public void setScaledUnits(String scaledUnits)
    {
        this.scaledUnits = scaledUnits;
    }

    public double getFirstRawScalingValue()
    {
        return firstRawScalingValue;
    }

    public void setFirstRawScalingValue(double value)
    {
        firstRawScalingValue = value;
    }

    public double getSecondRawScalingValue()
    {
        return secondRawScalingValue;
    }

    public void setSecondRawScalingValue(double value)
    {
        secondRawScalingValue = value;
    }

    public double getFirstRealScalingValue()
    {
        return firstRealScalingValue;
    }

    public void setFirstRealScalingValue(double value)
    {
        firstRealScalingValue = value;
    }

    public double getSecondRealScalingValue()
    {
        return secondRealScalingValue;
    }

    public void setSecondRealScalingValue(double value)
    {
        secondRealScalingValue = value;
    }

    public boolean isLowAlarmEnabled()
    {
        return lowAlarmEnabled;
    }

    public void setLowAlarmEnabled(boolean enabled)
    {
        lowAlarmEnabled = enabled;
    }

    public boolean isHighAlarmEnabled()
    {
        return highAlarmEnabled;
    }

    public void setHighAlarmEnabled(boolean enabled)
    {
        highAlarmEnabled = enabled;
    }

    public double getAlarmLow()
    {
        return alarmLow;
    }

    public void setAlarmLow(double value)
    {
        alarmLow = value;
    }

    public double getAlarmHigh()
    {
        return alarmHigh;
    }

    public void setAlarmHigh(double value)
    {
        alarmHigh = value;
    }

    public short getNumSamplesLowAlarm()
    {
        return numSamplesLowAlarm;
    }

    public void setNumSamplesLowAlarm(short samples)
    {
        numSamplesLowAlarm = samples;
    }

    public short getNumSamplesHighAlarm()
    {
        return numSamplesHighAlarm;
    }

    public void setNumSamplesHighAlarm(short samples)
    {
        numSamplesHighAlarm = samples;
    }

    public byte getAlarmMode()
    {
        return alarmMode;
    }

    public void setAlarmMode(byte mode)
    {
        alarmMode = mode;
    }

    public String getEventOrStateName()
    {
        return eventOrStateName;
    }

    public void setEventOrStateName(String name)
    {
        eventOrStateName = name;
    }

    public double getEventStepValue()
    {
        return eventStepValue;
    }

    public void setEventStepValue(double value)
    {
        eventStepValue = value;
    }

    public String getEventUnits()
    {
        return eventUnits;
    }

    public void setEventUnits(String units)
    {
        eventUnits = units;
    }

    public String getChannelLowDescription()
    {
        return channelLowDescription;
    }

    public void setChannelLowDescription(String description)
    {
        channelLowDescription = description;
    }

    public String getChannelHighDescription()
    {
        return channelHighDescription;
    }

    public void setChannelHighDescription(String description)
    {
        channelHighDescription = description;
    }
}
