package Milebex;

/**
 * A helper class to implement an action listener
 */
final class EvtStateCloseListener implements java.awt.event.ActionListener
{
    private LaunchDialogEvtState ld;

    EvtStateCloseListener( LaunchDialogEvtState ld )
    {
        this.ld = ld;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        ld.getEvtStateUserSelections();
    }
}
