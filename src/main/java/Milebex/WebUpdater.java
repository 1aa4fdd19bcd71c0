/*
 * Checks a web server for newer versions and components and reports the outcome to the user.
 * checkForUpdates sends a query carrying platform, version, edition, installed tools, processors
 * and language through an OQueryForUpdate object, called directly on the caller's thread, then
 * splits the single-line reply on '&' and shows either a message box or an OUpdateDialog,
 * optionally with server-sent HTML rendered from a file in the user's home folder. Separately, a
 * started OQueryForUpdate thread waits five minutes, asks a second server endpoint for a newer
 * application version and hands any https update URL to the main frame.
 */
package Milebex;

import OLServices.OnsetSystem;

import interfaces.ApplicationInterface;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.xhtmlrenderer.simple.FSScrollPane;
import org.xhtmlrenderer.simple.XHTMLPanel;

public class WebUpdater
{
	/**
	 * Supplies the dialog titles and the link label passed to OUpdateDialog.
	 */
	protected static ResourceBundle uimessageBundle = ResourceBundle.getBundle("Milebex/UIMessage");

    protected static Logger log = Logger.getLogger(WebUpdater.class);

    /**
     * Ends in '?', so checkWebForUpdates appends its parameters directly, starting with "action=".
     */
    public static final String UPDATES_URL       = "https://www.updates.example/hoboware/home.php?";
    public static final String TEST_UPDATES_URL  = "https://www.updates.example/hoboware/home.php?";

    /**
     * Sent as the action value of the lookup request.
     */
    public static final String UPDATE_ALL_ACTION    = "lookup";
    public static final String TOOLS_LOOKUP_TAG     = "tools";
    public static final String WIZARDS_LOOKUP_TAG   = "da";

