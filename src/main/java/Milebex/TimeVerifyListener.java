package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class TimeVerifyListener implements OVerifyListener
{
    private LaunchDialog ld;

    TimeVerifyListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void verified( OVerifyEvent evt ){
        LaunchDialog.validateStartButton( ld );
    }
}
