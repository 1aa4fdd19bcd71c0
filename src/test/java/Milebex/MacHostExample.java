package Milebex;

import com.apple.eawt.ApplicationEvent;

import interfaces.ApplicationInterface;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

/**
 * Plays the Mac host: starts the program as a new installation, then sends the Mac handler the
 * about, preferences, open-file and quit events a Mac would send. Each window the program opens
 * stays up for two seconds and is then closed as a user would close it.
 */
public class MacHostExample
{
    private static MacAppHandler handler;
    private static MilebexFrame frame;

    public static void main(String[] args) throws Exception
    {
        // a preferences store of its own: a new installation, and the user's own trial stays as it is
        File prefs = Files.createTempDirectory("milebex-mac-host").toFile();
        System.setProperty("java.util.prefs.userRoot", prefs.getPath());

        Milebex_2.main(new String[0]);
        frame = ApplicationInterface.useInstance().getMainApplication().getFrame();
        handler = new MacAppHandler(frame);
        System.out.println("new installation: " + Milebex_2.LICENSE_KEY.isNewInstallation()
                           + ", trial: " + Milebex_2.LICENSE_KEY.isTrial());

        send("about", () -> handler.handleAbout(new ApplicationEvent(frame, null)));
        send("preferences", () -> handler.handlePreferences(new ApplicationEvent(frame, null)));

        String first = new File(prefs, "field.dtf").getPath();
        send("open-file " + first, () -> handler.handleOpenFile(new ApplicationEvent(frame, first)));
        System.out.println("  plot view on screen: " + frame.getPlotView().getTitle());

        // the example's own setting: the trial started 31 days ago, so it has ended
        Preferences.userNodeForPackage(Milebex_2.class).putLong("trial_start", System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
        System.out.println("trial start set 31 days back: trial " + Milebex_2.LICENSE_KEY.isTrial()
                           + ", licence warning " + Milebex_2.showLicenseKeyWarning());

        String second = new File(prefs, "site.hp").getPath();
        send("open-file " + second, () -> handler.handleOpenFile(new ApplicationEvent(frame, second)));
        System.out.println("  plot view on screen: " + frame.getPlotView().getTitle());

        System.out.println("host -> quit");
        SwingUtilities.invokeLater(() -> handler.handleQuit(new ApplicationEvent(frame, null)));
    }

    // sends one event on the event thread, then closes the window it opened, if any
    private static void send(String event, Runnable r) throws Exception
    {
        System.out.println("host -> " + event);
        SwingUtilities.invokeLater(r);
        for (int i = 0; i < 20; i++)
        {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
            {
                if (w instanceof Dialog && w.isShowing())
                {
                    System.out.println("  shown: \"" + ((Dialog) w).getTitle() + "\"");
                    Thread.sleep(2000);
                    SwingUtilities.invokeAndWait(() -> w.dispose());
                    return;
                }
            }
        }
        SwingUtilities.invokeAndWait(() -> { });
    }
}
