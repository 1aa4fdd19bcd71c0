package Milebex;

import Milebex.launch.StatusActionObject;
import Milebex.launch.StatusActionObject$STATUS_ACTION_EVENTS;
import Milebex.launch.StatusActionObservable;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Observer;

public class LaunchDialog2$StatusActionObserver implements Observer {
   private ODialog parentDialog;
   private LaunchDialog2 launcher;

   public LaunchDialog2$StatusActionObserver(LaunchDialog2 l, ODialog parentDialog) {
      this.launcher = l;
      this.parentDialog = parentDialog;
   }

   @Override
   public void update(Observable o, Object arg) {
      StatusActionObject obj = (StatusActionObject)arg;
      // Opening either creates a status window, brings an open one to the front, or replaces one
      // that was closed.
      if (obj.getEventType().equals(StatusActionObject$STATUS_ACTION_EVENTS.OPENING)) {
         this.launcher.prepareStatusWindow();
         if (this.launcher.statusDialog == null) {
            this.launcher.statusDialog = this.launcher.loggerManager.getLoggerStatus(this.parentDialog, false);
            if (this.launcher.statusDialog == null) {
               // When no status window can be obtained, a CLOSING event is posted so the closing
               // path runs instead of leaving the opening half done.
               StatusActionObservable.getInstance().statusAction(new StatusActionObject(StatusActionObject$STATUS_ACTION_EVENTS.CLOSING));
               return;
            }

            // A first window and a reopened window get different listener classes.
            this.launcher.statusDialog.addWindowListener(new StatusWindowListener(this));
         } else if (!this.launcher.statusDialog.closed) {
            this.launcher.statusDialog.toFront();
         } else {
            // the previous status window was closed, so open a new one
            this.launcher.statusDialog = this.launcher.loggerManager.getLoggerStatus(this.parentDialog, false);
            if (this.launcher.statusDialog == null) {
               StatusActionObservable.getInstance().statusAction(new StatusActionObject(StatusActionObject$STATUS_ACTION_EVENTS.CLOSING));
               return;
            }

            this.launcher.statusDialog.addWindowListener(new ReopenedStatusWindowListener(this));
         }

         // Cursor type 0 is Cursor.DEFAULT_CURSOR.
         this.launcher.setCursor(new Cursor(0));
      } else if (obj.getEventType().equals(StatusActionObject$STATUS_ACTION_EVENTS.CLOSING)) {
         LaunchDialog2.access$600(this.launcher);
      }

   }
}
