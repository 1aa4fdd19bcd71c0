package Milebex.launch;

import javax.swing.JPanel;

/**
 * A change in the sensor panels of the launch window, posted to its sensor change observer.
 */
public class SensorChangeObject
{
    public enum SENSOR_CHANGE_EVENTS
    {
        ENABLE_CHANGED, MODE_CHANGED, TYPE_CHANGED,
        BEFORE_CHANGING_ITEMS, AFTER_CHANGING_ITEMS,
        BEFORE_REFRESH, AFTER_REFRESH,
        FATAL
    }

    /**
     * The change data of an enable, mode or type change: the sensor panel that changed.
     */
    public static class SensorState
    {
        public JPanel sensorPanel;

        public SensorState(JPanel sensorPanel)
        {
            this.sensorPanel = sensorPanel;
        }
    }

    private SENSOR_CHANGE_EVENTS eventType;
    private Object changeData;

    public SensorChangeObject(SENSOR_CHANGE_EVENTS eventType, Object changeData)
    {
        this.eventType = eventType;
        this.changeData = changeData;
    }

    public SENSOR_CHANGE_EVENTS getEventType()
    {
        return eventType;
    }

    public Object getChangeData()
    {
        return changeData;
    }
}
