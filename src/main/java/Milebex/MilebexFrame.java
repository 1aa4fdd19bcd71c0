/*
 * Builds the main window, connects to the logger and routes each menu item to a listener object
 * that is given this frame. The launch command reconnects if needed, picks a launch dialog from
 * the logger's class and the device PID, and either shows it or starts the launch at once when the
 * launch window preference is off. Text import runs a wizard for the delimiters, turns the header
 * row into channels confirmed in a meta dialog, parses each row into a time and per-channel
 * values, and shows the result through showPlotView. The Format menu depends on m_PlotView, so it
 * stays disabled until a view is shown. launchOKClicked launches with whatever setLaunchParameters
 * stored last, so that call must come first.
 */
package Milebex;

import Graphing.LGView;
import Graphing.PlotControl;

import Milebex.Command.Command;

import OLServices.OChannel;
import OLServices.ODevice;
import OLServices.OException;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OLoggerUF309;
import OLServices.OLoggerUF310;
import OLServices.OLoggerUF769;
import OLServices.OnsetSystem;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationEvent;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Pattern;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The main window
 */
public class MilebexFrame extends JFrame
{
    /**
     * Shared static logger; the application class writes to it as well.
     */
    public static Logger dP = Logger.getLogger(MilebexFrame.class);

    public static final String HELP_PNG         = "Milebex/Images/newschenkcons/help.png";
    public static final String HELP_HOVER_PNG   = "Milebex/Images/newschenkcons/help_hover.png";
    public static final String HELP_PRESSED_PNG = "Milebex/Images/newschenkcons/help_pressed.png";

    /**
     * Used as the title of both import dialogs and of the import error message.
     */
    private static final String IMPORT_TITLE = "Import Text File";

    // date and time patterns tried in turn on the imported rows
    private static final String[] DATE_PATTERNS = {"MM/dd/yy hh:mm:ss a", "MM/dd/yy hh:mm a", "MM/dd/yy HH:mm:ss",
                                                   "MM/dd/yy HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};

    /**
     * Passed to printStackTrace whenever an error is reported.
     */
    public OnsetSystem m_OSystem = new OnsetSystem();
    public boolean m_bManufLaunch = false;

    /**
     * Set at construction and replaced when a launch finds it disconnected; getOLogger and
     * getODevice read it.
     */
    private OLogger m_OLogger;
    private OLaunchParameters m_LaunchParameters;
    /**
     * Null until showPlotView runs; the Format command builds its dialog on it.
     */
    private LGView m_PlotView;

    private JMenuBar  jMenuBar = new JMenuBar();
    private JMenu     jMenuFile = new JMenu("File"),
                      jMenuLogger = new JMenu("Logger"),
                      jMenuView = new JMenu("View"),
                      jMenuHelp = new JMenu("Help");
    private JMenuItem jMenuFileImport = new JMenuItem("Import Text File..."),
                      jMenuFilePreferences = new JMenuItem("Preferences..."),
                      jMenuFileQuit = new JMenuItem("Quit"),
                      jMenuLoggerLaunch = new JMenuItem("Launch..."),
                      jMenuViewFormat = new JMenuItem("Format..."),
                      jMenuHelpHelp = new JMenuItem("Help"),
                      jMenuHelpUpdate = new JMenuItem("Check for Updates"),
                      jMenuHelpAbout = new JMenuItem("About");

    // Builds the window with its menus and connects the logger; the caller shows it
    public MilebexFrame()
    {
        super("Milebex");
        // Connecting here lets getODevice work as soon as the frame exists.
        m_OLogger = OLogger.connect();

        jMenuFile.add(jMenuFileImport);
        jMenuFile.add(jMenuFilePreferences);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuFileQuit);
        jMenuLogger.add(jMenuLoggerLaunch);
        jMenuView.add(jMenuViewFormat);
        jMenuHelp.add(jMenuHelpHelp);
        jMenuHelp.add(jMenuHelpUpdate);
        jMenuHelp.add(jMenuHelpAbout);
        jMenuBar.add(jMenuFile);
        jMenuBar.add(jMenuLogger);
        jMenuBar.add(jMenuView);
        jMenuBar.add(jMenuHelp);
        setJMenuBar(jMenuBar);

        // there is no plot view to format yet
        jMenuViewFormat.setEnabled(false);

        jMenuFileImport.addActionListener(new ImportMenuListener(this));
        jMenuFilePreferences.addActionListener(new PreferencesMenuListener(this));
        jMenuFileQuit.addActionListener(new QuitMenuListener(this));
        jMenuLoggerLaunch.addActionListener(new LoggerMenuListener(this));
        jMenuViewFormat.addActionListener(new FormatMenuListener(this));
        jMenuHelpHelp.addActionListener(new HelpMenuListener(this));
        jMenuHelpUpdate.addActionListener(new UpdateMenuListener(this));
        jMenuHelpAbout.addActionListener(new AboutMenuListener(this));

        // Closing the window ends the whole process.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(800, 600);
        setLocationRelativeTo(null);

        if( OnsetSystem.isMacintosh() )
            Application.getApplication().addApplicationListener(new MacAppHandler(this));
    }

