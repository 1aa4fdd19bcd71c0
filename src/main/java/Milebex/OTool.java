package Milebex;

/**
 * An installed tool, as the update check lists it (name and version).
 */
public class OTool
{
    private String m_sName;
    private String m_sVersion;

    public OTool( String name, String version )
    {
        m_sName = name;
        m_sVersion = version;
    }

    public String getUpdateQueryName()
    {
        return m_sName;
    }

    public String getToolVersion()
    {
        return m_sVersion;
    }
}
