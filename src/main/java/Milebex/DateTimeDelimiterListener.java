package Milebex;

/**
 * A helper class to implement an action listener
 */
final class DateTimeDelimiterListener implements java.awt.event.ActionListener
{
    private TextImportWizardDialog tiwd;

    DateTimeDelimiterListener( TextImportWizardDialog tiwd )
    {
        this.tiwd = tiwd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        tiwd.refreshPreviewRaw();
    }
}
