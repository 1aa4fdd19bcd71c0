package Milebex;

/**
 * A helper class to implement an action listener
 */
final class HelpListener implements java.awt.event.ActionListener
{
    private TextImportMetaDialog timd;

    HelpListener( TextImportMetaDialog timd )
    {
        this.timd = timd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        timd.jButtonHelpActionPerformed( evt );
    }
}
