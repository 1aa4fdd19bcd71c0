package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class SecondVerifyListener2 implements OVerifyListener
{
    private LaunchDialog.JSamplingIntvPanel panel;

    SecondVerifyListener2( LaunchDialog.JSamplingIntvPanel panel )
    {
        this.panel = panel;
    }

    public final void verified( OVerifyEvent evt ){
        panel.spinnerVerified( evt );
    }
}
