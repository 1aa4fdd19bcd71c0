package Milebex;

import Milebex.launch.StartOptionChangeObject;

import java.util.Observable;
import java.util.Observer;

public class LaunchDialog2$StartOptionChangeObserver implements Observer {
   private LaunchDialog2 dialog;

   public LaunchDialog2$StartOptionChangeObserver(LaunchDialog2 dialog) {
      this.dialog = dialog;
   }

   @Override
   public void update(Observable o, Object arg) {
      // The argument must be a StartOptionChangeObject. Its start option decides the launch
      // button's state.
      this.dialog.updateLaunchButton(((StartOptionChangeObject)arg).getStartOption());
   }
}
