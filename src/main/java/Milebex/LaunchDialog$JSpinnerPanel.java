package Milebex;

import java.beans.PropertyChangeEvent;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Three spinners that together give an interval as hours, minutes and seconds. Indexes 0, 1 and 2
 * select hours, minutes and seconds in setValue, getValue and getModel.
 */
public class LaunchDialog$JSpinnerPanel extends LaunchDialog$OVerifyEventPanel {
   public OSpinner jSpinnerHour;
   public OSpinner jSpinnerMin;
   public OSpinner jSpinnerSec;
   private LaunchDialog dialog;

   protected LaunchDialog$JSpinnerPanel(LaunchDialog dialog) {
      super(dialog);
      this.dialog = dialog;
   }

   public void initComponents(int hours, int minutes, int seconds) {
      SpinnerNumberModel hourModel;

      // SpinnerNumberModel throws IllegalArgumentException when the start value is outside its
      // minimum and maximum. Here that means hours above dialog.delayHours or below zero, and the
      // hours spinner then falls back to 0 with no upper limit.
      try {
         hourModel = new SpinnerNumberModel(hours, 0, this.dialog.delayHours, 1);
      } catch (IllegalArgumentException e) {
         this.dialog.onsetSystem.writeLoggingMessage("Hours spinner reverting to defaults.");
         hourModel = new SpinnerNumberModel(0, 0, 2147483647, 1);
      }

      this.jSpinnerHour = new OSpinner((SpinnerModel)hourModel);
      SpinnerNumberModel minModel = null;

      try {
         // Minutes outside 0..59 fall back to 0.
         minModel = new SpinnerNumberModel(minutes, 0, 59, 1);
      } catch (IllegalArgumentException e) {
         this.dialog.onsetSystem.writeLoggingMessage("Minutes spinner reverting to defaults.");
         minModel = new SpinnerNumberModel(0, 0, 59, 1);
      }

      this.jSpinnerMin = new OSpinner((SpinnerModel)minModel);
      // an all-zero interval is not allowed, so start at one second
      if (hours <= 0 && minutes <= 0 && seconds <= 0) {
         seconds = 1;
      }

      SpinnerNumberModel secModel = null;

      try {
         // The seconds fallback is 1 rather than 0, so the interval stays above zero.
         secModel = new SpinnerNumberModel(seconds, 0, 59, 1);
      } catch (IllegalArgumentException e) {
         this.dialog.onsetSystem.writeLoggingMessage("Seconds spinner reverting to defaults.");
         secModel = new SpinnerNumberModel(1, 0, 59, 1);
      }

      this.jSpinnerSec = new OSpinner((SpinnerModel)secModel);
      // A null background lets each spinner use its parent's background.
      this.jSpinnerHour.setBackground(null);
      this.jSpinnerMin.setBackground(null);
      this.jSpinnerSec.setBackground(null);
      this.jSpinnerHour.addVerifyListener(new HourVerifyListener(this));
      this.jSpinnerMin.addVerifyListener(new MinuteVerifyListener(this));
      this.jSpinnerSec.addVerifyListener(new SecondVerifyListener(this));
      JLabel hourLabel = new JLabel(UIMessageLibrary.getMessage(845) + " ");
      JLabel minLabel = new JLabel(UIMessageLibrary.getMessage(847) + " ");
      JLabel secLabel = new JLabel(UIMessageLibrary.getMessage(849) + " ");
      // Each label is drawn one point smaller than its default font.
      hourLabel.setFont(hourLabel.getFont().deriveFont(hourLabel.getFont().getSize() - 1.0F));
      minLabel.setFont(minLabel.getFont().deriveFont(minLabel.getFont().getSize() - 1.0F));
      secLabel.setFont(secLabel.getFont().deriveFont(secLabel.getFont().getSize() - 1.0F));
      this.setBackground(null);
      this.setBorder(null);
      // Axis 0 is BoxLayout.X_AXIS, so the spinners and labels sit in one row in the order they
      // are added.
      this.setLayout(new BoxLayout(this, 0));
      this.add(this.jSpinnerHour);
      this.add(hourLabel);
      this.add(this.jSpinnerMin);
      this.add(minLabel);
      this.add(this.jSpinnerSec);
      this.add(secLabel);
      JSpinner.DefaultEditor hourEditor;
      JFormattedTextField hourField;
      (hourField = (hourEditor = (JSpinner.DefaultEditor)this.jSpinnerHour.getEditor()).getTextField()).addPropertyChangeListener(new HourPropertyListener(this));
      JSpinner.DefaultEditor minEditor;
      JFormattedTextField minField;
      (minField = (minEditor = (JSpinner.DefaultEditor)this.jSpinnerMin.getEditor()).getTextField()).addPropertyChangeListener(new MinutePropertyListener(this));
      JSpinner.DefaultEditor secEditor;
      JFormattedTextField secField;
      (secField = (secEditor = (JSpinner.DefaultEditor)this.jSpinnerSec.getEditor()).getTextField()).addPropertyChangeListener(new SecondPropertyListener(this));
   }

   public void setAllValues(int hours, int minutes, int seconds) {
      this.jSpinnerHour.setValue(new Integer(hours));
      this.jSpinnerMin.setValue(new Integer(minutes));
      this.jSpinnerSec.setValue(new Integer(seconds));
   }

   /**
    * Any index other than 0, 1 or 2 is ignored.
    */
   public void setValue(int index, int value) {
      switch(index) {
      case 0:
         this.jSpinnerHour.setValue(new Integer(value));
         return;
      case 1:
         this.jSpinnerMin.setValue(new Integer(value));
         return;
      case 2:
         this.jSpinnerSec.setValue(new Integer(value));
      default:
      }
   }

