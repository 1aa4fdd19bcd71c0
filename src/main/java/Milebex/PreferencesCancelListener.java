/*
 * Routes Cancel clicks to PreferencesDialog.jButtonCancelActionPerformed, which closes the dialog
 * without writing any preference.
 */
package Milebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A helper class to implement an action listener
 */

final class PreferencesCancelListener implements ActionListener
{
    private PreferencesDialog dialog;

    PreferencesCancelListener( PreferencesDialog dialog )
    {
        this.dialog = dialog;
    }

    public final void actionPerformed( ActionEvent evt ){
        dialog.jButtonCancelActionPerformed( evt );
    }
}
