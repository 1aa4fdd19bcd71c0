// Stand-in for the data-logger device library (simulated loggers): one logging interval of a
// launch (log interval, sample interval, samples to take there; 0 samples: until the memory is full).
package OLServices;

public class OIntervalItem
{
    private double logIntervalSeconds;
    private double sampleIntervalSeconds;
    private int samplesToTake;
    private String intervalDescription = "";

    public OIntervalItem(double logIntervalSeconds, double sampleIntervalSeconds, int samplesToTake)
    {
        this.logIntervalSeconds = logIntervalSeconds;
        this.sampleIntervalSeconds = sampleIntervalSeconds;
        this.samplesToTake = samplesToTake;
    }

    OIntervalItem copy()
    {
        OIntervalItem item = new OIntervalItem(logIntervalSeconds, sampleIntervalSeconds, samplesToTake);
        item.intervalDescription = intervalDescription;
        return item;
    }

    public double getLogIntervalSeconds()
    {
        return logIntervalSeconds;
    }

    public double getSampleIntervalSeconds()
    {
        return sampleIntervalSeconds;
    }

    public int getSamplesToTake()
    {
        return samplesToTake;
    }

    public String getIntervalDescription()
    {
        return intervalDescription;
    }

    public void setIntervalDescription(String intervalDescription)
    {
        this.intervalDescription = intervalDescription;
    }

    public String toString()
    {
        return logIntervalSeconds + " s x " + samplesToTake;
    }
}
