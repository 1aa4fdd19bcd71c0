package Milebex;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JDialog;

/**
 * The base of the program's dialogs: the main frame, the shared texts and the common show and
 * close steps. Subclasses lay out their own content in initComponents().
 */
public class ODialog extends JDialog
{
    protected static ResourceBundle odialogBundle = ResourceBundle.getBundle("Milebex/ODialog");

    // The main frame
    protected MilebexFrame mainFrame;

    public ODialog(MilebexFrame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        this.mainFrame = frame;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    // Owned by another dialog, the frame is kept for help and the logger.
    public ODialog(MilebexFrame frame, ODialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
        this.mainFrame = frame;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void initComponents() throws Exception
    {
    }

    public void showWindow()
    {
        showWindow(false);
    }

    // true centres the dialog on the screen, false on its owner. A modal dialog blocks here until
    // it is closed.
    public void showWindow(boolean centreOnScreen)
    {
        pack();
        setLocationRelativeTo(centreOnScreen ? null : getOwner());
        setVisible(true);
    }

    // e may be null
    public void thisWindowClosing(java.awt.event.WindowEvent e)
    {
        setVisible(false);
        dispose();
    }

    public static GridBagConstraints makeGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
                                                            double weightx, double weighty, int anchor, int fill,
                                                            Insets insets, int ipadx, int ipady)
    {
        return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
                                      insets, ipadx, ipady);
    }
}
