// Stand-in for the data-logger device library (simulated loggers): the launch settings of a logger
// (description, start, intervals, channels and their alarms, scaling, event and state texts), which
// the launch windows read and change and OLogger.launch records.
package OLServices;

import java.util.ArrayList;
import java.util.Calendar;

public class OLaunchParameters
{
    /**
     * The event name, increment and units and the names and open/close texts of the state lines
     * of a logger with event and state channels.
     */
    public static class OEventChannels
    {
        private String eventName = "";
        // one value and one unit per event channel, added at each launch; the last ones count
        private ArrayList<Double> eventValues = new ArrayList<Double>();
        private ArrayList<String> eventUnits = new ArrayList<String>();
        private String[] stateNames = { "", "", "" };
        private String[] lineOpen = { "", "", "" };
        private String[] lineClose = { "", "", "" };

        OEventChannels copy()
        {
            OEventChannels ec = new OEventChannels();
            ec.eventName = eventName;
            ec.eventValues.addAll(eventValues);
            ec.eventUnits.addAll(eventUnits);
            ec.stateNames = stateNames.clone();
            ec.lineOpen = lineOpen.clone();
            ec.lineClose = lineClose.clone();
            return ec;
        }

        /**
         * Writes the launched texts into the channels: state line n's name to the n-th state
         * channel, the last values and units added to the event channels (in order), and keeps
         * only those values.
         */
        void applyTo(ArrayList<OChannel> channels)
        {
            int events = 0;
            for (OChannel ch : channels)
            {
                if (ch.typeIdentifier == 9)
                    events++;
            }
            int firstValue = eventValues.size() - events;
            int firstUnit = eventUnits.size() - events;
            int state = 0;
            int event = 0;
            for (OChannel ch : channels)
            {
                if (ch.typeIdentifier == 10 && state < 3)
                {
                    if (!stateNames[state].equals(""))
                        ch.eventOrStateName = stateNames[state];
                    state++;
                }
                else if (ch.typeIdentifier == 9)
                {
                    if (firstValue + event >= 0)
                        ch.eventStepValue = eventValues.get(firstValue + event);
                    if (firstUnit + event >= 0)
                        ch.eventUnits = eventUnits.get(firstUnit + event);
                    event++;
                }
            }
            if (firstValue > 0)
                eventValues.subList(0, firstValue).clear();
            if (firstUnit > 0)
                eventUnits.subList(0, firstUnit).clear();
        }

        public String getEventName()
        {
            return eventName;
        }

        public void setEventName(String name)
        {
            eventName = name;
        }

        public double getEventStepValue()
        {
            return eventValues.isEmpty() ? 1.0 : eventValues.get(eventValues.size() - 1);
        }

        public void addEventValue(double value)
        {
            eventValues.add(value);
        }

        public String getEventUnits()
        {
            return eventUnits.isEmpty() ? "" : eventUnits.get(eventUnits.size() - 1);
        }

        public void addEventUnits(String units)
        {
            eventUnits.add(units);
        }

        public String getState1Name() { return stateNames[0]; }
        public String getState2Name() { return stateNames[1]; }
        public String getState3Name() { return stateNames[2]; }
        public void setState1Name(String name) { stateNames[0] = name; }
        public void setState2Name(String name) { stateNames[1] = name; }
        public void setState3Name(String name) { stateNames[2] = name; }

        public String getLine1Open() { return lineOpen[0]; }
        public String getLine2Open() { return lineOpen[1]; }
        public String getLine3Open() { return lineOpen[2]; }
        public void setLine1Open(String text) { lineOpen[0] = text; }
        public void setLine2Open(String text) { lineOpen[1] = text; }
        public void setLine3Open(String text) { lineOpen[2] = text; }

        public String getLine1Close() { return lineClose[0]; }
        public String getLine2Close() { return lineClose[1]; }
        public String getLine3Close() { return lineClose[2]; }
        public void setLine1Close(String text) { lineClose[0] = text; }
        public void setLine2Close(String text) { lineClose[1] = text; }
        public void setLine3Close(String text) { lineClose[2] = text; }
    }

    int productID;
    int deploymentCount = 0;
    String launchDescription = "";
    ArrayList<OChannel> channels = new ArrayList<OChannel>();
    ArrayList<OIntervalItem> intervals = new ArrayList<OIntervalItem>();
    // 0 now, 1 delayed (interval-aligned), 2 triggered, 3 at a date and time, 4 manual
    int launchType = 0;
    Calendar newLaunchTime = Calendar.getInstance();
    boolean wrapEnabled = false;
    String deployNotes = null;
    int subInterval = 0;
    boolean logBattery = false;
    boolean contactsNormallyClosed = false;
    boolean alarmUntilHostContact = false;
    boolean lowBatteryAlarms = false;
    boolean usUnits = false;
    OEventChannels eventChannels = null;

