package Milebex;

/**
 * A helper class to implement an action listener
 */
final class AlarmsButtonActionListener implements java.awt.event.ActionListener
{
    private LaunchDialogAlarms lda;

    AlarmsButtonActionListener( LaunchDialogAlarms lda )
    {
        this.lda = lda;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        lda.jButtonAlarmsActionPerformed( evt );
    }
}
