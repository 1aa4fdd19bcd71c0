/*
 * Starts the application: the instance is registered with ApplicationInterface, and the main frame
 * is built and shown on the event dispatch thread. A later event then warns when the trial has
 * expired and opens the files named on the command line through a MacAppHandler. The update query
 * runs on its own thread. LICENSE_KEY is created when the class loads, which stores the trial
 * start on the first run.
 */
package Milebex;

import com.apple.eawt.ApplicationEvent;

import interfaces.ApplicationInterface;

import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The application: starts the main window
 */
public class Milebex_2
{
    /**
     * Its constructor stores the trial start time on the first run, before main does anything.
     */
    public static final LicenseKey LICENSE_KEY = new LicenseKey(Preferences.userNodeForPackage(Milebex_2.class));

    private static boolean m_bRestarting = false;
    private static boolean m_bMacFileOpenSuppressed = false;
    private static String m_sSuppressedMacFileName = null;

    private MilebexFrame frame;

    public static void main( final String[] args ) throws Exception
    {
        final Milebex_2 app = new Milebex_2();
        ApplicationInterface.useInstance().setMainApplication(app);
        // invokeAndWait blocks until the frame exists, so the runnable queued next and getFrame
        // never see it null.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                app.frame = new MilebexFrame();
                app.frame.setVisible(true);
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // isExpired also stores the latest time seen, so this check advances the clock
                // guard on every start.
                if( showLicenseKeyWarning() )
                    JOptionPane.showMessageDialog(app.frame, "The trial period has ended and no valid licence key is installed.",
                                                  "Milebex", JOptionPane.WARNING_MESSAGE);
                // files named on the command line open as the Mac host opens them
                MacAppHandler handler = new MacAppHandler(app.frame);
                for( int i = 0; i < args.length; i++ )
                {
                    // a name without an extension is no file the program knows, like any other unknown file
                    if( args[i].lastIndexOf('.') < 0 )
                        MilebexFrame.dP.info("Not opening " + args[i] + ": no file extension");
                    else
                        handler.handleOpenFile(new ApplicationEvent(app, args[i]));
                }
            }
        });
        // Started after both runnables are queued; it does not wait for them.
        new WebUpdater().new OQueryForUpdate().start();
    }

    public MilebexFrame getFrame()
    {
        return frame;
    }

    public static boolean isLiteVersion()
    {
        return false;
    }

    public static String getApplicationVersion()
    {
        return "1.0.0";
    }

    public static int getApplicationVersionAsInt()
    {
        return OLServices.OnsetSystem.removeTheChars(getApplicationVersion(), '.');
    }

    public static boolean isRestarting()
    {
        return m_bRestarting;
    }

    public static void setMacFileOpenSuppressed( boolean b )
    {
        m_bMacFileOpenSuppressed = b;
    }

    public static void setSuppressedMacFileName( String name )
    {
        m_sSuppressedMacFileName = name;
    }

    public static boolean showLicenseKeyWarning()
    {
        // With isValid as shown always false, the result follows isExpired alone.
        return LICENSE_KEY.isExpired() && !LICENSE_KEY.isValid();
    }
}
