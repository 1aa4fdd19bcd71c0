package Milebex;

/**
 * A helper class to implement an action listener
 */
final class CancelListener implements java.awt.event.ActionListener
{
    private TextImportMetaDialog timd;

    CancelListener( TextImportMetaDialog timd )
    {
        this.timd = timd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        timd.cancelButtonActionPerformed( evt );
    }
}
