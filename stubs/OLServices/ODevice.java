// Stand-in for the data-logger device library (simulated loggers): the identity of the connected
// logger.
package OLServices;

public class ODevice
{
    private String description;
    private String serialNumber;
    private int versionNumber;
    private int pid;

    ODevice(String description, String serialNumber, int versionNumber, int pid)
    {
        this.description = description;
        this.serialNumber = serialNumber;
        this.versionNumber = versionNumber;
        this.pid = pid;
    }

    public String getDescription()
    {
        return description;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public int getVersionNumber()
    {
        return versionNumber;
    }

    public int getPID()
    {
        return pid;
    }
}
