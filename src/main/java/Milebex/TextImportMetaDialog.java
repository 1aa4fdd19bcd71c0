/*
 * A dialog that collects a description, model and serial number for an imported text data file,
 * and lets the user choose a unit for each measurement channel. Nothing is built in the
 * constructors: initComponents lays out the components, creates the model combo and fills
 * unitComponents with one unit control per channel, so it has to run before getModel or getUnits
 * are used. The OK and Cancel handlers both close the window, and only OK sets m_bOKClicked first.
 * Callers then read the getters, where the model comes from the free-text field while it is
 * enabled and from the combo otherwise.
 */
package Milebex;

import OLServices.OChannel;
import OLServices.OnsetSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.text.AbstractDocument;

/**
* TextImportMetaDialog.java
 *
* Collects the logger and channel information for an imported text data file.
*/

public class TextImportMetaDialog extends ODialog
{
    /**
     * List of OChannel objects, one per imported column, each cast to OChannel when read. It may
     * be null, in which case the channel table gets only its header row.
     */
    private ArrayList channels;
    /**
     * One unit control per channel, stored at the channel's index: a JLabel when there is a single
     * unit option, otherwise a JComboBox. getUnits reads this list in order.
     */
    private ArrayList unitComponents = new ArrayList();

    // dialog items
    private JPanel loggerPanel = new JPanel(new GridBagLayout());
    /**
     * The white inner grid that sits inside channelScrollPane. It is separate from the titled
     * outer panel built in initComponents.
     */
    private JPanel channelPanel = new JPanel(new GridBagLayout());
    private JScrollPane channelScrollPane;
    private JLabel descriptionLabel = new JLabel(odialogBundle.getString("description"));
    private JLabel serialNumberLabel = new JLabel(odialogBundle.getString("serial.number"));
    private JLabel modelLabel = new JLabel(odialogBundle.getString("model"));
    private JTextField descriptionField = new JTextField();
    private JTextField serialNumberField = new JTextField();
    private JTextField modelField = new JTextField();
    /**
     * Created in initComponents, so it is null until that method has run.
     */
    private JComboBox modelCombo;
    private JButton okButton = new JButton(odialogBundle.getString("ok"));
    private JButton cancelButton = new JButton(odialogBundle.getString("cancel"));
    private JButton helpButton = new JButton();

    /**
     * The frame that receives help requests from jButtonHelpActionPerformed.
     */
    private MilebexFrame parentFrame;

    /**
     * Set to true only by the OK handler, just before the window closes. Cancel leaves it false.
     */
    public boolean m_bOKClicked = false;

    /**
     * Pixel spacing shared by all the GridBagConstraints in this dialog.
     */
    private static int leftInset = 14,
                       rightInset = 14,
                       topInset = 14,
                       gap = 3;
    /**
     * The last entry of modelNames. Selecting it enables the free-text model field, and
     * modelComboActionPerformed finds it by equals.
     */
    private static String otherModelOption = odialogBundle.getString("other.3rd.party");

    /**
     * The order matters only at the end: initComponents selects index length - 1 as the default,
     * so otherModelOption must stay last for the dialog to open with the free-text field in use.
     */
    private String[] modelNames = {"H8 Family",
                                   "H8 Pro Series",
                                   "H8 Outdoor/Industrial",
                                   "H6 Family",
                                   "H7 Event Logger",
                                   "H11 Carbon Monoxide Logger",
                                   "H12 Thermocouple Loggers",
                                   "H14 LCD Temp/RH Logger",
                                   "H20 Water Temp Pro Logger",
                                   "H21 HOBO Weather Station",
                                   "H21 Micro Station",
                                   "H22 Energy Logger",
                                   "Data Logging Rain Gauge",
                                   "H1 Temp Logger",
                                   "HLI, HPA",
                                   "TBI TidbiT Logger",
                                   "StowAway Temp IS Logger",
                                   "Optic StowAway Temp Logger",
                                   "XTI, SLA",
                                   "UA Pendant Logger",
                                   "U9 Family",
                                   "U10 Family",
                                   "U12 Family",
                                   "U14 LCD Temp/RH Logger",
                                   "U20 Water Level Logger",
                                   "U22 Water Temp Pro v2",
                                   "U23 Pro v2 Series",
                                   "U24 Conductivity Logger",
                                   "U26 Dissolved Oxygen Logger",
                                   "U30 Remote Monitoring System",
                                   "UX120 Family",
                                   otherModelOption
                                   };

