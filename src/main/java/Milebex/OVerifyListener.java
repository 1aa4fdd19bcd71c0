package Milebex;

import java.util.EventListener;

/**
 * Told each time a verified field is checked, with whether its text is bad.
 */
public interface OVerifyListener extends EventListener
{
    void verified(OVerifyEvent e);
}
