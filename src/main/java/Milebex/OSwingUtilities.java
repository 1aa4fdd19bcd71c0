package Milebex;

import java.awt.Color;
import java.awt.FontMetrics;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import OLServices.OnsetSystem;

/**
 * Static helpers shared by the dialogs: date formats, time-zone IDs, titled borders, text wrapping
 * and logging of exceptions.
 */
public class OSwingUtilities
{
    /**
     * 100 gives the date alone, 103 the time of day alone; any other style (0) gives date, time and
     * time zone.
     */
    public static SimpleDateFormat getDateFormat(int style)
    {
        if (style == 100)
            return new SimpleDateFormat("MM/dd/yy");
        else if (style == 103)
            return new SimpleDateFormat("HH:mm:ss");
        return new SimpleDateFormat("MM/dd/yy HH:mm:ss z");
    }

    /**
     * Takes the time-zone letters (z, Z, X) and the blanks that follow them out of a date pattern.
     * A blank before the zone stays, so "MM/dd/yy HH:mm:ss z" gives "MM/dd/yy HH:mm:ss " and a zone
     * ID appended to the formatted text stays apart from the time. Quoted text is kept as it is.
     */
    public static String removeTimeZoneChars(String pattern)
    {
        StringBuilder result = new StringBuilder();
        boolean quoted = false;
        int i = 0;
        while (i < pattern.length())
        {
            char c = pattern.charAt(i);
            if (!quoted && "zZX".indexOf(c) >= 0)
            {
                while (i < pattern.length() && "zZX ".indexOf(pattern.charAt(i)) >= 0)
                    i++;
                continue;
            }
            if (c == '\'')
                quoted = !quoted;
            result.append(c);
            i++;
        }
        return result.toString();
    }

    /**
     * The calendar's present offset from GMT, daylight saving included, as an ID such as
     * "GMT-04:00" that TimeZone.getTimeZone accepts.
     */
    public static String getCustomTimeZoneID(Calendar calendar)
    {
        int offsetMinutes = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
        char sign = (offsetMinutes < 0) ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format("GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    public static TitledBorder createTitledBorder(String title)
    {
        return BorderFactory.createTitledBorder(title);
    }

    // A titled border drawn as a line of the given colour, its title in the given font size.
    public static TitledBorder createTitledBorder(String title, Color color, int fontSize)
    {
        TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color), title);
        border.setTitleFont(UIManager.getFont("TitledBorder.font").deriveFont((float)fontSize));
        return border;
    }

    /**
     * Wraps the text at blanks into lines no wider than widthPx in the given font metrics; a word
     * wider than that has a line of its own. The result is HTML with the lines split by <br>.
     */
    public static String reformatUIStringInPixels(String text, FontMetrics fm, int widthPx)
    {
        StringBuilder result = new StringBuilder("<html>");
        String line = "";
        for (String word : text.trim().split("\\s+"))
        {
            if (line.length() == 0)
                line = word;
            else if (fm.stringWidth(line + " " + word) <= widthPx)
                line = line + " " + word;
            else
            {
                result.append(line).append("<br>");
                line = word;
            }
        }
        return result.append(line).append("</html>").toString();
    }

    // Writes the stack trace to the program's log and to stderr.
    public static void printStackTrace(Throwable t, OnsetSystem sys)
    {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        sys.writeLoggingMessage(trace.toString());
        t.printStackTrace();
    }
}
