// Stand-in for the data-logger device library (simulated loggers): the remote monitoring station
// on a serial session (simulated kind "u30").
package OLServices;

public class OLoggerUF769 extends OLoggerOSER
{
}
