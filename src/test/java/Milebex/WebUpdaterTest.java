/*
 * Tests the update check against a local UpdateServer that this JVM reaches as its HTTPS proxy.
 * startProgram registers the application with its frame, sets the proxy host and makes one keytool
 * key pair that is both key store and trust store. serve starts a server on a free port and sets
 * https.proxyPort to it. check runs checkForUpdates on a worker thread, waits for a dialog owned
 * by the frame, reads its labels on the event thread, closes it, and then collects the check's
 * result. The version query is found and called by reflection. The frame, the prefs node and the
 * proxy properties are shared by every test.
 */
package Milebex;

import static org.junit.jupiter.api.Assertions.*;

import interfaces.ApplicationInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.xhtmlrenderer.simple.FSScrollPane;

import updateserver.UpdateServer;

// The update checks against the update-server stand-in, which the JVM reaches as its HTTPS proxy
class WebUpdaterTest
{
    /**
     * The link the server announces; versionCheck expects it back only when the version is newer.
     */
    private static final String LINK = "https://www.updates.example/download";
    private static MilebexFrame frame;
    /**
     * A separate node, so update_all_components set here does not touch the program's own
     * settings; cleanUp removes it.
     */
    private static Preferences prefs = Preferences.userRoot().node("milebex-webupdater-test");

    private record Answer(boolean good, Window shown, List<String> texts) {}

