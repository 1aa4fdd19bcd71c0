package Milebex;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class LaunchDialog$OVerifyEventPanel extends JPanel {
   private EventListenerList listenerList = new EventListenerList();

   protected LaunchDialog$OVerifyEventPanel(LaunchDialog dialog) {
   }

   public void addVerifyListener(OVerifyListener l) {
      this.listenerList.add(OVerifyListener.class, l);
   }

   public void removeVerifyListener(OVerifyListener l) {
      this.listenerList.remove(OVerifyListener.class, l);
   }

   protected void fireVerifyEvent(OVerifyEvent e) {
      // EventListenerList stores pairs of listener class and listener, so the loop steps by two.
      Object[] listeners = this.listenerList.getListenerList();
      int length = listeners.length;

      for(int i = 0; i < length; i += 2) {
         if (listeners[i] == OVerifyListener.class) {
            ((OVerifyListener)listeners[i + 1]).verified(e);
         }
      }

   }
}
