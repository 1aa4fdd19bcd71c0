package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class MinuteVerifyListener implements OVerifyListener
{
    private LaunchDialog.JSpinnerPanel panel;

    MinuteVerifyListener( LaunchDialog.JSpinnerPanel panel )
    {
        this.panel = panel;
    }

    public final void verified( OVerifyEvent evt ){
        panel.spinnerVerified( evt );
    }
}
