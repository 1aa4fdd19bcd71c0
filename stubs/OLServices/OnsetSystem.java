// Stand-in for the data-logger device library (simulated loggers): the platform tests and the
// program's log (log4j logger "OLServices").
package OLServices;

import org.apache.log4j.Logger;

public class OnsetSystem
{
    private static final Logger log = Logger.getLogger("OLServices");

    public static boolean isMacintosh()
    {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }

    public static boolean isWindoze()
    {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    /**
     * The digits left after removing every c, as a number: ("1.2.3", '.') gives 123.
     */
    public static int removeTheChars(String s, char c)
    {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) != c)
                digits.append(s.charAt(i));
        }
        return Integer.parseInt(digits.toString());
    }

    public void writeLoggingMessage(String message)
    {
        log.info(message);
    }
}
