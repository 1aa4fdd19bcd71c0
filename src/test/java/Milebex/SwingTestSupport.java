package Milebex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * What the window tests share: waiting for a window, and a frame on a simulated logger whose
 * launch preferences are put back after each test.
 */
final class SwingTestSupport
{
    private static Integer savedContents;
    private static Integer savedType;
    private static Boolean savedShowLaunch;

    static void collect(Container c, Class<?> type, ArrayList<Component> out)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child)) out.add(child);
            if (child instanceof Container) collect((Container) child, type, out);
        }
    }

    /** The button (or check box) with the given text in c. */
    static AbstractButton button(Container c, String text)
    {
        ArrayList<Component> all = new ArrayList<>();
        collect(c, AbstractButton.class, all);
        for (Component b : all) if (text.equals(((AbstractButton) b).getText())) return (AbstractButton) b;
        throw new AssertionError("no button " + text);
    }

    /** The showing window of the given type, waited for up to five seconds. */
    static <T extends Window> T showing(Class<T> type) throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(25);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** File > Preferences... (as the Mac host opens it): the dialog it shows */
    static PreferencesDialog openPreferences(MilebexFrame frame) throws InterruptedException
    {
        SwingUtilities.invokeLater(() -> frame.handlePreferences2());
        return showing(PreferencesDialog.class);
    }

    /** A frame on the given simulated logger; launch_contents as given, the start option from the launch. */
    static MilebexFrame frame(String kind, int launchContents)
    {
        System.setProperty("milebex.logger", kind);
        MilebexFrame frame = new MilebexFrame();
        Preferences root = frame.getPreferences();
        if (savedContents == null)
        {
            savedContents = root.getInt("launch_contents", 0);
            savedType = root.getInt("launch_type", 0);
            savedShowLaunch = root.getBoolean("show_launch_screen", true);
        }
        root.putInt("launch_contents", launchContents);
        root.putInt("launch_type", 0);
        return frame;
    }

    /** Puts back the logger setting and the preferences that frame() changed. */
    static void restore()
    {
        System.clearProperty("milebex.logger");
        if (savedContents != null)
        {
            Preferences root = Preferences.userNodeForPackage(MilebexFrame.class);
            root.putInt("launch_contents", savedContents);
            root.putInt("launch_type", savedType);
            root.putBoolean("show_launch_screen", savedShowLaunch);
            savedContents = null;
        }
    }
}
