package Milebex;

import java.util.EventObject;

/**
 * Tells that a verified field has been checked; its source tells whether the text is bad.
 */
public class OVerifyEvent extends EventObject
{
    public OVerifyEvent(Object source)
    {
        super(source);
    }
}
