// Stand-in for the data-logger device library (simulated loggers): what a channel measures and
// the units it can be shown in, read from a column header such as "Temp, \u00b0F", "Temp (\u00b0F)"
// or "Temp".
package OLServices;

public class OMeasurement
{
    // measurement name (a header name with a word starting with it matches), then its units
    private static final String[][] KNOWN = {
        { "Temp", "\u00b0C", "\u00b0F" },
        { "RH", "%" },
        { "Pres", "kPa", "psi" },
        { "Volt", "V" }
    };

    private String prop;
    private String[] unitOptions;
    private int unitIndex;

    private OMeasurement(String prop, String[] unitOptions, int unitIndex)
    {
        this.prop = prop;
        this.unitOptions = unitOptions;
        this.unitIndex = unitIndex;
    }

    /**
     * The known units of the header's measurement, the unit it names selected (-1 if it names
     * none). An unknown measurement, or a unit the measurement does not know, gets the header's
     * unit as its only option.
     */
    static OMeasurement fromHeader(String header)
    {
        String name = header.trim();
        String unit = "";
        int comma = name.indexOf(',');
        int open = name.indexOf('(');
        if (comma >= 0)
        {
            unit = name.substring(comma + 1).trim();
            name = name.substring(0, comma).trim();
            // "Temp, \u00b0F (serial numbers)": the unit ends before the bracket
            if (unit.indexOf('(') > 0)
                unit = unit.substring(0, unit.indexOf('(')).trim();
        }
        else if (open >= 0 && name.lastIndexOf(')') > open)
        {
            unit = name.substring(open + 1, name.lastIndexOf(')')).trim();
            name = name.substring(0, open).trim();
        }

        for (int i = 0; i < KNOWN.length; i++)
        {
            if (!(" " + name.toLowerCase()).contains(" " + KNOWN[i][0].toLowerCase()))
                continue;
            String[] units = new String[KNOWN[i].length - 1];
            System.arraycopy(KNOWN[i], 1, units, 0, units.length);
            if (unit.equals(""))
                return new OMeasurement(name, units, -1);
            for (int j = 0; j < units.length; j++)
            {
                if (units[j].replace("\u00b0", "").equalsIgnoreCase(unit.replace("\u00b0", "")))
                    return new OMeasurement(name, units, j);
            }
            return new OMeasurement(name, new String[] { unit }, 0);
        }
        return new OMeasurement(name, new String[] { unit }, unit.equals("") ? -1 : 0);
    }

    public String getProp()
    {
        return prop;
    }

    public String[] getUnitOptions()
    {
        return unitOptions;
    }

    public int getUnitIndex()
    {
        return unitIndex;
    }
}
