// Stand-in for the Mac application host (com.apple.eawt): the event the host hands to a handler,
// carrying the file name of a document opened from the desktop (null for menu events).
package com.apple.eawt;

import java.util.EventObject;

public class ApplicationEvent extends EventObject
{
    private String filename;

    public ApplicationEvent(Object source, String filename)
    {
        super(source);
        this.filename = filename;
    }

    public String getFilename()
    {
        return filename;
    }
}
