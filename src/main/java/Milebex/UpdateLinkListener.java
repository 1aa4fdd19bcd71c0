package Milebex;

/**
 * A helper class to implement an action listener
 */
final class UpdateLinkListener implements java.awt.event.ActionListener
{
    private OUpdateDialog ud;

    UpdateLinkListener( OUpdateDialog ud )
    {
        this.ud = ud;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ud.jButtonLinkActionPerformed( evt );
    }
}
