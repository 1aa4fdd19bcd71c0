// Stand-in for the data-logger device library (simulated loggers): the tow-time logger model with
// simple alarms and variable intervals (simulated kind "towtime").
package OLServices;

public class OLoggerUF295 extends OLogger
{
}
