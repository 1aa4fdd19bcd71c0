package Milebex.Command;

/**
 * A user action on a view, and whether it was applied
 */
public class Command
{
    private boolean m_bValid = false;

    public Command( String name )
    {
    }

    public void setValid( boolean b )
    {
        m_bValid = b;
    }

    public boolean isValid()
    {
        return m_bValid;
    }
}
