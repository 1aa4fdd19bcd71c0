package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class IntervalSpinnerVerifyListener implements OVerifyListener
{
    private LaunchDialog ld;

    IntervalSpinnerVerifyListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void verified( OVerifyEvent evt ){
        LaunchDialog.validateStartButton( ld );
    }
}
