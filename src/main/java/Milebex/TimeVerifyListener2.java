package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class TimeVerifyListener2 implements OVerifyListener
{
    private LaunchDialog.JIntervalPanel panel;

    TimeVerifyListener2( LaunchDialog.JIntervalPanel panel )
    {
        this.panel = panel;
    }

    public final void verified( OVerifyEvent evt ){
        panel.fireVerifyEvent( evt );
    }
}
