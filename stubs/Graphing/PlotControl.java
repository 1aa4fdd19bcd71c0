// Stand-in for the plot-view library (Graphing): the controller of one plot view, which redraws it.
package Graphing;

public class PlotControl
{
    private LGView view;

    public PlotControl(LGView view)
    {
        this.view = view;
    }

    public void REFRESH()
    {
        view.revalidate();
        view.repaint();
    }
}
