// Stand-in for the data-logger device library (simulated loggers): a logger on USB, with
// external sensors for its external channels and, on some models, extra alarm settings.
package OLServices;

public class OLoggerUSB extends OLogger
{
    boolean extraInfo = false;
    boolean contactsNormallyClosed = false;
    boolean alarmUntilHostContact = false;
    boolean alarmOnLowBattery = false;

    public boolean getU14ExtraInfo()
    {
        return extraInfo;
    }

    public boolean getContactsNormallyClosed()
    {
        return contactsNormallyClosed;
    }

    public boolean getAlarmUntilHostContact()
    {
        return alarmUntilHostContact;
    }

    public boolean getAlarmOnLowBattery()
    {
        return alarmOnLowBattery;
    }

    public OExternalSensor getExternalSensor(int index)
    {
        return externalSensors[index];
    }

    public OExternalSensor[] getExternalSensorArray()
    {
        return externalSensors.clone();
    }
}
