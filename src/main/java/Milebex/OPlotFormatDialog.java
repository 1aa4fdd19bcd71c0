package Milebex;

import Milebex.Command.Command;

import Graphing.PlotControl;

import com.standbysoft.component.date.DateSelectionException;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the dialogs that format a plot: subclasses add their own fields and the buttonPanel,
 * and write their settings in applyUserData() when OK is clicked
 */
public class OPlotFormatDialog extends ODialog
{
    protected int insetTop = 14,
                  insetLeft = 14,
                  insetGap = 5,
                  insetRight = 14,
                  insetBottom = 14;

    protected PlotControl plotControl;

    protected JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();

    // The caller (the subclass) calls initComponents() once its own fields are set
    public OPlotFormatDialog(String titleString, MilebexFrame frame, boolean modal, PlotControl pc, Command command)
    {
        super(frame, titleString, modal);

        plotControl = pc;
    }

    // Build the button panel; the subclass places it and its own fields on the content pane
    public void initComponents() throws DateSelectionException, ParseException
    {
        getContentPane().setLayout(new GridBagLayout());

        okButton.setText     (odialogBundle.getString("ok"));
        cancelButton.setText (odialogBundle.getString("cancel"));

        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);

        okButton.addActionListener      (new PlotFormatOkListener(this));
        cancelButton.addActionListener  (new PlotFormatCancelListener(this));
    }

    // callbacks
    protected boolean applyUserData()
    {
        return true;
    }

    // Handle OK button clicks: the dialog closes once the settings are applied
    final void jButtonOkActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (applyUserData())
        {
            thisWindowClosing(null);
        }
    }

    // Handle Cancel button clicks
    final void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        thisWindowClosing(null);
    }
}
