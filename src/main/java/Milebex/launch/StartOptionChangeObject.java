package Milebex.launch;

/**
 * A new start option of the launch window (a launch type: 0 now, 2 triggered).
 */
public class StartOptionChangeObject
{
    private int startOption;

    public StartOptionChangeObject(int startOption)
    {
        this.startOption = startOption;
    }

    public int getStartOption()
    {
        return startOption;
    }
}