    OLaunchParameters(int productID)
    {
        this.productID = productID;
    }

    /**
     * A copy that can be edited without changing this one (channels, intervals, event texts and
     * the start time are copied too).
     */
    OLaunchParameters copy()
    {
        OLaunchParameters p = new OLaunchParameters(productID);
        p.deploymentCount = deploymentCount;
        p.launchDescription = launchDescription;
        for (OChannel ch : channels)
            p.channels.add((OChannel)ch.clone());
        for (OIntervalItem item : intervals)
            p.intervals.add(item.copy());
        p.launchType = launchType;
        p.newLaunchTime = (Calendar)newLaunchTime.clone();
        p.wrapEnabled = wrapEnabled;
        p.deployNotes = deployNotes;
        p.subInterval = subInterval;
        p.logBattery = logBattery;
        p.contactsNormallyClosed = contactsNormallyClosed;
        p.alarmUntilHostContact = alarmUntilHostContact;
        p.lowBatteryAlarms = lowBatteryAlarms;
        p.usUnits = usUnits;
        p.eventChannels = (eventChannels == null) ? null : eventChannels.copy();
        return p;
    }

    public int getProductID()
    {
        return productID;
    }

    public int getDeploymentCount()
    {
        return deploymentCount;
    }

    public String getLaunchDescription()
    {
        return launchDescription;
    }

    public void setLaunchDescription(String description)
    {
        launchDescription = description;
    }

    public int getNumberOfChannels()
    {
        return channels.size();
    }

    public OChannel getChannel(int index)
    {
        return channels.get(index);
    }

    public ArrayList<OChannel> getChannels()
    {
        return channels;
    }

    /**
     * The index-th channel that supports alarms, counted in channel order.
     */
    public OChannel getAlarmChannel(int index)
    {
        return getAlarmChannelList().get(index);
    }

    public ArrayList<OChannel> getAlarmChannelList()
    {
        ArrayList<OChannel> list = new ArrayList<OChannel>();
        for (OChannel ch : channels)
        {
            if (ch.alarmSupported)
                list.add(ch);
        }
        return list;
    }

    /**
     * The first interval's log interval in seconds, 0 without intervals.
     */
    public double getLoggingInterval()
    {
        return intervals.isEmpty() ? 0.0 : intervals.get(0).getLogIntervalSeconds();
    }

    public ArrayList<OIntervalItem> getIntervals()
    {
        return intervals;
    }

    public void clearIntervals()
    {
        intervals.clear();
    }

    /**
     * One interval that logs until the memory is full.
     */
    public void addIntervalItem(double seconds)
    {
        intervals.add(new OIntervalItem(seconds, seconds, 0));
    }

    public void addIntervalItem(double seconds, int samples)
    {
        intervals.add(new OIntervalItem(seconds, seconds, samples));
    }

    public int getLaunchType()
    {
        return launchType;
    }

    public void setLaunchType(int launchType)
    {
        this.launchType = launchType;
    }

    public Calendar getNewLaunchTime()
    {
        return newLaunchTime;
    }

    public void setNewLaunchTime(Calendar time)
    {
        newLaunchTime = time;
    }

    public boolean getWrapEnabled()
    {
        return wrapEnabled;
    }

    public void setWrapEnabled(boolean wrapEnabled)
    {
        this.wrapEnabled = wrapEnabled;
    }

    public String getDeployNotes()
    {
        return deployNotes;
    }

    public void setDeployNotes(String notes)
    {
        deployNotes = notes;
    }

    public int getSubInterval()
    {
        return subInterval;
    }

    public void setSubInterval(int seconds)
    {
        subInterval = seconds;
    }

    public boolean getLogBattery()
    {
        return logBattery;
    }

    public void setLogBattery(boolean logBattery)
    {
        this.logBattery = logBattery;
    }

    public void setContactsNormallyClosed(boolean closed)
    {
        contactsNormallyClosed = closed;
    }

    public void setAlarmUntilHostContact(boolean untilContact)
    {
        alarmUntilHostContact = untilContact;
    }

    public void setLowBatteryAlarms(boolean alarm)
    {
        lowBatteryAlarms = alarm;
    }

    public void setUSUnits(boolean usUnits)
    {
        this.usUnits = usUnits;
    }

    public OEventChannels getEventChannels()
    {
        return eventChannels;
    }

    /**
     * Bytes the launch header takes: a fixed part, a block per channel and a block per interval.
     */
    public int getHeaderSize()
    {
        return 64 + 16 * channels.size() + 8 * intervals.size();
    }
}
