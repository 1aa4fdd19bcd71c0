package Milebex;

/**
 * A helper class to implement a verify listener
 */
final class DatePickerVerifyListener implements OVerifyListener
{
    private LaunchDialog ld;

    DatePickerVerifyListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void verified( OVerifyEvent evt ){
        LaunchDialog.validateStartButton( ld );
    }
}
