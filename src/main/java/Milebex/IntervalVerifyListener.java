package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class IntervalVerifyListener implements OVerifyListener
{
    private LaunchDialog ld;

    IntervalVerifyListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void verified( OVerifyEvent evt ){
        LaunchDialog.validateStartButton( ld );
    }
}
