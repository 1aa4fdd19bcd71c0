// Stand-in for the Mac application host (com.apple.eawt): the one application object, which keeps
// the handlers registered with it.
package com.apple.eawt;

import java.util.ArrayList;

public class Application
{
    private static Application application;

    private ArrayList<ApplicationAdapter> listeners = new ArrayList<>();

    public static synchronized Application getApplication()
    {
        if (application == null)
        {
            application = new Application();
        }
        return application;
    }

    public void addApplicationListener(ApplicationAdapter listener)
    {
        listeners.add(listener);
    }
}
