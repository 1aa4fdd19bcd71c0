package Milebex;

/**
 * A helper class to implement an action listener
 */
final class ScaleOkListener implements java.awt.event.ActionListener
{
    private ScaleRawDialog srd;

    ScaleOkListener( ScaleRawDialog srd )
    {
        this.srd = srd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        srd.jButtonOkActionPerformed( evt );
    }
}
