// Stand-in for the data-logger device library (simulated loggers): the library's error, with a
// status code (2014: the connection to the logger is gone).
package OLServices;

public class OException extends Exception
{
    private int status;

    public OException(int level, int status, String message)
    {
        super(message);
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }
}