   /**
    * Any index other than 0, 1 or 2 reads as 0.
    */
   public int getValue(int index) {
      switch(index) {
      case 0:
         return ((Integer)this.jSpinnerHour.getValue()).intValue();
      case 1:
         return ((Integer)this.jSpinnerMin.getValue()).intValue();
      case 2:
         return ((Integer)this.jSpinnerSec.getValue()).intValue();
      default:
         return 0;
      }
   }

   /**
    * Any index other than 0, 1 or 2 returns null.
    */
   public SpinnerModel getModel(int index) {
      switch(index) {
      case 0:
         return this.jSpinnerHour.getModel();
      case 1:
         return this.jSpinnerMin.getModel();
      case 2:
         return this.jSpinnerSec.getModel();
      default:
         return null;
      }
   }

   /**
    * Total interval in seconds. For example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
    */
   public int getInterval() {
      return this.getValue(0) * 3600 + this.getValue(1) * 60 + this.getValue(2);
   }

   /**
    * A total of zero is turned into one second, keeping the same rule that initComponents applies.
    */
   protected void setSafeInterval() {
      int interval;
      if ((interval = this.getInterval()) == 0) {
         this.setValue(2, 1);
      }

   }

   protected void spinnerVerified(OVerifyEvent event) {
      this.fireVerifyEvent(event);
   }

   /**
    * Once hours reach dialog.delayHours, the minutes maximum becomes dialog.delayMinutes. If
    * minutes are also at that cap, the seconds maximum becomes dialog.currentIndex and any value
    * above it is clamped. Below the hour cap, both maximums go back to 59.
    */
   public void jSpinnerHourValueChanged(PropertyChangeEvent e) {
      this.setSafeInterval();
      int hrs = ((Integer)this.jSpinnerHour.getValue()).intValue();
      int min = ((Integer)this.jSpinnerMin.getValue()).intValue();
      int sec = ((Integer)this.jSpinnerSec.getValue()).intValue();
      SpinnerNumberModel minModel = (SpinnerNumberModel)this.jSpinnerMin.getModel();
      SpinnerNumberModel secModel = (SpinnerNumberModel)this.jSpinnerSec.getModel();
      if (hrs >= this.dialog.delayHours) {
         minModel.setMaximum(new Integer(this.dialog.delayMinutes));
         if (min >= this.dialog.delayMinutes) {
            this.jSpinnerMin.setValue(new Integer(this.dialog.delayMinutes));
            secModel.setMaximum(new Integer(this.dialog.currentIndex));
            if (sec >= this.dialog.currentIndex) {
               this.jSpinnerSec.setValue(new Integer(this.dialog.currentIndex));
            }
         }
      } else {
         minModel.setMaximum(new Integer(59));
         secModel.setMaximum(new Integer(59));
      }

      // With zero hours and zero minutes, seconds may not drop below 1, so the interval can never
      // be zero.
      if (hrs == 0 && min == 0) {
         secModel.setMinimum(new Integer(1));
         if (sec == 0) {
            this.jSpinnerSec.setValue(new Integer(1));
         }
      } else {
         secModel.setMinimum(new Integer(0));
      }

      // The dialog is refreshed only after the limits and clamped values are in place.
      this.dialog.updateIntervals();
      this.dialog.updateDuration();
   }

   public void jSpinnerMinValueChanged(PropertyChangeEvent e) {
      this.setSafeInterval();
      int hrs = ((Integer)this.jSpinnerHour.getValue()).intValue();
      int min = ((Integer)this.jSpinnerMin.getValue()).intValue();
      int sec = ((Integer)this.jSpinnerSec.getValue()).intValue();
      SpinnerNumberModel secModel = (SpinnerNumberModel)this.jSpinnerSec.getModel();
      // The seconds cap applies only when both hours and minutes are at the dialog's limits.
      if (hrs >= this.dialog.delayHours && min >= this.dialog.delayMinutes) {
         secModel.setMaximum(new Integer(this.dialog.currentIndex));
         if (sec >= this.dialog.currentIndex) {
            this.jSpinnerSec.setValue(new Integer(this.dialog.currentIndex));
         }
      } else {
         secModel.setMaximum(new Integer(59));
      }

      if (hrs == 0 && min == 0) {
         secModel.setMinimum(new Integer(1));
         if (sec == 0) {
            this.jSpinnerSec.setValue(new Integer(1));
         }
      } else {
         secModel.setMinimum(new Integer(0));
      }

      this.dialog.updateIntervals();
      this.dialog.updateDuration();
   }

   public void jSpinnerSecValueChanged(PropertyChangeEvent e) {
      this.setSafeInterval();
      this.dialog.updateIntervals();
      this.dialog.updateDuration();
   }

   /**
    * Spinners that are null or disabled never count as holding a bad value.
    */
   public boolean getBadSpinnerValue() {
      if (this.jSpinnerHour != null && this.jSpinnerHour.isEnabled() && this.jSpinnerHour.getBadSpinnerValue()) {
         return true;
      } else if (this.jSpinnerMin != null && this.jSpinnerMin.isEnabled() && this.jSpinnerMin.getBadSpinnerValue()) {
         return true;
      } else {
         return this.jSpinnerSec != null && this.jSpinnerSec.isEnabled() && this.jSpinnerSec.getBadSpinnerValue();
      }
   }
}
