package Milebex;

import Milebex.launch.SensorChangeObject;
import Milebex.launch.SensorChangeObject$SENSOR_CHANGE_EVENTS;
import Milebex.launch.SensorChangeObject$SensorState;

import java.util.Observable;
import java.util.Observer;

public class LaunchDialog2$SensorChangeObserver implements Observer {
   private boolean inBlockOfChanges;
   private LaunchDialog2 dialog;

   public LaunchDialog2$SensorChangeObserver(LaunchDialog2 dialog) {
      this.dialog = dialog;
      this.inBlockOfChanges = false;
   }

   public boolean isInBlockOfChanges() {
      return this.inBlockOfChanges;
   }

   @Override
   public void update(Observable o, Object arg) {
      SensorChangeObject sco = (SensorChangeObject)arg;
      // Enable, mode and type changes update a single sensor panel, but only outside a block of
      // changes and only when change data is present.
      if (!sco.getEventType().equals(SensorChangeObject$SENSOR_CHANGE_EVENTS.ENABLE_CHANGED) && !sco.getEventType().equals(SensorChangeObject$SENSOR_CHANGE_EVENTS.MODE_CHANGED) && !sco.getEventType().equals(SensorChangeObject$SENSOR_CHANGE_EVENTS.TYPE_CHANGED)) {
         if (sco.getEventType().equals(SensorChangeObject$SENSOR_CHANGE_EVENTS.BEFORE_CHANGING_ITEMS)) {
            this.inBlockOfChanges = true;
         } else if (sco.getEventType().equals(SensorChangeObject$SENSOR_CHANGE_EVENTS.AFTER_CHANGING_ITEMS)) {
            this.inBlockOfChanges = false;
            // A block of changes is handled once, at its end, instead of once per item.
            LaunchDialog2.access$800(this.dialog);
         } else if (sco.getEventType().equals(SensorChangeObject$SENSOR_CHANGE_EVENTS.BEFORE_REFRESH)) {
            // Launching is disabled while a refresh is in progress.
            this.dialog.launchButton.setEnabled(false);
         } else if (sco.getEventType().equals(SensorChangeObject$SENSOR_CHANGE_EVENTS.AFTER_REFRESH)) {
            this.dialog.launchButton.setEnabled(true);
         } else if (sco.getEventType().equals(SensorChangeObject$SENSOR_CHANGE_EVENTS.FATAL)) {
            LaunchDialog2.logger.info("A fatal sensor change event has occurred. Closing launch window...");
            // A fatal event closes the whole launch window.
            this.dialog.thisWindowClosing(null);
         }
      } else if (!this.inBlockOfChanges && sco.getChangeData() != null) {
         LaunchDialog2.access$700(this.dialog, ((SensorChangeObject$SensorState)sco.getChangeData()).sensorPanel);
         return;
      }

   }
}