    /**
     * Returns false when no reply arrives, the reply has fewer than three fields, or the HTML
     * cannot be written or loaded; returns true for every other outcome, including "no updates"
     * and updates hidden by the preference. The reply fields are read as: product-update flag,
     * component-update flag, a value passed to OUpdateDialog, and optional HTML.
     */
    public boolean checkForUpdates(MilebexFrame frame, Preferences prefs)
    {
        boolean good = true;
        // The object is used only for its query method here; no thread is started, so the network
        // call blocks the calling thread.
        OQueryForUpdate query = new OQueryForUpdate();
        String reply = query.checkWebForUpdates();

        Image img;
        // Lite and Pro builds use different icons, scaled to 48x48 for every dialog this method
        // shows.
        if( Milebex_2.isLiteVersion() )
            img = frame.getToolkit().getImage(ClassLoader.getSystemResource("Milebex/Images/Icons/MilebexLite.png"));
        else
            img = frame.getToolkit().getImage(ClassLoader.getSystemResource("Milebex/Images/Icons/MilebexPro.png"));

        Image theIcon = img.getScaledInstance(48, 48, Image.SCALE_SMOOTH);
        ImageIcon icon = new ImageIcon(theIcon);

        // checkWebForUpdates returns null on any exception or when the server sends no line.
        if( reply == null )
        {
            JOptionPane.showMessageDialog(
                    frame, UIMessageLibrary.getMessage(804), uimessageBundle.getString("update.check"),
                    JOptionPane.INFORMATION_MESSAGE, icon);
            good = false;
        }
        else
        {
            // String.split drops trailing empty strings, so "false&false&" yields two fields and
            // takes the error branch below, while "true&false&x" yields three.
            String[] replyFields = reply.split("&");
            if( replyFields.length < 3 )
            {
                log.error("Web server replied with less than 3 tokens " + reply);
                JOptionPane.showMessageDialog(
                        frame, UIMessageLibrary.getMessage(805),
                        uimessageBundle.getString("update.check"), JOptionPane.INFORMATION_MESSAGE, icon);
                good = false;
            }
            else
            {
                // Tested before any override from a fourth field, so "false&false&x&<p>hi</p>" is
                // reported as having no updates and its HTML is ignored.
                if( replyFields[0].equals("false") && replyFields[1].equals("false") )
                {
                    log.error("Web server has no updates or new products available");
                    JOptionPane.showMessageDialog(
                            frame, UIMessageLibrary.getMessage(800),
                            uimessageBundle.getString("update.check"), JOptionPane.INFORMATION_MESSAGE, icon);
                }
                else
                {
                    //show the dialog
                    String message = "";
                    boolean isComponentUpdate = false;
                    // find out if there is a product update or a component update
                    if( replyFields.length > 3 )
                        replyFields[0] = "true";
                    // If neither field 0 nor field 1 is "true", e.g. "yes&no&x", message stays
                    // empty and the dialog is still shown.
                    if( replyFields[0].equals("true") )
                        message = UIMessageLibrary.getMessage(802);
                    else if( replyFields[1].equals("true") )
                    {
                        message = UIMessageLibrary.getMessage(803);
                        isComponentUpdate = true;
                    }

                    // See if HTML content was sent back to be rendered
                    String html = "";
                    try
                    {
                        // Field 3 is taken as the page; since the reply was split on '&', only the
                        // text up to the next '&' in the HTML is kept.
                        if (replyFields.length > 3 && replyFields[3] != null)
                        {
                            html = replyFields[3];
                            replyFields[0] = "true";
                            replyFields[1] = "true";
                        }
                    }
                    catch (Exception e)
                    {
                    	e.printStackTrace();
                    }

                    // make sure update-all-components is allowed in preferences
                    if( isComponentUpdate && !prefs.getBoolean("update_all_components",
                                PreferencesDialog.bUPDATE_ALL_COMPONENTS) )
                    {
                       log.debug("Only new components were found and the pref is set to ignore them.");
                        JOptionPane.showMessageDialog(
                                frame, UIMessageLibrary.getMessage(800),
                                uimessageBundle.getString("update.check"), JOptionPane.INFORMATION_MESSAGE, icon);
                    }
                    else
                    {
                        // Stays null when there is no HTML, and OUpdateDialog then receives null
                        // as its last argument.
                        FSScrollPane scroller = null;
                        if( html.length() > 0 )
                        {
                            String myPage = html;

                            // write the HTML to a file in the user's home folder so the renderer can load it
                            File home = new File( System.getProperty("user.home"), "asample.html");
                            // The stream below is opened in append mode, so the old file is
                            // deleted first; otherwise the new page would be added after the
                            // previous one.
                            try{home.delete();}catch(Exception ex){ex.printStackTrace();}

                            try (FileOutputStream fos = new FileOutputStream(home,true))
                            {
                                FileChannel fc= fos.getChannel();
                                // getBytes uses the platform default charset. The buffer has 50
                                // spare bytes, but flip sets the limit to the bytes put: a
                                // 100-byte page gives capacity 150 and limit 100, so 100 bytes are
                                // written.
                                byte[] pageBytes = myPage.getBytes();
                                ByteBuffer bb = ByteBuffer.allocate(pageBytes.length + 50);
                                bb.put( pageBytes );
                                bb.flip();
                                fc.write(bb);
                            }
                            catch(IOException e)
                            {
                                log.error( e );
                                // A write failure ends the method with false before any dialog is
                                // shown; a load failure below does the same.
                                return false;
                            }

                            XHTMLPanel renderer = new XHTMLPanel();
                            renderer.setCenteredPagedView(true);
                            JLabel defaultLabel = new JLabel();
                            // The renderer takes the font a plain JLabel would have, so the page
                            // text matches the other Swing labels.
                            renderer.setFont( defaultLabel.getFont() );
                            try
                            {
                            	renderer.setDocument( home );
                            } catch( Exception ex ) {
                                log.error( ex );
                                return false;
                            }

                            scroller = new FSScrollPane(renderer);
                            scroller.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                            scroller.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

                            // The pane gets a fixed size, with minimum, preferred and maximum
                            // equal: a quarter of the screen width by a sixth of its height, e.g.
                            // 1920x1080 gives 480x180.
                            Dimension l_d = Toolkit.getDefaultToolkit().getScreenSize();
                            int l_screenWidth = l_d.width;
                            int l_screenHeight = l_d.height;
                            int l_divisor = 4;

                            int l_maxWidth = l_screenWidth / l_divisor;
                            int l_maxHeight = l_screenHeight / 6;

                            scroller.setMinimumSize( new java.awt.Dimension(l_maxWidth,l_maxHeight) );
                            scroller.setPreferredSize( new java.awt.Dimension(l_maxWidth,l_maxHeight) );
                            scroller.setMaximumSize( new java.awt.Dimension(l_maxWidth,l_maxHeight) );
                            scroller.setAutoscrolls(true);
                        }

                        // show the dialog
                        OUpdateDialog ud = new OUpdateDialog(
                                frame, replyFields[2], uimessageBundle.getString("here"), message, null, scroller);
                        ud.initComponents();
                        ud.showWindow(false);
                    }
                }
            }
        }
        return good;
    }

    /**
    Thread that queries the update server.
     */
    public class OQueryForUpdate extends Thread
    {
        /**
         * Being an inner class, each instance needs an enclosing WebUpdater; inside
         * checkForUpdates that is the current object.
         */
        protected OQueryForUpdate()
        {
        }

