package Milebex;

/**
 * A helper class to implement an action listener
 */
final class OkListener2 implements java.awt.event.ActionListener
{
    private TextImportMetaDialog timd;

    OkListener2( TextImportMetaDialog timd )
    {
        this.timd = timd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        timd.okButtonActionPerformed( evt );
    }
}
