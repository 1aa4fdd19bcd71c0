// Stand-in for the Mac application host (com.apple.eawt): the handler base class the host calls for
// the application menu and for documents opened from the desktop. Every handler does nothing unless overridden.
package com.apple.eawt;

public class ApplicationAdapter
{
    public ApplicationAdapter()
    {
    }

    public void handleAbout(ApplicationEvent event)
    {
    }

    public void handlePreferences(ApplicationEvent event)
    {
    }

    public void handleQuit(ApplicationEvent event)
    {
    }

    public void handleOpenFile(ApplicationEvent event)
    {
    }
}
