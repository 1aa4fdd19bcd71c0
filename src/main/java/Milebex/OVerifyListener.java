package Milebex;

import java.util.EventListener;

/**
 * Told each time a verified field is checked.
 */
public interface OVerifyListener extends EventListener
{
    void verified(OVerifyEvent e);
}
