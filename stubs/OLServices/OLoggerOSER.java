// Stand-in for the data-logger device library (simulated loggers): a logger on a serial session,
// which closes unless an idle command keeps it alive.
package OLServices;

public class OLoggerOSER extends OLogger
{
    private int idleCommands = 0;

    /**
     * Counts and logs an idle command; fails with status 2014 once the connection is closed.
     */
    public synchronized void writeIdleCommand() throws OException
    {
        if (!isConnected())
            throw new OException(2, 2014, "The connection to logger " + device.getSerialNumber() + " is closed");
        idleCommands++;
        system.writeLoggingMessage("Idle command " + idleCommands + " sent to logger " + device.getSerialNumber());
    }
}
