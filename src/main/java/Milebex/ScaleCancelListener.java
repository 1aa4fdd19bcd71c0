package Milebex;

/**
 * A helper class to implement an action listener
 */
final class ScaleCancelListener implements java.awt.event.ActionListener
{
    private ScaleRawDialog srd;

    ScaleCancelListener( ScaleRawDialog srd )
    {
        this.srd = srd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        srd.jButtonCancelActionPerformed( evt );
    }
}