        /**
         * Waits 300000 ms before the check; an interrupt during the wait is caught below and
         * logged, and no check is made. Only a non-null, non-empty result is passed on.
         */
        public void run()
        {
            try
            {
                sleep( 300000 ); // 5 minutes
                String res = checkWebForHOBOwareUpdate();
                if( res == null )
                {
                    log.error("Acme web site is unavailable - probable cause is no connection to Internet");
                    return;
                }
                else if( res.length() <= 0 )
                {
                    log.error("No update URL received from Acme web site");
                    return;
                }
                log.debug("Passing the update URL to MilebexFrame, URL=" + res);
                // The frame is looked up through ApplicationInterface at this point; this thread
                // holds no frame reference of its own.
                ApplicationInterface.useInstance().getMainApplication().getFrame().displayUpdateCheckMessage(res);
                return;
            }
            catch( Exception ex )
            {
                log.error("General exception from OQueryForUpdate, = " + ((ex.getMessage() == null) ? "" : ex.getMessage() ), ex);
            }
        }

        /**
        This function communicates with the Web and asks what is the new version available.
         */
        public String checkWebForUpdates()
        {
            // Builds the query URL, reads one line of reply and returns it, or null when no line
            // arrives or any exception occurs. Example of the result: the base URL followed by
            // "action=lookup&platform=mac&ver=<version>&edition=pro&tools=a:1%b:2&da=p:3&language=en_US".
            try
            {
                // 1. Build the request

                // 1a. Platform
                String platform = "";
                if (OnsetSystem.isMacintosh()) {
                    platform = "mac";
                } else if (OnsetSystem.isWindoze()) {
                    platform = "windows";
                } else {
                    platform = "linux";
                }

                // 1b. Software version
                String version = Milebex_2.getApplicationVersion();

                // 1c. optional test URL (system property hoboware.webupdates.test.url)
                String testUrl = System.getProperty("hoboware.webupdates.test.url");
                // A set test property replaces the base URL entirely; it must already end so that
                // "action=" can follow, e.g. with '?'.
                if (testUrl != null) testUrl = testUrl.trim();

                // append platform info
                String requestUrl = UPDATES_URL;
                if (testUrl != null)  {
                    requestUrl = testUrl + "action=" + UPDATE_ALL_ACTION + "&platform="
                            + platform + "&ver=" + version;
                } else {
                    requestUrl = requestUrl + "action=" + UPDATE_ALL_ACTION + "&platform=" + platform + "&ver=" + version;
                }

                // append deployment edition
                String deploy = "pro";
                if ( Milebex_2.isLiteVersion() )
                    deploy = "lite";
                requestUrl = requestUrl + "&edition=" + deploy;

                // determine software installed language
                String localeString = "en_US";
                String currLang = "";
                // English is used unless the property is exactly "false"; only then is the default
                // locale read, and only a language containing "FR" switches to fr_FR. Example:
                // property "false" with locale de_DE gives "DE", so en_US is kept.
                boolean userWantsEnglishHelp = ("false".equals(System.getProperty("hoboware.use.english.help"))) ? false : true;
                if( !userWantsEnglishHelp ){
                    Locale currentLocale = Locale.getDefault();
                    currLang = currentLocale.getLanguage().toUpperCase();
                    if( currLang.contains("FR") )
                    {
                        localeString = "fr_FR";
                    }
                }
                log.debug("Locale string set to: " + localeString);


                // append list of installed tools
                requestUrl = requestUrl + "&tools=";
                // Each tool adds "name:version%"; the final substring cuts the trailing '%', so
                // two tools give "a:1%b:2". A tool whose name or version throws is logged and left
                // out.
                ArrayList toolProcVector = ApplicationInterface.useInstance().getMainApplication().getFrame().getToolList();
                if( ( toolProcVector != null ) && ( toolProcVector.size() > 0 ) )
                {
                    for (ListIterator l1 = toolProcVector.listIterator(); l1.hasNext(); )
                    {
                        OTool tool = (OTool)l1.next();
                        try
                        {
                            requestUrl = requestUrl + tool.getUpdateQueryName() + ":" + tool.getToolVersion() + "%";
                        } catch( Exception ex )
                        {
                            log.error("Tool threw an exception from either query name or version", ex);
                        }
                    }
                    requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
                }

                // append list of installed Data Processors
                requestUrl = requestUrl + "&da=";
                // Same format as the tool list, but without a per-item try: an exception from any
                // processor aborts the whole query, which then returns null.
                ArrayList DACPVector = ApplicationInterface.useInstance().getMainApplication().getFrame().getProcessorList();
                if( DACPVector != null && DACPVector.size() > 0  )
                {
                    for (ListIterator l1 = DACPVector.listIterator(); l1.hasNext(); )
                    {
                        OProcessor processor = (OProcessor)l1.next();
                        requestUrl = requestUrl + processor.getUpdateQueryName() + ":" + processor.getVersion() + "%";
                    }
                    requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
                }

                // append the locale
                requestUrl = requestUrl + "&language=" + localeString;

                log.debug("Check-for-updates URL = " + requestUrl);

                // 2. Send it
                URL neturl = new URL(requestUrl);
                String result;
                // Only the first line of the response is read; try-with-resources closes the
                // stream even if readLine fails.
                try (BufferedReader input = new BufferedReader(new InputStreamReader(neturl.openStream())))
                {
                    // 3. Receive it
                    result = input.readLine();
                }
                if ( result == null )
                {
                    log.error("No HTTP data received from the web server");
                    return null;
                }
                else
                {
                    log.debug("Check-for-updates response = " + result);
                    return result;
                }
            }

            catch (MalformedURLException mue)
            {
                log.error("Malformed URL exception from OQueryForUpdate, = " + ((mue.getMessage() == null) ? "" : mue.getMessage() ), mue);
            }
            catch (IOException uioe)
            {
                log.error("I/O exception from OQueryForUpdate, = " + ((uioe.getMessage() == null) ? "" : uioe.getMessage() ), uioe);
            }
            catch( Exception ex )
            {
                log.error("General exception from OQueryForUpdate, = " + ((ex.getMessage() == null) ? "" : ex.getMessage() ), ex);
            }
            // Every failure path ends here with null, which checkForUpdates reports with message
            // 804.
            return null;
        }

