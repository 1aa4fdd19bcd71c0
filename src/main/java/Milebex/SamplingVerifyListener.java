package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class SamplingVerifyListener implements OVerifyListener
{
    private LaunchDialog ld;

    SamplingVerifyListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void verified( OVerifyEvent evt ){
        LaunchDialog.validateStartButton( ld );
    }
}
