package Milebex;

import java.util.EventObject;

/**
 * The result of checking a verified field: bad when its text cannot be used.
 */
public class OVerifyEvent extends EventObject
{
    private boolean bad;

    public OVerifyEvent(Object source, boolean bad)
    {
        super(source);
        this.bad = bad;
    }

    public boolean isBad()
    {
        return bad;
    }
}
