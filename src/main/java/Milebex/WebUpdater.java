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
	protected static ResourceBundle uimessageBundle = ResourceBundle.getBundle("Milebex/UIMessage");

    protected static Logger log = Logger.getLogger(WebUpdater.class);

    public static final String UPDATES_URL       = "https://www.updates.example/hoboware/home.php?";
    public static final String TEST_UPDATES_URL  = "https://www.updates.example/hoboware/home.php?";

    public static final String UPDATE_ALL_ACTION    = "lookup";
    public static final String TOOLS_LOOKUP_TAG     = "tools";
    public static final String WIZARDS_LOOKUP_TAG   = "da";

    public boolean checkForUpdates(MilebexFrame frame, Preferences prefs)
    {
        boolean good = true;
        OQueryForUpdate t = new OQueryForUpdate();
        String s = t.checkWebForUpdates();

        Image img;
        if( Milebex_2.isLiteVersion() )
            img = frame.getToolkit().getImage(ClassLoader.getSystemResource("Milebex/Images/Icons/MilebexLite.png"));
        else
            img = frame.getToolkit().getImage(ClassLoader.getSystemResource("Milebex/Images/Icons/MilebexPro.png"));

        Image theIcon = img.getScaledInstance(48, 48, Image.SCALE_SMOOTH);
        ImageIcon ii = new ImageIcon(theIcon);

        if( s == null )
        {
            JOptionPane.showMessageDialog(
                    frame, UIMessageLibrary.getMessage(804), uimessageBundle.getString("update.check"),
                    JOptionPane.INFORMATION_MESSAGE, ii);
            good = false;
        }
        else
        {
            String[] s1 = s.split("&");
            if( s1.length < 3 )
            {
                log.error("Web server replied with less than 3 tokens " + s);
                JOptionPane.showMessageDialog(
                        frame, UIMessageLibrary.getMessage(805),
                        uimessageBundle.getString("update.check"), JOptionPane.INFORMATION_MESSAGE, ii);
                good = false;
            }
            else
            {
                if( s1[0].equals("false") && s1[1].equals("false") )
                {
                    log.error("Web server has no updates or new products available");
                    JOptionPane.showMessageDialog(
                            frame, UIMessageLibrary.getMessage(800),
                            uimessageBundle.getString("update.check"), JOptionPane.INFORMATION_MESSAGE, ii);
                }
                else
                {
                    //show the dialog
                    String message = "";
                    boolean isComponentUpdate = false;
                    // find out if there is a product update or a component update
                    if( s1.length > 3 )
                        s1[0] = "true";
                    if( s1[0].equals("true") )
                        message = UIMessageLibrary.getMessage(802);
                    else if( s1[1].equals("true") )
                    {
                        message = UIMessageLibrary.getMessage(803);
                        isComponentUpdate = true;
                    }

                    // See if HTML content was sent back to be rendered
                    String html = "";
                    try
                    {
                        if (s1.length > 3 && s1[3] != null)
                        {
                            html = s1[3];
                            s1[0] = "true";
                            s1[1] = "true";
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
                                uimessageBundle.getString("update.check"), JOptionPane.INFORMATION_MESSAGE, ii);
                    }
                    else
                    {
                        FSScrollPane scroller = null;
                        if( html.length() > 0 )
                        {
                            String myPage = html;

                            // write the HTML to a file in the user's home folder so the renderer can load it
                            File home = new File( System.getProperty("user.home"), "asample.html");
                            try{home.delete();}catch(Exception ex){ex.printStackTrace();}

                            try (FileOutputStream fos = new FileOutputStream(home,true))
                            {
                                FileChannel fc= fos.getChannel();
                                byte[] pageBytes = myPage.getBytes();
                                ByteBuffer bb = ByteBuffer.allocate(pageBytes.length + 50);
                                bb.put( pageBytes );
                                bb.flip();
                                fc.write(bb);
                            }
                            catch(IOException e)
                            {
                                log.error( e );
                                return false;
                            }

                            XHTMLPanel renderer = new XHTMLPanel();
                            renderer.setCenteredPagedView(true);
                            JLabel defaultLabel = new JLabel();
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
                                frame, s1[2], uimessageBundle.getString("here"), message, null, scroller);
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
        protected OQueryForUpdate()
        {
        }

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
                if (testUrl != null) testUrl = testUrl.trim();

                // append platform info
                String sD = UPDATES_URL;
                if (testUrl != null)  {
                    sD = testUrl + "action=" + UPDATE_ALL_ACTION + "&platform="
                            + platform + "&ver=" + version;
                } else {
                    sD = sD + "action=" + UPDATE_ALL_ACTION + "&platform=" + platform + "&ver=" + version;
                }

                // append deployment edition
                String deploy = "pro";
                if ( Milebex_2.isLiteVersion() )
                    deploy = "lite";
                sD = sD + "&edition=" + deploy;

                // determine software installed language
                String localeString = "en_US";
                String currLang = "";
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
                sD = sD + "&tools=";
                ArrayList toolProcVector = ApplicationInterface.useInstance().getMainApplication().getFrame().getToolList();
                if( ( toolProcVector != null ) && ( toolProcVector.size() > 0 ) )
                {
                    for (ListIterator l1 = toolProcVector.listIterator(); l1.hasNext(); )
                    {
                        OTool mt = (OTool)l1.next();
                        try
                        {
                            sD = sD + mt.getUpdateQueryName() + ":" + mt.getToolVersion() + "%";
                        } catch( Exception ex )
                        {
                            log.error("Tool threw an exception from either query name or version", ex);
                        }
                    }
                    sD = sD.substring(0, sD.length() - 1);
                }

                // append list of installed Data Processors
                sD = sD + "&da=";
                ArrayList DACPVector = ApplicationInterface.useInstance().getMainApplication().getFrame().getProcessorList();
                if( DACPVector != null && DACPVector.size() > 0  )
                {
                    for (ListIterator l1 = DACPVector.listIterator(); l1.hasNext(); )
                    {
                        OProcessor ocp = (OProcessor)l1.next();
                        sD = sD + ocp.getUpdateQueryName() + ":" + ocp.getVersion() + "%";
                    }
                    sD = sD.substring(0, sD.length() - 1);
                }

                // append the locale
                sD = sD + "&language=" + localeString;

                log.debug("Check-for-updates URL = " + sD);

                // 2. Send it
                URL neturl = new URL(sD);
                String result;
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
            return null;
        }

        public String checkWebForHOBOwareUpdate()
        {
            String s = null;
            String msg = "";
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
                String sD = "https://www.updates.example/hoboware?action=query&platform=" + platform + "&ver=" + ver;

                URL neturl = new URL(sD);
                try (BufferedReader input = new BufferedReader(new InputStreamReader(neturl.openStream())))
                {
                    // 3. Receive it
                    s = input.readLine();
                }
                if ( s == null )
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
            String[] s1 = null;
            try
            {
                s1 = s.split("&");
                if (s1[0].length() > 0)
                {
                    newVersion = OnsetSystem.removeTheChars(s1[0], '.');
                }
            }
            catch (Exception exe)
            {
                log.error( "Error in processing the version string received from the web server ", exe);
                return "";
            }

            try
            {
                if( newVersion > Milebex_2.getApplicationVersionAsInt() )
                {
                    if( s1[1].length() > 0 )
                    {
                        log.debug("String received from web server = " + s1[1]);
                        if ( !s1[1].startsWith("https://") )
                        {
                            return "";
                        }
                        msg = s1[1];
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
            return msg;
        }
    }
}
