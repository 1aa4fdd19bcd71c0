package Milebex;

/**
 * A helper class to implement an action listener
 */
final class OkListener implements java.awt.event.ActionListener
{
    private TextImportWizardDialog tiwd;

    OkListener( TextImportWizardDialog tiwd )
    {
        this.tiwd = tiwd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        tiwd.confirm();
    }
}