        /**
         * Returns the update URL when the server reports a newer version with an https URL.
         * Returns null on a network failure, no reply line, or a newer version with an empty URL
         * field; returns an empty string when the version is not newer, the URL is not https, or a
         * field cannot be read.
         */
        public String checkWebForHOBOwareUpdate()
        {
            String reply = null;
            String updateUrl = "";
            // 1. Contact
            try
            {
                // 1a. Platform
                String platform = "";
                if (OnsetSystem.isMacintosh()) {
                    platform = "mac";
                } else if (OnsetSystem.isWindoze()) {
                    platform = "windows";
                } else {
                    platform = "linux";
                }

                // 1c. Software version
                String ver = Milebex_2.getApplicationVersion();

                // append platform info
                String requestUrl = "https://www.updates.example/hoboware?action=query&platform=" + platform + "&ver=" + ver;

                // Reads one line, split below into a version field and a URL field, from a fixed
                // query URL; nothing about tools, edition or language is sent.
                URL neturl = new URL(requestUrl);
                try (BufferedReader input = new BufferedReader(new InputStreamReader(neturl.openStream())))
                {
                    // 3. Receive it
                    reply = input.readLine();
                }
                if ( reply == null )
                {
                    log.error("No HTTP data received from the web server");
                    return null;
                }
            }

            catch (MalformedURLException mue)
            {
                log.error("Malformed URL exception from OQueryForUpdate, = " + ((mue.getMessage() == null) ? "" : mue.getMessage() ), mue);
                return null;
            }
            catch (IOException uioe)
            {
                log.error("I/O exception from OQueryForUpdate, = " + ((uioe.getMessage() == null) ? "" : uioe.getMessage() ), uioe);
                return null;
            }
            catch( Exception ex )
            {
                log.error("General exception from OQueryForUpdate, = " + ((ex.getMessage() == null) ? "" : ex.getMessage() ), ex);
                return null;
            }
            int newVersion = 0;
            String[] replyFields = null;
            try
            {
                // Field 0, with '.' passed to OnsetSystem.removeTheChars, becomes the integer
                // version; an empty field 0 leaves newVersion at 0.
                replyFields = reply.split("&");
                if (replyFields[0].length() > 0)
                {
                    newVersion = OnsetSystem.removeTheChars(replyFields[0], '.');
                }
            }
            catch (Exception exe)
            {
                log.error( "Error in processing the version string received from the web server ", exe);
                return "";
            }

            try
            {
                // Only a version above getApplicationVersionAsInt yields a URL; otherwise
                // updateUrl keeps its initial empty value. When the version is newer, a reply with
                // no field 1, e.g. "9.9.9", throws ArrayIndexOutOfBoundsException, which is caught
                // and returns "".
                if( newVersion > Milebex_2.getApplicationVersionAsInt() )
                {
                    if( replyFields[1].length() > 0 )
                    {
                        log.debug("String received from web server = " + replyFields[1]);
                        if ( !replyFields[1].startsWith("https://") )
                        {
                            return "";
                        }
                        updateUrl = replyFields[1];
                    }
                    else
                    {
                        return null;
                    }
                }
            }
            catch( Exception exe )
            {
                log.error("Error in Milebex.Milebex.getApplicationVersionAsInt() ", exe);
                return "";
            }
            return updateUrl;
        }
    }
}
