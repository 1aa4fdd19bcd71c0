// Stand-in for the data-logger device library (simulated loggers): the library's error, with a
// level and a status code (2014: the connection to the logger is gone).
package OLServices;

public class OException extends Exception
{
    private int level;
    private int status;

    public OException(int level, int status, String message)
    {
        super(message);
        this.level = level;
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }
}
