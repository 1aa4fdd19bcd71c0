package Milebex.launch;

import java.util.Observable;

/**
 * The one observable through which status window actions are posted.
 */
public class StatusActionObservable extends Observable
{
    private static StatusActionObservable instance = new StatusActionObservable();

    public static StatusActionObservable getInstance()
    {
        return instance;
    }

    public void statusAction(StatusActionObject action)
    {
        setChanged();
        notifyObservers(action);
    }
}
