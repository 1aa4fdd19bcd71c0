/*
 * Forwards menu action events, unchanged, to the frame's help-update handler.
 */
package Milebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A helper class to implement an action listener
 */

final class UpdateMenuListener implements ActionListener
{
    private MilebexFrame frame;

    UpdateMenuListener( MilebexFrame frame )
    {
        this.frame = frame;
    }

    public final void actionPerformed( ActionEvent evt ){
        // A null frame makes this throw NullPointerException.
        frame.jMenuHelpUpdateActionPerformed( evt );
    }
}
