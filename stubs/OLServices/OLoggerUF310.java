// Stand-in for the data-logger device library (simulated loggers): a sibling model of
// OLoggerUF309 (no simulated kind of its own).
package OLServices;

public class OLoggerUF310 extends OLoggerUSB
{
}
