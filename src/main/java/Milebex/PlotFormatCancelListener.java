package Milebex;

/**
 * A helper class to implement an action listener
 */
final class PlotFormatCancelListener implements java.awt.event.ActionListener
{
    private OPlotFormatDialog opfd;

    PlotFormatCancelListener( OPlotFormatDialog opfd )
    {
        this.opfd = opfd;
    }

    public final void actionPerformed( java.awt.event.ActionEvent evt ){
        opfd.jButtonCancelActionPerformed( evt );
    }
}
