package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class HourVerifyListener implements OVerifyListener
{
    private LaunchDialog.JSpinnerPanel panel;

    HourVerifyListener( LaunchDialog.JSpinnerPanel panel )
    {
        this.panel = panel;
    }

    public final void verified( OVerifyEvent evt ){
        panel.spinnerVerified( evt );
    }
}
