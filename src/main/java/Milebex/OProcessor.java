package Milebex;

/**
 * An installed data processor (data assistant), as the update check lists it (name and version).
 */
public class OProcessor
{
    private String m_sName;
    private String m_sVersion;

    public OProcessor( String name, String version )
    {
        m_sName = name;
        m_sVersion = version;
    }

    public String getUpdateQueryName()
    {
        return m_sName;
    }

    public String getVersion()
    {
        return m_sVersion;
    }
}
