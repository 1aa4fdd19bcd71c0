package Milebex;

/**
 * A helper class to implement an action listener
 */
final class UpdateOkListener implements java.awt.event.ActionListener
{
    private OUpdateDialog ud;

    UpdateOkListener( OUpdateDialog ud )
    {
        this.ud = ud;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ud.jButtonOKActionPerformed( evt );
    }
}
