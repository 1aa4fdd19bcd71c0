/*
 * The constructor only stores the message, the link and the optional HTML pane, so initComponents
 * must run before the dialog is shown. initComponents places them in a single column above OK and
 * attaches UpdateLinkListener and UpdateOkListener to the two buttons. jButtonLinkActionPerformed
 * tries the system browser and falls back to a message box showing the address.
 */
package Milebex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.xhtmlrenderer.simple.FSScrollPane;

/**
 * Tells the user what the update check found: the message, a link to the download page and,
 * when the update server sent HTML, its rendered view.
 */
public class OUpdateDialog extends ODialog
{
    /**
     * This address is opened by the link, used as its tooltip, and shown in the fallback message
     * box.
     */
    private String m_sLinkUrl;
    private String m_sLinkText;
    private String m_sMessage;
    /**
     * When null, no HTML row is added to the layout.
     */
    private FSScrollPane m_htmlScroller;

    private JButton linkButton = new JButton();
    private JButton okButton = new JButton();

    public OUpdateDialog(MilebexFrame frame, String linkUrl, String linkText, String message, Object unused,
                         FSScrollPane htmlScroller)
    {
        super(frame, WebUpdater.uimessageBundle.getString("update.check"), true);
        m_sLinkUrl = linkUrl;
        m_sLinkText = linkText;
        m_sMessage = message;
        m_htmlScroller = htmlScroller;
    }

    public void initComponents()
    {
        getContentPane().setLayout(new GridBagLayout());
        // A single pixel gap is used for every outer margin.
        int gap = 10;

        // Rows run 0 message, 1 link, 2 optional HTML, 3 OK. Only the HTML row has vertical
        // weight, so it alone grows when the dialog is resized.
        getContentPane().add(new JLabel(m_sMessage), makeGridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap), 0, 0));

        // The link looks like a hyperlink and opens the download page
        linkButton.setText("<html><u>" + m_sLinkText + "</u></html>");
        linkButton.setToolTipText(m_sLinkUrl);
        // With no border and no filled background, the button draws as blue underlined text.
        linkButton.setForeground(Color.BLUE);
        linkButton.setBorderPainted(false);
        linkButton.setContentAreaFilled(false);
        linkButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        getContentPane().add(linkButton, makeGridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, gap, gap, gap), 0, 0));

        if (m_htmlScroller != null)
            getContentPane().add(m_htmlScroller, makeGridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, gap, gap, gap), 0, 0));

        okButton.setText(odialogBundle.getString("ok"));
        // Making OK the default button lets Enter close the dialog.
        getRootPane().setDefaultButton(okButton);
        getContentPane().add(okButton, makeGridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, gap, gap, gap), 0, 0));

        linkButton.addActionListener(new UpdateLinkListener(this));
        okButton.addActionListener(new UpdateOkListener(this));

        // This pack sizes the dialog. showWindow packs again before making it visible.
        pack();
    }

    // Handle link clicks: open the download page in the browser, or show its address when there is none
    public void jButtonLinkActionPerformed(ActionEvent evt)
    {
        try
        {
            // Desktop browsing is not available on every platform. When it is unsupported, or when
            // the URI or browse throws, control falls through to the message box.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
            {
                Desktop.getDesktop().browse(new URI(m_sLinkUrl));
                // Returning here skips the message box once the browser has been asked to open the
                // page.
                return;
            }
        }
        catch (Exception ex)
        {
            // A malformed address makes new URI throw URISyntaxException, which also lands here.
            WebUpdater.log.error("Could not open the download page " + m_sLinkUrl, ex);
        }
        JOptionPane.showMessageDialog(this, m_sLinkUrl, getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }

    // Handle OK button clicks
    public void jButtonOKActionPerformed(ActionEvent evt)
    {
        thisWindowClosing(null);
    }
}
