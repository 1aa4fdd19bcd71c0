package Milebex.launch;

/**
 * The status window of the launch window is opening or has closed.
 */
public class StatusActionObject
{
    public enum STATUS_ACTION_EVENTS
    {
        OPENING, CLOSING
    }

    private STATUS_ACTION_EVENTS eventType;

    public StatusActionObject(STATUS_ACTION_EVENTS eventType)
    {
        this.eventType = eventType;
    }

    public STATUS_ACTION_EVENTS getEventType()
    {
        return eventType;
    }
}
