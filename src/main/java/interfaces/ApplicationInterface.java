package interfaces;

import Milebex.Milebex_2;

/**
 * Gives the rest of the program the running application and its main window
 */
public class ApplicationInterface
{
    private static ApplicationInterface instance = new ApplicationInterface();

    private Milebex_2 mainApplication;

    public static ApplicationInterface useInstance()
    {
        return instance;
    }

    public Milebex_2 getMainApplication()
    {
        return mainApplication;
    }

    public void setMainApplication( Milebex_2 app )
    {
        mainApplication = app;
    }
}
