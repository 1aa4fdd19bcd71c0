package Milebex;

/**
 * A helper class to implement an action listener
 */
final class CancelListener2 implements java.awt.event.ActionListener
{
    private TextImportWizardDialog tiwd;

    CancelListener2( TextImportWizardDialog tiwd )
    {
        this.tiwd = tiwd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        tiwd.cancel();
    }
}
