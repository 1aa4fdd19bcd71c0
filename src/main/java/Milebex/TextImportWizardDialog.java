package Milebex;

import OLServices.OException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
* TextImportWizardDialog.java
 *
* Parses text data files of temperature, water level, etc.)
*/

public class TextImportWizardDialog extends ODialog
{
    private File dataFile;

    // Delimiter labels (displayed in combo boxes) and their corresponding characters
    private String[] delimiterLabels = {odialogBundle.getString("comma"),
                                        odialogBundle.getString("tab"),
                                        odialogBundle.getString("space"),
                                        odialogBundle.getString("semicolon")};
    private String[] delimiterChars = {",",
                                       "\t",
                                       " ",
                                       ";"};

    // Components
    private JComboBox dateTimeDelimiterBox = new JComboBox(delimiterLabels);
    private JComboBox dataDelimiterBox = new JComboBox(delimiterLabels);

    private JLabel    dateTimeLabel = new JLabel(),
                      dataLabel = new JLabel();

    private JTable     previewTable;

    private JButton    okButton = new JButton(),
                       cancelButton = new JButton();

    public boolean m_bOKClicked = false;

    private static int leftInset = 14,
                       rightInset = 14,
                       topInset = 14,
                       bottomInset = 14,
                       gap = 3;

    // Constructor
    public TextImportWizardDialog(MilebexFrame frame, String titleString, 
                                  File file, boolean modal)
    {
        super(frame, titleString, modal);
          
        this.mainFrame = frame;
        this.dataFile = file;
    }