    /**
     * Constructor
     * @param titleString The title to show in the title bar.
     * @param modal Flag indicating whether the dialog is application modal or not.
     */
    public TextImportMetaDialog(MilebexFrame frame, String titleString, 
                                ArrayList channels, boolean modal)
    {
        super(frame, titleString, modal);
        this.parentFrame = frame;
        this.channels = channels;
    }

    public TextImportMetaDialog(ODialog owner, String titleString, 
                                ArrayList channels, boolean modal)
    {
        // Takes the owner dialog's main frame as the parent frame, so help requests still reach
        // the frame and not the owner dialog.
        super(owner.mainFrame, owner, titleString, modal);
        this.parentFrame = owner.mainFrame;
        this.channels = channels;
    }

    /**
     * Builds every component, arranges them in four content-pane rows (info text, logger panel,
     * channel panel, buttons), attaches listeners and packs the dialog.
     */
    public void initComponents()
    {
        // Configure the layout manager
        getContentPane().setLayout(new GridBagLayout());

        // Configure the okButton
        okButton.setVisible(true);
        okButton.setToolTipText(odialogBundle.getString("import.text.file.with.given.information.tt"));
        // Makes Enter activate OK from anywhere in the dialog.
        getRootPane().setDefaultButton(okButton);

        // Configure the cancelButton
        cancelButton.setVisible(true);
        cancelButton.setToolTipText(odialogBundle.getString("return.to.main.application.tt"));

        // Configure the helpButton
        if (OnsetSystem.isMacintosh())
        {
            // On Macintosh the help button shows an icon loaded from the classpath instead of a
            // text label.
            Image image = getToolkit().getImage(ClassLoader.getSystemResource("Milebex/Images/newschenkcons/help.png"));
            helpButton.setIcon(new ImageIcon(image));
            helpButton.setBorderPainted(false);
        }
        else
        {
            helpButton.setText(odialogBundle.getString("help"));
        }
        helpButton.setToolTipText(odialogBundle.getString("launch.help"));
        helpButton.setVisible(true);

        // Pair the labels with their field components
        descriptionLabel.setLabelFor(descriptionField);
        serialNumberLabel.setLabelFor(serialNumberField);

        // Configure the description field
        descriptionField.setColumns(40);
        AbstractDocument docDescription = (AbstractDocument) descriptionField.getDocument();
        // The description, model and serial fields get DocumentSizeFilter instances with 40, 20
        // and 15 respectively.
        docDescription.setDocumentFilter(new DocumentSizeFilter(40));

        // Configure the model combo box
        modelCombo = new JComboBox(modelNames);
        modelLabel.setLabelFor(modelCombo);
        // The default selection is otherModelOption, which is why modelField is left enabled
        // below. Until the user picks another entry, getModel returns the typed text.
        modelCombo.setSelectedIndex(modelNames.length - 1);
        modelCombo.setEditable(false);
        // A null background makes the combo take its parent's background.
        modelCombo.setBackground(null);

        // Configure the model field
        modelField.setEnabled(true);
        AbstractDocument docModel = (AbstractDocument) modelField.getDocument();
        docModel.setDocumentFilter(new DocumentSizeFilter(20));

        // Make sure the serial number field is the same length as the combo box
        serialNumberField.setPreferredSize(modelCombo.getPreferredSize());
        AbstractDocument docSerial = (AbstractDocument) serialNumberField.getDocument();
        docSerial.setDocumentFilter(new DocumentSizeFilter(15));

        // Assemble the logger parameters panel
        loggerPanel = new JPanel(new GridBagLayout());
        // This replaces the panel created by the field initializer.
        loggerPanel.setBorder(OSwingUtilities.createTitledBorder(odialogBundle.getString("logger.parameters")));

        // The logger panel has three rows. The description field spans two columns so it lines up
        // with the combo and field pair in the row below.
        int loggerX = 0,
            loggerY = 0;
        loggerPanel.add(descriptionLabel, makeGridBagConstraints(loggerX, loggerY, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap), 0, 0));
        loggerPanel.add(descriptionField, makeGridBagConstraints(++loggerX, loggerY, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
               new Insets(gap, gap, gap, gap), 0, 0));

