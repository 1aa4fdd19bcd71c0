/*
 * Relays every action event it is registered for to the frame's jMenuHelpAboutActionPerformed,
 * passing the event unchanged to the frame stored at construction.
 */
package Milebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A helper class to implement an action listener
 */

final class AboutMenuListener implements ActionListener
{
    private MilebexFrame frame;

    AboutMenuListener( MilebexFrame frame )
    {
        this.frame = frame;
    }

    public final void actionPerformed( ActionEvent evt ){
        frame.jMenuHelpAboutActionPerformed( evt );
    }
}
