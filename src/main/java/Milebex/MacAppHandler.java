/*
 * Receives macOS application events and passes about, preferences and quit straight to the frame.
 * For a file opened from the system, it either defers the open by recording the name when the
 * license warning is due, or, when no restart is in progress, opens it through the frame's
 * handleOpenFilePC with a mode chosen from the file extension.
 */
package Milebex;

import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

//On a Mac, this handles the application menu and launched files
final class MacAppHandler extends ApplicationAdapter
	{
        private MilebexFrame frame;

        MacAppHandler( MilebexFrame frame )
        {
            super();
            this.frame = frame;
        }

		public final void handleAbout(ApplicationEvent event){ frame.handleAbout2(event); }
		public final void handlePreferences(ApplicationEvent event){ frame.handlePreferences2(); }
		public final void handleQuit(ApplicationEvent event) { frame.handleQuit2(); }

        // handle situation when app is loaded since files were double-clicked in OS
        public final void handleOpenFile( ApplicationEvent event )
        {
        	String filename = event.getFilename();
            MilebexFrame.dP.debug("Defining handleOpenFile for mac");
            MilebexFrame.dP.debug("HOBOware.showLicenseKeyWarning(): " + Milebex_2.showLicenseKeyWarning() );
            MilebexFrame.dP.debug("   HOBOware.LICENSE_KEY.isExpired(): " + Milebex_2.LICENSE_KEY.isExpired() );
            MilebexFrame.dP.debug("   HOBOware.LICENSE_KEY.isNewInstallation(): " + Milebex_2.LICENSE_KEY.isNewInstallation() );
            MilebexFrame.dP.debug("   HOBOware.LICENSE_KEY.isTrial(): " + Milebex_2.LICENSE_KEY.isTrial() );
            MilebexFrame.dP.debug("   HOBOware.LICENSE_KEY.isRetrial(): " + Milebex_2.LICENSE_KEY.isRetrial() );
            MilebexFrame.dP.debug("   HOBOware.LICENSE_KEY.isValid(): " + Milebex_2.LICENSE_KEY.isValid() );
            MilebexFrame.dP.debug("af.initcomp.handleOpenFile->HOBOware.isRestarting()? " + Milebex_2.isRestarting() );
            // With the license warning due, the file is not opened here; the suppressed flag and
            // the name are stored on Milebex_2 for code elsewhere to act on.
            if( Milebex_2.showLicenseKeyWarning() )
            {
                MilebexFrame.dP.debug("handleOpenFile ->setMacFileOpenSuppressed(true)");
                Milebex_2.setMacFileOpenSuppressed( true );
                Milebex_2.setSuppressedMacFileName( filename );
            }
            else
            {
                // During a restart the event is dropped: nothing is opened or recorded.
                if( !Milebex_2.isRestarting() )
                {
                    MilebexFrame.dP.debug("handleOpenFile -> OPENING FILE: " + filename );

                    String fileExt = "";
                    // a name without a dot has no extension and is not opened
                    if (filename.lastIndexOf('.') >= 0)
                        fileExt = filename.substring(filename.lastIndexOf('.'), filename.length());
                    // Lower-casing makes the checks case-insensitive, e.g. "Data.HOBO" gives
                    // ".hobo", which holds "ho".
                    fileExt = fileExt.toLowerCase();
                    // only the first two characters of each known extension are matched
                    if (fileExt.indexOf("hobo".substring(0, 2)) != -1 ||
                        fileExt.indexOf("dtf".substring(0, 2)) != -1 ||
                        fileExt.indexOf("hsec".substring(0, 2)) != -1 ||
                        fileExt.indexOf("dsec".substring(0, 2)) != -1 )
                    {
                        // Mode 0 covers the first four types; a match anywhere in the extension
                        // counts, so ".dtf" matches on "dt".
                        frame.handleOpenFilePC(filename, 0);
                    }
                    else if(fileExt.indexOf("hproj".substring(0, 2)) != -1)
                    {
                        // Tried only after the first group fails; ".hproj" holds none of "ho",
                        // "dt", "hs" or "ds", so it reaches mode 4. Any other extension opens
                        // nothing.
                        frame.handleOpenFilePC(filename, 4);
                    }
                }
            }
        }
	}
