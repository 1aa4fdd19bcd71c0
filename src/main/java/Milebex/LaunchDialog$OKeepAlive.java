package Milebex;

import OLServices.OException;
import OLServices.OLogger;
import OLServices.OLoggerOSER;
import OLServices.OMessenger;

/**
 * Keeps a session alive by sending an idle command through the logger, which must be an
 * OLoggerOSER.
 */
public class LaunchDialog$OKeepAlive extends Thread {
   protected LaunchDialog$OKeepAlive(LaunchDialog dialog, OMessenger messenger, OLogger logger) {
      this.dialog = dialog;
      this.messenger = messenger;
      this.logger = logger;
   }

   private OLogger logger = null;
   private OMessenger messenger = null;
   private LaunchDialog dialog;

   // sends an idle command to the device every 30 seconds until told to quit
   @Override
   public void run() {
      int countdown = 30;
      this.dialog.onsetSystem.writeLoggingMessage("At the start of the keep-alive thread for the U30 session");

      while(true) {
         try {
            while(true) {
               // The loop polls once a second, so a quit request is seen within about a second
               // instead of waiting out the 30-second count.
               Thread.sleep(1000L);
               --countdown;
               if (this.messenger.getWorkerQuit()) {
                  this.dialog.onsetSystem.writeLoggingMessage("U30 session keep-alive thread told to quit, exiting");
                  break;
               }

               if (countdown == 0) {
                  this.dialog.onsetSystem.writeLoggingMessage("Sending a command to the U30 to keep the session alive");
                  ((OLoggerOSER)this.logger).writeIdleCommand();
                  countdown = 30;
               }
            }
         } catch (Exception e) {
            this.dialog.onsetSystem.writeLoggingMessage("Exception caught in OKeepAlive, " + e.getMessage());
            // Only an OException with status 2014 ends the thread. It records that error on the
            // messenger and marks the work as quit and complete. Any other exception restarts the
            // polling loop without resetting the countdown.
            if (!(e instanceof OException) || ((OException)e).getStatus() != 2014) {
               continue;
            }

            this.dialog.onsetSystem.writeLoggingMessage("Exception caught in OKeepAlive sufficient to kill off the thread - exiting");
            this.messenger.setErrorCode(2014);
            this.messenger.setWorkerQuit();
            this.messenger.setTaskComplete();
         }

         this.dialog.onsetSystem.writeLoggingMessage("At the end of the keep-alive thread for the U30");
         return;
      }
   }
}