    // Build GUI components and layout
    public void initComponents() throws java.lang.Exception
    {
        // Configure the layout manager
        getContentPane().setLayout(new GridBagLayout());

        // Assemble the delimiter box panel
        JPanel delimiterPanel = new JPanel(new GridBagLayout());
        delimiterPanel.setBorder(OSwingUtilities.createTitledBorder(odialogBundle.getString("delimiter.options")));
        
        // Configure the date and data delimiter combo boxes
        dateTimeLabel.setText(odialogBundle.getString("date.time.separator"));
        dataLabel.setText     (odialogBundle.getString("data.separator"));
        // These defaults (space for date/time, tab for data) only hold until buildTableModel below
        // detects the data delimiter and reads the date/time one from the header.
        dateTimeDelimiterBox.setSelectedIndex(2);
        dataDelimiterBox.setSelectedIndex(1);
        
        // Position the separator fields
        delimiterPanel.add(dataLabel,         makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                                     new Insets(topInset, leftInset, gap, gap), 0, 0));
        delimiterPanel.add(dataDelimiterBox,  makeGridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                                     new Insets(topInset, gap, gap, rightInset), 0, 0));
        delimiterPanel.add(dateTimeLabel,     makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                                     new Insets(gap, leftInset, gap, gap), 0, 0));
        delimiterPanel.add(dateTimeDelimiterBox,makeGridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                                     new Insets(gap, gap, gap, rightInset), 0, 0));

        // Assemble the delimiter preview panel
        JPanel previewPanel = new JPanel(new GridBagLayout());
        previewPanel.setBorder(OSwingUtilities.createTitledBorder(odialogBundle.getString("delimiter.preview")));
        
        // Show the delimited data file in a preview table
        previewTable = new JTable();
        previewTable.setModel(buildTableModel(true, true));
        previewTable.setShowVerticalLines(true);
        previewTable.setShowHorizontalLines(false);
        previewTable.setGridColor(Color.lightGray);
        // The preview is as wide as the delimiter panel less the outer insets, and is 200 px high.
        previewTable.setPreferredScrollableViewportSize(new Dimension(delimiterPanel.getPreferredSize().width - leftInset - rightInset, 200));
        previewTable.setVisible(true);
        previewTable.setAutoscrolls(true);
        previewTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        previewTable.getTableHeader().setReorderingAllowed(false);
        sizeColumns(previewTable);

        previewPanel.add(new JScrollPane(previewTable), makeGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                    new Insets(gap, leftInset, bottomInset, rightInset), 0, 0));
        // Widens the delimiter panel to the preview panel so the two line up.
        delimiterPanel.setPreferredSize(new Dimension(previewPanel.getPreferredSize().width,
                                                      delimiterPanel.getPreferredSize().height));

        // The buttons
        okButton.setText     (odialogBundle.getString("ok"));
        cancelButton.setText (odialogBundle.getString("cancel"));

        // Add the components to the content pane
        JPanel buttonPanel;
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);

        getContentPane().add(delimiterPanel, makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                                    new Insets(topInset, leftInset, gap, rightInset), 0, 0));
        getContentPane().add(previewPanel,   makeGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                                    new Insets(gap, leftInset, gap, rightInset), 0, 0));
        getContentPane().add(buttonPanel,    makeGridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,  GridBagConstraints.HORIZONTAL,
                                                                    new Insets(gap, leftInset, bottomInset, rightInset), 0, 0));

        pack();

        // Set up action listeners
        okButton.addActionListener              (new OkListener(this));
        cancelButton.addActionListener          (new CancelListener2(this));
        dataDelimiterBox.addActionListener      (new DataDelimiterListener(this));
        dateTimeDelimiterBox.addActionListener  (new DateTimeDelimiterListener(this));
    }

    /**
     * buildTableModel
     * Builds a table model by tokenizing the data file lines
     * @param setDataDelimiter whether to detect the data delimiter from the file
     * @param trimDateAndTime whether to set the date/time delimiter from the column header
     * @return AbstractTableModel the text data file as a table
     * @throws OException if the file can't be read or its column headers can't be found
     */
    protected AbstractTableModel buildTableModel(boolean setDataDelimiter, boolean trimDateAndTime) throws OException
    {
        // Only the first 20 lines are scanned and previewed. rows drops to the number actually
        // read when the file is shorter.
        String[]          lines         = new String[20];
        int               rows          = 20;
        int               columns       = 0;
        // Starts past the end of the 20-line buffer. When no line starting with "Date" is read,
        // the lookup of the line below the header goes out of range and is reported as missing
        // column headers.
        int               dateHeaderRow = lines.length + 1;
        boolean           combineDate   = false;
        DefaultTableModel tableModel = new DefaultTableModel() // Override the isCellEditable method so cells can't be edited
        {
            @Override
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
        
        // Read in the first 20 lines of the data file
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(dataFile));
            for (int i = 0; i < lines.length; i++)
            {
                lines[i] = reader.readLine();
                if (lines[i] == null)
                {
                    rows = i;
                    break;
                }
                // Mark column header row
                if (lines[i].startsWith("Date"))
                {
                    dateHeaderRow = i;
                }
            }
            reader.close();
        }
        catch (FileNotFoundException e)
        {
            throw new OException(2, 2000, e.getMessage());
        }
        catch (IOException e)
        {
            System.out.println(" ------> IO Exception in TestImportWizardDialog");
            e.printStackTrace();
            throw new OException(2, 2000, e.getMessage());
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        
        if (setDataDelimiter)
        {
            // Determine the data delimiter
            try
            {
                // dateHeaderRow holds the last line starting with "Date" among those read, so this
                // is the line just below it.
                String columnLine = lines[dateHeaderRow + 1];  // The first non-column header line
                int bestFitChar = 0;
                int[] charFrequencies = new int[delimiterChars.length];

                for (int i = 0; i < charFrequencies.length; i++)
                {
                    charFrequencies[i] = 0;
                }
                for (int i = 0; i < columnLine.length(); i++)
                {
                    for (int j = 0; j < charFrequencies.length; j++)
                    {
                        if (delimiterChars[j].charAt(0) == columnLine.charAt(i))
                        {
                            charFrequencies[j]++;
                            // Only a strictly higher count moves the choice. On a tie the
                            // character that reached the count first stays, and a line with none
                            // of the candidates leaves index 0, the comma. E.g. "05/01/07
                            // 10:00,21.5,48.2" gives comma 2 and space 1, so comma wins.
                            if (charFrequencies[j] > charFrequencies[bestFitChar])
                            {
                                bestFitChar = j;
                            }
                            break;
                        }
                    }
                }
                dataDelimiterBox.setSelectedIndex(bestFitChar);
            }
            catch (ArrayIndexOutOfBoundsException | NullPointerException e)
            {
                throw new OException(2, 2000,
                                     "Couldn't find the column headers in this datafile.\nPlease look at the help page"
                                     + " to make sure your data is in the correct format.");
            }
        }
        
        // Populate the table model            
        StringTokenizer tokenizer;
        String[]        columnData;
        for (int i = 0; i < rows; i++)
        {       
            // StringTokenizer treats a run of delimiters as one and never returns empty tokens, so
            // blank fields are not counted as columns.
            tokenizer = new StringTokenizer(lines[i], getDataDelimiter());
            int numTokens = tokenizer.countTokens();
            
            // Locate the Date column header
            if (numTokens > 0)
            {
                String firstColumnHeader = tokenizer.nextToken();
                // Matches exactly "Date", any one character, then "Time", e.g. "Date Time". That
                // middle character becomes the date/time delimiter.
                if (firstColumnHeader.matches("Date.Time"))
                {
                    // The column header is in the standard HOBO format with the delimiter in the column header
                    String timeDelimiter = firstColumnHeader.substring(firstColumnHeader.indexOf("Date") + 4,
                                                                       firstColumnHeader.indexOf("Time"));
                    if (trimDateAndTime)
                    {
                        setDateTimeDelimiter(timeDelimiter);
                    }
                    // Only when the selected date/time delimiter is the header's will the header
                    // cell be split into date and time below, and that split needs one extra
                    // column.
                    if (getDateTimeDelimiter().equals(timeDelimiter))
                    {
                        numTokens++;
                    }
                }
                else if (firstColumnHeader.equals("Date"))
                {
                    // Non-standard column headers are allowed as long as they begin with "Date" followed by the delimiter.
                    combineDate = true;
                    // The date and time are then separate data columns, so the data delimiter is
                    // taken as the date/time delimiter.
                    if (trimDateAndTime)
                    {
                        setDateTimeDelimiter(getDataDelimiter());
                    }
                }
                else if (i >= dateHeaderRow && numTokens > 1 && firstColumnHeader.split(getDateTimeDelimiter()).length == 2)
                {
                    // Any other row from the header down whose first cell is split into two below
                    // fills one column more, whatever separator the header shows.
                    numTokens++;
                }
                // combineDate stays set for every later row. The date and time tokens are rejoined
                // with the data delimiter, so a different date/time delimiter leaves them as one
                // cell and the row has one column fewer.
                if (combineDate && !getDateTimeDelimiter().equals(getDataDelimiter()))
                {
                    numTokens -= 1;
                }
            }
            // The column count is the widest of the rows read, including title lines above the
            // header. Shorter rows leave their trailing cells null.
            if (numTokens > columns)
            {
                columns = numTokens;
            }
        }
        tableModel.setColumnCount(columns);
        for (int i = 0; i < rows; i++)
        {
            columnData = new String[columns];
            // Tokenizes with the same delimiter as the counting pass, so the cells line up with
            // the column count.
            tokenizer = new StringTokenizer(lines[i], getDataDelimiter());
            for (int j = 0; tokenizer.hasMoreTokens(); j++)
            {
                columnData[j] = tokenizer.nextToken();
                // Only the header row and the rows below it get date/time handling. Title lines
                // above them pass through as tokenized.
                if (j == 0 && i >= dateHeaderRow && tokenizer.hasMoreTokens())
                {
                    // Locate the date and time columns and combine them
                    if (combineDate)
                    {
                        columnData[j] = columnData[j] + getDataDelimiter() + tokenizer.nextToken();
                    }
                    // String.split takes a regular expression. Comma, tab, space and semicolon are
                    // all literal in that form.
                    String[] subTokens = columnData[j].split(getDateTimeDelimiter());
                    // E.g. "05/01/07 10:00" split on a space gives "05/01/07" and "10:00" in two
                    // columns. Three or more pieces, as with "10:00 AM", leave the cell whole.
                    if (subTokens.length <= 2)
                    {
                        columnData[j] = subTokens[0];
                        if (subTokens.length > 1)
                        {
                            // Fills the extra column counted for a Date?Time header, and the
                            // loop's j++ then steps past it.
                            columnData[++j] = subTokens[1];
                        }
                    }
                }
            }
            tableModel.addRow(columnData);
        }
       
        return tableModel;
    }
    
    /**
     * sizeColumns
     * Sets the column width for the preview table
     * @param table the preview table
     */
    private static void sizeColumns(JTable table)
    {
        for (int i = 0; i < table.getColumnCount(); i++)
        {
            // Splits the viewport width evenly, e.g. 600 px over 4 columns gives 150 px each. With
            // no columns the loop body never runs, so nothing divides by zero.
            table.getColumnModel().getColumn(i).setPreferredWidth(table.getPreferredScrollableViewportSize().width /
                                                                  table.getColumnCount());
        }
    }
    
    // Strings
    private String getDelimiterText(JComboBox box)
    {
        String delimiter = (String)box.getSelectedItem();
        for (int i = 0; i < delimiterLabels.length; i++)
        {
            // The combo shows localized labels, and each label is replaced by its character, e.g.
            // the tab label becomes "\t".
            delimiter = delimiter.replaceAll(delimiterLabels[i], delimiterChars[i]);
        }
        return delimiter;
    }
    public String getDateTimeDelimiter()
    {
        return getDelimiterText(dateTimeDelimiterBox);
    }
    public String getDataDelimiter()
    {
        return getDelimiterText(dataDelimiterBox);
    }

    private void selectDelimiter(String delimiter, JComboBox box)
    {
        // A delimiter that is not one of the four characters leaves the box's selection unchanged.
        for (int i = 0; i < delimiterChars.length; i++)
        {
            if (delimiter.equals(delimiterChars[i]))
            {
                box.setSelectedIndex(i);
            }
        }
    }
    public void setDateTimeDelimiter(String delimiter)
    {
       selectDelimiter(delimiter, dateTimeDelimiterBox);
    }
    public void setDataDelimiter(String delimiter)
    {
        selectDelimiter(delimiter, dataDelimiterBox);
    }

    // Handle OK button clicks
    final void confirm()
    {
        // The flag is set before closing so the caller can read it once the dialog returns. Cancel
        // leaves it false.
        m_bOKClicked = true;
        thisWindowClosing(null);
    }

    // Handle Cancel button clicks
    final void cancel()
    {
        thisWindowClosing(null);
    }

    final void refreshPreview()
    {
        // The table is hidden while the model is swapped and the columns are resized, then shown
        // again.
        previewTable.setVisible(false);
            try
            {
                // With setDataDelimiter false, buildTableModel throws OException only when the file
                // can no longer be read, and the preview stays as it was. The date/time delimiter is
                // read again from a Date?Time header.
                previewTable.setModel(buildTableModel(false, true));
            }
            catch (OException e1)
            {
                
            }
            sizeColumns(previewTable);
        previewTable.setVisible(true);
    }

   // Rebuild the preview without taking the date/time delimiter from the column header
   final void refreshPreviewRaw()
   {
      previewTable.setVisible(false);
      try
      {
          // Keeps whatever date/time delimiter is currently selected.
          previewTable.setModel(buildTableModel(false, false));
      }
      catch (OException e1)
      {
          
      }
      sizeColumns(previewTable);
      previewTable.setVisible(true);
   }
}