        loggerX = 0;
        loggerY++;
        loggerPanel.add(modelLabel, makeGridBagConstraints(loggerX, loggerY, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap), 0, 0));
        // The combo has no right inset and the field has no left inset, so the two read as one
        // control. The field's weightx of 10 gives it most of the extra width.
        loggerPanel.add(modelCombo, makeGridBagConstraints(++loggerX, loggerY, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, 0), 0, 0));
        loggerPanel.add(modelField, makeGridBagConstraints(++loggerX, loggerY, 1, 1, 10.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
               new Insets(gap, 0, gap, gap), 0, 0));

        loggerX = 0;
        loggerY++;
        loggerPanel.add(serialNumberLabel, makeGridBagConstraints(loggerX, loggerY, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap), 0, 0));
        loggerPanel.add(serialNumberField, makeGridBagConstraints(++loggerX, loggerY, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap), 0, 0));

        // Add the logger parameters panel to the main dialog panel
        getContentPane().add(loggerPanel, makeGridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
               new Insets(gap, leftInset, gap, rightInset), 0, 0));

        // Assemble the channels panel
        JPanel channelsPanel = new JPanel(new GridBagLayout());
        // channelsPanel is the titled outer panel holding the scroll pane and the hint label.
        // channelPanel is the grid of channel rows inside the scroll pane.
        channelsPanel.setBorder(OSwingUtilities.createTitledBorder(odialogBundle.getString("channel.parameters")));
        channelPanel.setBackground(Color.white);
        // The vertical scrollbar is always shown, so the viewport width stays the same whether or
        // not the rows overflow.
        channelScrollPane = new JScrollPane(channelPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        channelScrollPane.setAutoscrolls(true);
        JLabel channelsLabelNumber = new JLabel(odialogBundle.getString("number")),
               channelsLabelMeasurement = new JLabel(odialogBundle.getString("measurement")),
               channelsLabelUnits = new JLabel(odialogBundle.getString("units"));
        channelsLabelNumber.setFont(channelsLabelNumber.getFont().deriveFont(Font.BOLD));
        channelsLabelMeasurement.setFont(channelsLabelMeasurement.getFont().deriveFont(Font.BOLD));
        channelsLabelUnits.setFont(channelsLabelUnits.getFont().deriveFont(Font.BOLD));
        int channelX = 0,
            channelY = 0;
        // The header labels occupy row 0, so channel i is placed in row i+1.
        channelPanel.add(channelsLabelNumber, makeGridBagConstraints(channelX, channelY, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap + 10), 0, 0));
        channelPanel.add(channelsLabelMeasurement, makeGridBagConstraints(++channelX, channelY, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap + 10), 0, 0));
        channelPanel.add(channelsLabelUnits, makeGridBagConstraints(++channelX, channelY, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap), 0, 0));
        // If channels is null, the loop is skipped and unitComponents stays empty, so getUnits
        // returns an empty array.
        for (int i = 0; channels != null && i < channels.size(); i++)
        {
            JLabel labelNumber = new JLabel(Integer.toString(i+1) + "."),
                   labelMeasurement = new JLabel(((OChannel)channels.get(i)).getMeasurementObj().getProp());
            JComponent component;
            String[] unitOptions = ((OChannel)channels.get(i)).getMeasurementObj().getUnitOptions();
            // With only one unit there is nothing to choose, so a plain label is shown, and
            // getUnits reports index 0 for it.
            if (unitOptions.length == 1)
            {
                component = new JLabel(unitOptions[0]);
            }
            else
            {
                component = new JComboBox(unitOptions);
                JComboBox unitCombo = (JComboBox) component;

                // The combo starts on the channel's current unit index, so it keeps that unit
                // unless the user changes it.
                unitCombo.setSelectedIndex(((OChannel)channels.get(i)).getMeasurementObj().getUnitIndex());
                unitCombo.setBackground(null);
            }

            channelPanel.add(labelNumber, makeGridBagConstraints(0, i+1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                   new Insets(gap, gap, gap, gap), 0, 0));
            channelPanel.add(labelMeasurement, makeGridBagConstraints(1, i+1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                   new Insets(gap, gap, gap, gap), 0, 0));
            channelPanel.add(component, makeGridBagConstraints(2, i+1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                   new Insets(gap, gap, gap, gap), 0, 0));
            // Inserting at index i keeps unitComponents in the same order as channels.
            unitComponents.add(i, component);
        }
        JViewport viewport = channelScrollPane.getViewport();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension scrollSize = channelScrollPane.getPreferredSize();
        // Caps the viewport height at 30% of the screen. For example, on a 1080-pixel-high screen
        // a 500-pixel preferred height becomes 324 pixels, and the preferred width is kept.
        if (scrollSize.getHeight() > (screenSize.getHeight() * 0.3))
        {
            viewport.setPreferredSize(new Dimension((int)scrollSize.getWidth(), (int)(screenSize.getHeight() * 0.3)));
            viewport.setMaximumSize(new Dimension((int)scrollSize.getWidth(), (int)(screenSize.getHeight() * 0.3)));
        }
        // The preferred size is read again so the width check sees the height already capped
        // above. The 90% width cap then keeps that height; on a 1920-pixel-wide screen the width
        // is capped at 1728 pixels.
        scrollSize = channelScrollPane.getPreferredSize();
        if (scrollSize.getWidth() > (screenSize.getWidth() * 0.9))
        {
            viewport.setPreferredSize(new Dimension((int)(screenSize.getWidth() * 0.9), (int)scrollSize.getHeight()));
            viewport.setMaximumSize(new Dimension((int)(screenSize.getWidth() * 0.9), (int)scrollSize.getHeight()));
        }
        JLabel labelUnits = new JLabel(odialogBundle.getString("select.units.for.each.measurement"));
        // The scroll pane is in column 0, and the hint about choosing units is in column 1 to its
        // right.
        channelsPanel.add(channelScrollPane, makeGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap), 0, 0));
        channelsPanel.add(labelUnits, makeGridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap), 0, 0));

        // Add the channels panel to the main dialog panel
        getContentPane().add(channelsPanel, makeGridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
               new Insets(gap, leftInset, gap, rightInset), 0, 0));

        // Assemble the button panel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(helpButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);

        // Add the button panel to the main dialog panel
        getContentPane().add(buttonPanel, makeGridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
               new Insets(gap, gap, gap, gap), 0, 0));

        // Wrap the long information text to the width of the logger parameters panel
        String text = odialogBundle.getString("any.additional.information");
        // The wrap width comes from loggerPanel's preferred size, so this step has to follow the
        // logger panel's assembly. The label then goes into content-pane row 0, above everything
        // else.
        JLabel label = new JLabel();
        Font labelFont = label.getFont();
        FontMetrics fontMetrics = label.getFontMetrics(labelFont);
        label.setText(OSwingUtilities.reformatUIStringInPixels(text, fontMetrics, loggerPanel.getPreferredSize().width));
        getContentPane().add(label, makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
               new Insets(topInset, leftInset, gap, rightInset), 0, 0));

        // Set up action listeners
        modelCombo.addActionListener(new ModelComboListener(this));
        // The modelCombo listener added just above comes after the default selection at
        // setSelectedIndex. That selection therefore fires no event, and modelField stays enabled.
        cancelButton.addActionListener(new CancelListener(this));
        okButton.addActionListener(new OkListener2(this));
        helpButton.addActionListener(new HelpListener(this));

        // Packing sizes the dialog from the preferred sizes, including the capped viewport.
        pack();
    }

    /**
     * Enables the free-text field and moves focus to it when otherModelOption is chosen, and
     * disables it for any listed model. Because getModel checks isEnabled, this toggle decides
     * which source it reads. Text typed earlier stays in the field while it is disabled.
     */
    public void modelComboActionPerformed(ActionEvent e)
    {
        if (modelCombo.getSelectedItem().equals(otherModelOption))
        {
            modelField.setEnabled(true);
            modelField.requestFocus();
        }
        else
        {
            modelField.setEnabled(false);
        }
    }

    // Handle Cancel button clicks
    public void cancelButtonActionPerformed(ActionEvent e)
    {
        // Closes without setting m_bOKClicked, so callers see the dialog as dismissed.
        thisWindowClosing(null);
    }

    // Handle OK button clicks
    public void okButtonActionPerformed(ActionEvent e)
    {
        // The flag is set before the close call so that it is already true when the window goes
        // away.
        m_bOKClicked = true;
        thisWindowClosing(null);
    }

    /**
     * jButtonHelpActionPerformed
     * Handles help button clicks
     * @param evt the action event
     */
    public void jButtonHelpActionPerformed(ActionEvent evt)
    {
        // Passes both the page path and the identifier to the parent frame.
        parentFrame.showWebHelp(getHelpWebPage(), getCshIdentifier());
    }

    /**
     * getHelpWebPage
     * @return The web page path to the online help page
     */
    public String getHelpWebPage()
    {
        // A three-part relative path joined with the platform's file separator, so it uses
        // backslashes on Windows and slashes elsewhere.
        String separator = System.getProperty("file.separator");
        return new StringBuilder("HOBOware").append(separator)
                                        .append("CSH")
                                        .append(separator)
                                        .append("csh-importing-text-files.htm")
                                        .toString();
    }

    /**
     * getCshIdentifier
     * @return The CSH identifier for the online help
     */
    public String getCshIdentifier()
    {
        // A fixed identifier sent along with getHelpWebPage's path.
        return "Import_Text";
    }

    /**
     * Returns one unit index per channel, in channel order. A combo gives its selected index, and
     * a label gives 0, its only option. The array is empty before initComponents or when channels
     * was null.
     */
    public int[] getUnits()
    {
        Object o;
        JComboBox unitCombo;

        int[] units = new int[unitComponents.size()];
        for (int i = 0; i < units.length; i++)
        {
            o = unitComponents.get(i);
            if (o instanceof JComboBox)
            {
                unitCombo = (JComboBox)o;
                units[i] = unitCombo.getSelectedIndex();
            }
            else if (o instanceof JLabel)
            {
                units[i] = 0;
            }
        }
        return units;
    }

    public String getDescription()
    {
        return descriptionField.getText();
    }

    public String getSerialNumber()
    {
        return serialNumberField.getText();
    }
    
    public void setSerialNumber(String serial) {
      // The field exists from construction, so this works before or after initComponents.
      serialNumberField.setText(serial); 
    }

    /**
     * The field's enabled state decides the result. For example, choosing a listed model disables
     * the field, and the combo's entry is returned. Leaving otherModelOption selected keeps the
     * field enabled, and whatever was typed is returned, possibly an empty string.
     */
    public String getModel()
    {
        if (modelField.isEnabled())
        {
            return modelField.getText();
        }
        else
        {
            return (String) modelCombo.getSelectedItem();
        }
    }
}
