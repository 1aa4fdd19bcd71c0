package Milebex;

/**
 * A helper class to implement an action listener
 */
final class ModelComboListener implements java.awt.event.ActionListener
{
    private TextImportMetaDialog timd;

    ModelComboListener( TextImportMetaDialog timd )
    {
        this.timd = timd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        timd.modelComboActionPerformed( evt );
    }
}
