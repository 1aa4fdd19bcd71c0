package Milebex;

/**
 * A helper class to implement an action listener
 */
final class PlotFormatOkListener implements java.awt.event.ActionListener
{
    private OPlotFormatDialog opfd;

    PlotFormatOkListener( OPlotFormatDialog opfd )
    {
        this.opfd = opfd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        opfd.jButtonOkActionPerformed( evt );
    }
}
