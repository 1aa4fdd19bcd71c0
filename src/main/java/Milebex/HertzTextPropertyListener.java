package Milebex;

/**
 * A helper class to implement a property change listener
 */
final class HertzTextPropertyListener implements java.beans.PropertyChangeListener
{
    private LaunchDialog ld;

    HertzTextPropertyListener( LaunchDialog ld )
    {
        this.ld = ld;
    }

    public final void propertyChange( java.beans.PropertyChangeEvent evt ){
        if ("value".equals( evt.getPropertyName() ))
            ld.jSpinnerSubSecondValueChanged( evt );
    }
}
