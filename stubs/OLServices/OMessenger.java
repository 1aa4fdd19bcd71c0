// Stand-in for the data-logger device library (simulated loggers): the flags a worker thread and
// the window that started it share (quit request, error code, task complete).
package OLServices;

import javax.swing.JLabel;

public class OMessenger
{
    private volatile boolean workerQuit = false;
    private volatile int errorCode = 0;
    private volatile boolean taskComplete = false;

    public OMessenger(JLabel statusLabel)
    {
    }

    public void setWorkerQuit()
    {
        workerQuit = true;
    }

    public boolean getWorkerQuit()
    {
        return workerQuit;
    }

    public void setErrorCode(int code)
    {
        errorCode = code;
    }

    public void setTaskComplete()
    {
        taskComplete = true;
    }
}
