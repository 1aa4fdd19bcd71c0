/*
 * Starts the program through its main method and checks its menus and the files named on the
 * command line. Then saves preferences and reads them back, opens files through the Mac handler
 * during and after the trial, and checks that an ended trial survives a clock moved back. The
 * methods run in @Order order and share one preferences root, set in the static block before any
 * test runs. The trial tests move the licence node's stored times, so each puts them back in a
 * finally block.
 */
package Milebex;

import static Milebex.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.apple.eawt.ApplicationEvent;

import interfaces.ApplicationInterface;

import java.awt.Component;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

// The licence tests end the trial, so they run last
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(60)
class StartTest
{
    /**
     * A long literal, so multiples do not overflow int: 31 * DAY is 2,678,400,000 ms, above
     * Integer.MAX_VALUE of 2,147,483,647.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    static
    {
        // keep the trial and the preferences of these tests away from the user's own
        try
        {
            // An existing root, for example one given on the command line, is kept.
            if (System.getProperty("java.util.prefs.userRoot") == null)
                System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("milebex-prefs").toString());
        }
        catch (Exception e)
        {
            // A static initializer cannot throw a checked exception; this one makes the class fail
            // to initialize, so no test runs.
            throw new RuntimeException(e);
        }
    }

    @Test
    @Order(1)
    void startShowsTheWindowWithItsMenusAndOpensTheNamedFile() throws Exception
    {
        // a name without an extension is passed over and the files after it still open
        Milebex_2.main(new String[] { "notes", "/data/field run.dtf", "/data/site.hp" });
        MilebexFrame frame = ApplicationInterface.useInstance().getMainApplication().getFrame();
        // Returns only after the start-up work queued on the event thread before it has run.
        SwingUtilities.invokeAndWait(() -> { });

        assertTrue(frame.isShowing());
        JMenuBar bar = frame.getJMenuBar();
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++)
        {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
                if (menu.getItem(j) != null) items.add(menu.getText() + ">" + menu.getItem(j).getText());
        }
        assertEquals("[File>Import Text File..., File>Preferences..., File>Quit, Logger>Launch..., View>Format..., "
                     + "Help>Help, Help>Check for Updates, Help>About]", items.toString());
        // both files opened in turn; the last one is on screen and can be formatted
        assertEquals("site.hp", frame.getPlotView().getTitle());
        // Menu 2 is View; Format... is enabled because a plot is open.
        assertTrue(bar.getMenu(2).getItem(0).isEnabled());
    }

    @Test
    @Order(2)
    void preferencesAreSavedAndReadBack() throws Exception
    {
        MilebexFrame frame = new MilebexFrame();
        PreferencesDialog d = openPreferences(frame);
        SwingUtilities.invokeAndWait(() -> {
            AbstractButton contents = button(d.getContentPane(), "Fill the launch window from the last launch");
            AbstractButton units = button(d.getContentPane(), "Use US units");
            AbstractButton update = button(d.getContentPane(), "Update all components when checking for updates");
            // Each box is clicked only when its state differs from the wanted one, so the result
            // does not depend on what earlier runs saved.
            if (!contents.isSelected()) contents.doClick();
            if (units.isSelected()) units.doClick();
            if (update.isSelected()) update.doClick();
            ArrayList<Component> combos = new ArrayList<>();
            collect(d.getContentPane(), JComboBox.class, combos);
            ((JComboBox) combos.get(0)).setSelectedIndex(3);
            button(d.getContentPane(), "OK").doClick();
        });

        Preferences prefs = frame.getPreferences();
        assertEquals(1, prefs.getInt("launch_contents", 0));
        assertEquals(3, prefs.getInt("launch_type", 0));
        assertFalse(prefs.getBoolean("update_all_components", true));
        assertFalse(frame.getUnitsPreference());

        // the next time the dialog shows the saved choices; Cancel keeps them
        PreferencesDialog again = openPreferences(frame);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(button(again.getContentPane(), "Fill the launch window from the last launch").isSelected());
            assertFalse(button(again.getContentPane(), "Use US units").isSelected());
            ArrayList<Component> combos = new ArrayList<>();
            collect(again.getContentPane(), JComboBox.class, combos);
            assertEquals(3, ((JComboBox) combos.get(0)).getSelectedIndex());
            button(again.getContentPane(), "Use US units").doClick();
            button(again.getContentPane(), "Cancel").doClick();
        });
        // The units click was followed by Cancel, so the saved choice of no US units stands.
        assertFalse(frame.getUnitsPreference());
    }

    @Test
    @Order(3)
    void macHandlerOpensAFileDuringTheTrialAndSuppressesItAfter() throws Exception
    {
        MilebexFrame frame = new MilebexFrame();
        MacAppHandler handler = new MacAppHandler(frame);
        // the trial start is put back afterwards, whichever preferences these tests run on
        Preferences licence = Preferences.userNodeForPackage(Milebex_2.class);
        // Saved before the test changes it; 0 when nothing is stored yet.
        long trialStart = licence.getLong("trial_start", 0);
        try
        {
            assertTrue(Milebex_2.LICENSE_KEY.isTrial());
            assertFalse(Milebex_2.showLicenseKeyWarning());
            SwingUtilities.invokeAndWait(() -> handler.handleOpenFile(new ApplicationEvent(this, "/data/first.dtf")));
            assertEquals("first.dtf", frame.getPlotView().getTitle());

            // A start 31 days back ends the trial: expired, not a trial, not valid, and the
            // licence warning shows.
            licence.putLong("trial_start", System.currentTimeMillis() - 31 * DAY);
            assertTrue(Milebex_2.LICENSE_KEY.isExpired());
            assertFalse(Milebex_2.LICENSE_KEY.isTrial());
            assertFalse(Milebex_2.LICENSE_KEY.isValid());
            assertTrue(Milebex_2.showLicenseKeyWarning());

            SwingUtilities.invokeAndWait(() -> handler.handleOpenFile(new ApplicationEvent(this, "/data/second.dtf")));
            // With the trial over the handler does not open the file, and the first plot stays on
            // screen.
            assertEquals("first.dtf", frame.getPlotView().getTitle());
        }
        finally
        {
            licence.putLong("trial_start", trialStart);
        }
    }

    @Test
    @Order(4)
    void anEndedTrialStaysEndedWhenTheClockIsSetBack()
    {
        Preferences licence = Preferences.userNodeForPackage(Milebex_2.class);
        long trialStart = licence.getLong("trial_start", 0);
        long lastSeen = licence.getLong("trial_last_seen", 0);
        try
        {
            long now = System.currentTimeMillis();
            licence.putLong("trial_start", now - 31 * DAY);
            assertTrue(Milebex_2.LICENSE_KEY.isExpired());
            // the clock set 30 days back reads a day inside the trial: to this run every stored time
            // lies 30 days later
            licence.putLong("trial_start", now - DAY);
            // Reads whatever is stored at this point, after the isExpired call above, and moves it
            // 30 days later. The last-seen time then lies ahead of the clock, and the trial stays
            // expired although trial_start now reads one day old.
            licence.putLong("trial_last_seen", licence.getLong("trial_last_seen", 0) + 30 * DAY);
            assertTrue(Milebex_2.LICENSE_KEY.isExpired());
            assertTrue(Milebex_2.showLicenseKeyWarning());
        }
        finally
        {
            licence.putLong("trial_start", trialStart);
            licence.putLong("trial_last_seen", lastSeen);
        }
    }
}