    @BeforeAll
    static void startProgram() throws Exception
    {
        // the application with its frame, as Milebex_2.main sets them up
        Milebex_2 app = new Milebex_2();
        SwingUtilities.invokeAndWait(() -> frame = new MilebexFrame());
        // setAccessible lets the test write the field whatever its access.
        Field f = Milebex_2.class.getDeclaredField("frame");
        f.setAccessible(true);
        f.set(app, frame);
        // Code that asks ApplicationInterface for the main application now gets app, which holds
        // this frame.
        ApplicationInterface.useInstance().setMainApplication(app);
        System.setProperty("https.proxyHost", "127.0.0.1");

        // the stand-in's key, which this JVM both serves with and trusts
        File store = new File(Files.createTempDirectory("updates").toFile(), "updates.p12");
        // The SAN entry names the host of LINK, which HTTPS host-name checking compares with the
        // certificate.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
            "-keystore", store.getPath(), "-storepass", "changeit", "-alias", "updates", "-keyalg", "RSA",
            "-dname", "CN=www.updates.example", "-ext", "SAN=dns:www.updates.example").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // The default SSL context reads these properties when it is first created, so they must be
        // set before this JVM makes any HTTPS connection.
        for (String kind : new String[] { "keyStore", "trustStore" })
        {
            System.setProperty("javax.net.ssl." + kind, store.getPath());
            System.setProperty("javax.net.ssl." + kind + "Password", "changeit");
        }
    }

    @AfterAll
    static void cleanUp() throws Exception
    {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        prefs.removeNode();
    }

    private static UpdateServer serve(String version, String link, String components, String html) throws Exception
    {
        // Port 0 lets the server take a free port; getPort reports which one.
        UpdateServer server = UpdateServer.start(0, version, link, components, html);
        // Each serve overwrites the port, so the next check reaches only the newest server.
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    private static void collect(Container c, List<String> texts)
    {
        for (Component child : c.getComponents())
        {
            // Only JLabel texts are kept, so assertShows cannot see a message shown in any other
            // kind of component.
            if (child instanceof JLabel) texts.add(((JLabel) child).getText());
            if (child instanceof Container) collect((Container) child, texts);
        }
    }

    // Help > Check for Updates on a worker thread; the dialog it shows is read and closed here
    private static Answer check(boolean updateAllComponents) throws Exception
    {
        // Written before the check starts so that checkForUpdates reads it from prefs.
        prefs.putBoolean("update_all_components", updateAllComponents);
        // Run off the test thread so that this thread can find and close the dialog; task.get
        // below gives the boolean the check returns.
        FutureTask<Boolean> task = new FutureTask<>(() -> new WebUpdater().checkForUpdates(frame, prefs));
        new Thread(task).start();
        Window shown = null;
        // No limit of its own: only the test's @Timeout ends the wait if no dialog owned by the
        // frame appears.
        while (shown == null)
        {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.getOwner() == frame && w.isShowing()) shown = w;
        }
        List<String> texts = new ArrayList<>();
        Window w = shown;
        SwingUtilities.invokeAndWait(() -> {
            collect(w, texts);
            // An OUpdateDialog is closed through its default button; any other dialog is disposed.
            if (w instanceof OUpdateDialog) ((OUpdateDialog) w).getRootPane().getDefaultButton().doClick();
            else w.dispose();
        });
        // Waits at most ten seconds after the dialog closes, otherwise get throws
        // TimeoutException.
        return new Answer(task.get(10, TimeUnit.SECONDS), w, texts);
    }

    private static Answer check(String version, String components, String html, boolean updateAll) throws Exception
    {
        // Stopped in finally, so a failed check does not leave a server that a later check could
        // reach.
        UpdateServer server = serve(version, LINK, components, html);
        try
        {
            return check(updateAll);
        }
        finally
        {
            server.stop();
        }
    }

    private static void assertShows(Answer a, boolean good, int messageId, boolean updateDialog)
    {
        assertEquals(good, a.good());
        // The label texts are the failure message, which shows what the dialog said instead.
        assertTrue(a.texts().contains(UIMessageLibrary.getMessage(messageId)), a.texts().toString());
        assertEquals(updateDialog, a.shown() instanceof OUpdateDialog);
    }

    @Test
    @Timeout(120)
    void menuCheckTellsWhatTheServerHas() throws Exception
    {
        // Outcomes by server input: version 1.0.0 gives message 800 in a plain dialog, 1.1.0 gives
        // 802 in an OUpdateDialog, component "Extra:2.0" gives 803 when update_all_components is
        // on and 800 when it is off.
        assertShows(check("1.0.0", "", null, true), true, 800, false);
        assertShows(check("1.1.0", "", null, true), true, 802, true);
        assertShows(check("1.0.0", "Extra:2.0", null, true), true, 803, true);
        assertShows(check("1.0.0", "Extra:2.0", null, false), true, 800, false);

        Answer html = check("1.1.0", "", "<html><body><p>Version 1.1.0 is out.</p></body></html>", true);
        assertShows(html, true, 802, true);
        List<Component> scrollers = new ArrayList<>();
        // Only the content pane's direct children are looked at, so exactly one FSScrollPane must
        // sit at that level.
        for (Component c : ((OUpdateDialog) html.shown()).getContentPane().getComponents())
            if (c instanceof FSScrollPane) scrollers.add(c);
        assertEquals(1, scrollers.size());

        // no server: the check could not be made (a bound port that does not listen refuses, and the
        // client cannot pick it for a connection to itself)
        try (Socket none = new Socket())
        {
            // Port 0 picks a free port; try-with-resources closes the socket after the check.
            none.bind(new InetSocketAddress("127.0.0.1", 0));
            System.setProperty("https.proxyPort", String.valueOf(none.getLocalPort()));
            // No server is started here, so the check must return false.
            assertShows(check(false), false, 804, false);
        }
    }

    // The background check's version query (run() calls it; its name is left as the code has it)
    private static String versionCheck(String version, String link) throws Exception
    {
        UpdateServer server = serve(version, link, "", null);
        try
        {
            // OQueryForUpdate is an inner class, so it needs a WebUpdater instance to be created.
            Object query = new WebUpdater().new OQueryForUpdate();
            // getMethods lists only public methods; the first one whose name starts with
            // checkWebFor, other than checkWebForUpdates, is called with no arguments.
            for (Method m : query.getClass().getMethods())
                if (m.getName().startsWith("checkWebFor") && !m.getName().equals("checkWebForUpdates"))
                    return (String) m.invoke(query);
            throw new AssertionError("no version check");
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    @Timeout(60)
    void versionCheckGivesTheLinkOnlyForANewerVersion() throws Exception
    {
        // Only a newer version with an https link gives the link; the same version, or a newer one
        // with an http link, gives "".
        assertEquals(LINK, versionCheck("1.1.0", LINK));
        assertEquals("", versionCheck("1.0.0", LINK));
        assertEquals("", versionCheck("1.1.0", "http://www.updates.example/download"));
    }
}
