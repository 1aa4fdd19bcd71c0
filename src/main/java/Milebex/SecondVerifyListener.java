package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class SecondVerifyListener implements OVerifyListener
{
    private LaunchDialog.JSpinnerPanel panel;

    SecondVerifyListener( LaunchDialog.JSpinnerPanel panel )
    {
        this.panel = panel;
    }

    public final void verified( OVerifyEvent evt ){
        panel.spinnerVerified( evt );
    }
}
