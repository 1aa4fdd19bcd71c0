/*
 * Provides a format dialog for a plot view that adds legend, title and border checkboxes to the
 * base format dialog's layout. The boxes start from the view's current settings, and when
 * applyUserData is called the choices are written back to the view, the command is marked valid
 * and the plot is refreshed.
 */
package Milebex;

import Milebex.Command.Command;

import Graphing.LGView;
import Graphing.PlotControl;

import com.standbysoft.component.date.DateSelectionException;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

import org.apache.log4j.Logger;

public class ViewFormatDialog extends OPlotFormatDialog
{
    private static final Logger dP = Logger.getLogger( ViewFormatDialog.class );

    protected static ResourceBundle viewFormatBundle = ResourceBundle.getBundle("Milebex/ViewFormat");

    private JCheckBox legendBox = new JCheckBox( viewFormatBundle.getString("show.legend") );
    private JCheckBox titleBox = new JCheckBox( viewFormatBundle.getString("show.title") );
    private JCheckBox borderBox = new JCheckBox( viewFormatBundle.getString("show.border") );


    private LGView plotView;
    private Command command;

    public ViewFormatDialog(LGView pv, MilebexFrame frame, boolean modal, PlotControl pc, Command command)
    {
        super(viewFormatBundle.getString("view.properties"), frame, modal, pc, command);

        plotView = pv;
        this.command = command;

        // A failure while building the layout is only reported through OSwingUtilities; the dialog
        // is still constructed.
        try
        {
            initComponents();
        }
        catch ( Exception ex )
        {
            OSwingUtilities.printStackTrace( ex, frame.m_OSystem );
        }
    }

    public void initComponents() throws DateSelectionException, ParseException
    {
        // The base layout is built first; the three checkboxes and the inherited buttonPanel are
        // then placed in grid column 1, rows 1 to 4.
        super.initComponents();

        legendBox.setSelected(plotView.isShowLegend());
        titleBox.setSelected(plotView.isShowTitle());
        borderBox.setSelected(plotView.mDrawBorder);


        getContentPane().add(legendBox, makeGridBagConstraints(1, 1, 0, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(insetTop, insetLeft, insetGap, insetRight), 0, 0));

        getContentPane().add(titleBox, makeGridBagConstraints(1, 2, 0, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(insetGap,insetLeft,insetGap,insetRight), 0, 0));

        getContentPane().add(borderBox, makeGridBagConstraints(1, 3, 0, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(insetGap,insetLeft,insetGap,insetRight), 0, 0));

        // The buttons sit at the right (EAST) of row 4, with each inset 5 smaller than the values
        // used for the checkboxes.
        getContentPane().add(buttonPanel, makeGridBagConstraints(1, 4, 0, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(insetGap-5,insetLeft-5,insetBottom-5,insetRight-5), 0, 0));
    }

    // callbacks
    protected boolean applyUserData()
    {
        // An exception from any of these steps is printed and skipped, so command.setValid is
        // missed if it had not run yet; the plot is refreshed and true is returned either way.
        try
        {
            plotView.setLegendVisible(legendBox.isSelected());
            plotView.setTitleVisible(titleBox.isSelected());
            plotView.mDrawBorder = borderBox.isSelected();

            //  All done - mark command valid
            command.setValid(true);

        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }

        plotControl.REFRESH();

        return true;
    }

}
