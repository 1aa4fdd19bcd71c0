// Stand-in for the data-logger device library (simulated loggers): a sensor that can be plugged
// into an external channel; a scalable one gives raw values that the user may scale.
package OLServices;

public class OExternalSensor
{
    private String name;
    private boolean scalable;

    OExternalSensor(String name, boolean scalable)
    {
        this.name = name;
        this.scalable = scalable;
    }

    public boolean isScalable()
    {
        return scalable;
    }

    public String getNameFromBundle()
    {
        return name;
    }
}
