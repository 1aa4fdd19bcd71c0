package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class HertzVerifyListener implements OVerifyListener
{
    private LaunchDialog ld;

    HertzVerifyListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void verified( OVerifyEvent evt ){
        LaunchDialog.validateStartButton( ld );
    }
}
