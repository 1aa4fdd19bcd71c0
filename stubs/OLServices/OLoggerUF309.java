// Stand-in for the data-logger device library (simulated loggers): the USB logger model with
// alarm-capable channels and extra alarm settings (simulated kind "u14").
package OLServices;

public class OLoggerUF309 extends OLoggerUSB
{
}