    public static void showWebHelp( String helpPage, String cshId )
    {
        dP.info("Help page " + helpPage + " (" + cshId + ")");
        // Both checks come first because Desktop refuses to browse on platforms without that
        // support; in that case the page is only logged.
        if( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE) )
        {
            try
            {
                // A relative path such as help/index.htm is resolved against the current working
                // directory before it becomes a URI; cshId is only written to the log.
                Desktop.getDesktop().browse(new File(helpPage).toURI());
            }
            catch( Exception ex )
            {
                dP.error("Cannot open the help page " + helpPage, ex);
            }
        }
        else
            dP.info("No browser to show the help page " + helpPage);
    }

    void handleAbout2( ApplicationEvent event )
    {
        jMenuHelpAboutActionPerformed(null);
    }

    void handlePreferences2()
    {
        // The dialog is modal and must be initialized before it is shown.
        PreferencesDialog dialog = new PreferencesDialog(this, true);
        dialog.initComponents();
        dialog.showWindow();
    }

    void handleQuit2()
    {
        // The window is disposed before the process exits.
        dispose();
        System.exit(0);
    }

    // kind 0 is a data file, 4 a project file
    void handleOpenFilePC( String path, int kind )
    {
        // kind changes only the log text: both kinds open a view titled with the bare file name,
        // so a path ending in data/run.csv gives "run.csv".
        dP.info("Opening " + (kind == 4 ? "project" : "data") + " file " + path);
        showPlotView(new LGView(new File(path).getName()));
    }

    public void jMenuLoggerLaunchActionPerformed( ActionEvent e )
    {
        try
        {
            // a connection that a cancelled launch closed is opened again
            if( !m_OLogger.isConnected() )
                m_OLogger = OLogger.connect();
            // Read after the possible reconnect, so the logger and the PID come from the live
            // connection.
            OLogger logger = getOLogger();
            int pid = getODevice().getPID();
            ODialog dialog;
            // Order matters: a UF769 logger gets the alarms dialog whatever its PID, the three PID
            // checks come next, and UF309 or UF310 loggers get the alarms dialog only when none of
            // those PIDs matched.
            if( logger instanceof OLoggerUF769 )
                dialog = new LaunchDialogAlarms(this, true);
            else if( pid == 280 )
                dialog = new LaunchDialogEvtState(this, true);
            else if( pid == 260 )
                dialog = new LaunchDialogHWS(this, false);
            else if( pid == 330 )
                dialog = new LaunchDialog2(this);
            else if( logger instanceof OLoggerUF309 || logger instanceof OLoggerUF310 )
                dialog = new LaunchDialogAlarms(this, false);
            else
                dialog = new LaunchDialog(this, false);
            // The controls are built in both branches, so a skipped window still launches with the
            // settings it loads.
            dialog.initComponents();
            // "Skip launch window" was ticked: the window launches with its settings without showing
            if( dialog instanceof LaunchDialog && !getPreferences().getBoolean("show_launch_screen", true) )
                ((LaunchDialog)dialog).jButtonStartActionPerformed(null);
            else
                dialog.showWindow();
        }
        catch( Exception ex )
        {
            // Any failure while reconnecting, reading the device or building the dialog ends up
            // here, and the error is reported.
            OSwingUtilities.printStackTrace(ex, m_OSystem);
        }
    }

    public void jMenuFileImportActionPerformed( ActionEvent e )
    {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the chooser imports nothing.
        if( chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION )
            importTextFile(chooser.getSelectedFile());
    }

    public void jMenuFilePreferencesActionPerformed( ActionEvent e )
    {
        handlePreferences2();
    }

    public void jMenuFileQuitActionPerformed( ActionEvent e )
    {
        handleQuit2();
    }

    public void jMenuViewFormatActionPerformed( ActionEvent e )
    {
        // A new format dialog is built on each use, for the view being shown at that moment.
        new ViewFormatDialog(m_PlotView, this, true, new PlotControl(m_PlotView), new Command("format")).showWindow();
    }

    public void jMenuHelpHelpActionPerformed( ActionEvent e )
    {
        // Gives help/index.htm on systems that use a slash and help\index.htm on Windows.
        String separator = System.getProperty("file.separator");
        showWebHelp("help" + separator + "index.htm", "Main");
    }

    public void jMenuHelpUpdateActionPerformed( ActionEvent e )
    {
        new WebUpdater().checkForUpdates(this, getPreferences());
    }

    public void jMenuHelpAboutActionPerformed( ActionEvent e )
    {
        JOptionPane.showMessageDialog(this, "Milebex\nVersion " + Milebex_2.getApplicationVersion(), "About Milebex",
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * importTextFile
     * Imports a delimited text file through the import wizard and the meta dialog and shows it in a plot view
     * @param file the text file
     */
    public void importTextFile( File file )
    {
        // The wizard is modal, and m_bOKClicked is read right after showWindow returns.
        TextImportWizardDialog wizard = new TextImportWizardDialog(this, IMPORT_TITLE, file, true);
        try
        {
            wizard.initComponents();
        }
        catch( OException ex )
        {
            // A wizard error is shown to the user as a message, while any other failure is
            // reported with its stack trace; either way the import stops.
            JOptionPane.showMessageDialog(this, ex.getMessage(), IMPORT_TITLE, JOptionPane.ERROR_MESSAGE);
            return;
        }
        catch( Exception ex )
        {
            OSwingUtilities.printStackTrace(ex, m_OSystem);
            return;
        }
        wizard.showWindow();
        if( !wizard.m_bOKClicked )
            return;

        String dataDelimiter = wizard.getDataDelimiter();
        String dateTimeDelimiter = wizard.getDateTimeDelimiter();
        ArrayList lines = new ArrayList();
        try
        {
            // The whole file is read into memory, so the header scan and the row loop can index
            // lines freely.
            BufferedReader reader = new BufferedReader(new FileReader(file));
            for( String line = reader.readLine(); line != null; line = reader.readLine() )
                lines.add(line);
            reader.close();
        }
        catch( IOException ex )
        {
            OSwingUtilities.printStackTrace(ex, m_OSystem);
            return;
        }

        // the column header line: as in the wizard, the last line starting with "Date" within the first 20
        int headerRow = 0;
        for( int r = 0; r < 20 && r < lines.size(); r++ )
            if( ((String)lines.get(r)).startsWith("Date") )
                headerRow = r;
        StringTokenizer tokenizer = new StringTokenizer((String)lines.get(headerRow), dataDelimiter);
        // separate "Date" and "Time" columns come before the data, otherwise one "Date Time" column
        int firstDataColumn = tokenizer.nextToken().equals("Date") ? 2 : 1;
        for( int i = 1; i < firstDataColumn; i++ )
            tokenizer.nextToken();
        ArrayList channels = new ArrayList();
        while( tokenizer.hasMoreTokens() )
            channels.add(OChannel.fromColumnHeader(channels.size() + 1, tokenizer.nextToken()));

        // The wizard is the parent, and only OK here goes on to read the data.
        TextImportMetaDialog meta = new TextImportMetaDialog(wizard, IMPORT_TITLE, channels, true);
        meta.initComponents();
        meta.showWindow();
        if( !meta.m_bOKClicked )
            return;

        // read the data rows
        ArrayList times = new ArrayList();
        ArrayList rows = new ArrayList();
        for( int r = headerRow + 1; r < lines.size(); r++ )
        {
            // an empty cell stays in its column
            String[] cells = ((String)lines.get(r)).split(Pattern.quote(dataDelimiter), -1);
            // Rows too short to hold the date columns are dropped.
            if( cells.length < firstDataColumn )
                continue;
            String dateTime = cells[0];
            // Two columns are joined with a space; in one column the first date-time delimiter
            // becomes a space, giving the "date time" form the patterns expect.
            if( firstDataColumn == 2 )
                dateTime = dateTime + " " + cells[1];
            else
                dateTime = dateTime.replaceFirst(java.util.regex.Pattern.quote(dateTimeDelimiter), " ");
            Date date = parseDate(dateTime.trim());
            // A row whose date does not parse is dropped before anything is stored, so times and
            // rows stay the same length.
            if( date == null )
                continue;
            double[] values = new double[channels.size()];
            for( int i = 0; i < values.length; i++ )
            {
                // A missing cell or one that does not parse, such as an empty cell, stays NaN
                // instead of failing the row.
                values[i] = Double.NaN;
                try
                {
                    if( firstDataColumn + i < cells.length )
                        values[i] = Double.parseDouble(cells[firstDataColumn + i].trim());
                }
                catch( NumberFormatException ex )
                {
                }
            }
            times.add(date);
            rows.add(values);
        }

        long[] timesMillis = new long[times.size()];
        for( int r = 0; r < timesMillis.length; r++ )
            timesMillis[r] = ((Date)times.get(r)).getTime();
        // An empty description falls back to the file name.
        String title = meta.getDescription().length() > 0 ? meta.getDescription() : file.getName();
        LGView view = new LGView(title);
        // Each entry is an index into the channel's unit options; an index out of range, negative
        // or, for two options, 2, gives an empty unit.
        int[] units = meta.getUnits();
        for( int i = 0; i < channels.size(); i++ )
        {
            // The row-major values are turned into one column for each channel, matching
            // timesMillis index for index.
            double[] values = new double[timesMillis.length];
            for( int r = 0; r < values.length; r++ )
                values[r] = ((double[])rows.get(r))[i];
            OChannel ch = (OChannel)channels.get(i);
            String[] unitOptions = ch.getMeasurementObj().getUnitOptions();
            String unit = units[i] >= 0 && units[i] < unitOptions.length ? unitOptions[units[i]] : "";
            view.addSeries(ch.getMeasurementObj().getProp(), unit, timesMillis, values);
        }
        showPlotView(view);
    }

    // tries each known pattern on the whole text
    private static Date parseDate( String text )
    {
        // The first pattern that consumes the whole text wins: a time without seconds fails
        // "hh:mm:ss a" and then matches "hh:mm a".
        for( int i = 0; i < DATE_PATTERNS.length; i++ )
        {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERNS[i]);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(text, pos);
            // parse returns null instead of throwing, and the index check rejects a partial match,
            // such as "HH:mm" stopping before the seconds.
            if( date != null && pos.getIndex() == text.length() )
                return date;
        }
        return null;
    }

    // the plot view replaces the previous one in the window
    private void showPlotView( LGView view )
    {
        // The old view is removed, and revalidate with repaint is needed for Swing to lay out and
        // draw the new child.
        getContentPane().removeAll();
        getContentPane().add(view, BorderLayout.CENTER);
        m_PlotView = view;
        // From now on the Format command has a view to work on.
        jMenuViewFormat.setEnabled(true);
        getContentPane().revalidate();
        repaint();
    }

    public LGView getPlotView()
    {
        return m_PlotView;
    }

    public OLogger getOLogger()
    {
        return m_OLogger;
    }

    public ODevice getODevice()
    {
        return m_OLogger.getDevice();
    }

    public OnsetSystem getOnsetSystem()
    {
        return m_OSystem;
    }

    public Preferences getPreferences()
    {
        // The node belongs to this class's package, so every call reads and writes the same stored
        // settings.
        return Preferences.userNodeForPackage(MilebexFrame.class);
    }

    public boolean getUnitsPreference()
    {
        // Unset means US units.
        return getPreferences().getBoolean("us_units", true);
    }

    public StatusDialog getLoggerStatus( ODialog parent, boolean modal )
    {
        // Initialization errors are reported, and the dialog is still shown and returned.
        StatusDialog status = new StatusDialog(this, parent, modal);
        try
        {
            status.initComponents();
        }
        catch( Exception ex )
        {
            OSwingUtilities.printStackTrace(ex, m_OSystem);
        }
        status.showWindow();
        return status;
    }

    public void setLaunchParameters( OLaunchParameters p )
    {
        // Must be called before launchOKClicked, which reads this field.
        m_LaunchParameters = p;
    }

    public void launchOKClicked()
    {
        getOLogger().launch(m_LaunchParameters);
        dP.info("Launched the logger " + getODevice().getSerialNumber());
    }

    public void displayUpdateCheckMessage( final String url )
    {
        // Queued on the event dispatch thread, so an update check running on another thread can
        // call this.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                JOptionPane.showMessageDialog(MilebexFrame.this, "A newer version of Milebex can be downloaded from\n" + url,
                                              "Check for Updates", JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    public ArrayList getToolList()
    {
        // A new one-entry list is built on each call.
        ArrayList tools = new ArrayList();
        tools.add(new OTool("Tools", "1.0.0"));
        return tools;
    }

    public ArrayList getProcessorList()
    {
        ArrayList processors = new ArrayList();
        processors.add(new OProcessor("Assistant", "1.0.0"));
        return processors;
    }
}
