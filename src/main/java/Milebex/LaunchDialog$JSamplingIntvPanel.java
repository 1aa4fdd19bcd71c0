package Milebex;

import java.beans.PropertyChangeEvent;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Sampling-interval editor with minutes 0 to 4 and seconds 0 to 59 behind an enable checkbox. The
 * hour part is accepted but ignored.
 */
public class LaunchDialog$JSamplingIntvPanel extends LaunchDialog$JSpinnerPanel {


   JCheckBox enableCheckBox;
   private JLabel hourLabel;
   private JLabel minuteLabel;
   private JLabel secondLabel;
   private LaunchDialog dialog2;


   protected LaunchDialog$JSamplingIntvPanel(LaunchDialog parentDialog) {

      super(parentDialog);
      this.enableCheckBox = new JCheckBox();
      this.hourLabel = new JLabel();
      this.minuteLabel = new JLabel();
      this.secondLabel = new JLabel();
      this.dialog2 = parentDialog;
   }


   @Override
   public void initComponents(int hours, int minutes, int seconds) {

      //  labels for spinners
      this.hourLabel = new JLabel(UIMessageLibrary.getMessage(845) + " ");
      this.minuteLabel = new JLabel(UIMessageLibrary.getMessage(847) + " ");
      this.secondLabel = new JLabel(UIMessageLibrary.getMessage(849) + " ");

      // Spinners used to display time for interval
      SpinnerModel minuteSpinnerModel;
      try {
         // Out-of-range minutes throw IllegalArgumentException and fall back to 0. Out-of-range
         // seconds fall back to 1, so a double fallback gives 0:01, not 0:00.
         minuteSpinnerModel = new SpinnerNumberModel(minutes, 0, 4, 1);
      } catch (IllegalArgumentException model) {
         dialog2.loggingSystem.writeLoggingMessage("Minutes spinner reverting to defaults.");
         minuteSpinnerModel = new SpinnerNumberModel(0, 0, 4, 1);
      }
      this.jSpinnerMin = new OSpinner(minuteSpinnerModel);
      SpinnerModel secondSpinnerModel;
      try {
         secondSpinnerModel = new SpinnerNumberModel(seconds, 0, 59, 1);
      } catch (IllegalArgumentException model) {
         dialog2.loggingSystem.writeLoggingMessage("Seconds spinner reverting to defaults.");
         secondSpinnerModel = new SpinnerNumberModel(1, 0, 59, 1);
      }
      this.jSpinnerSec = new OSpinner(secondSpinnerModel);

      this.hourLabel.setFont(this.hourLabel.getFont().deriveFont(this.hourLabel.getFont().getSize() - 1.0f));
      this.minuteLabel.setFont(this.minuteLabel.getFont().deriveFont(this.minuteLabel.getFont().getSize() - 1.0f));
      this.secondLabel.setFont(this.secondLabel.getFont().deriveFont(this.secondLabel.getFont().getSize() - 1.0f));

      // set checkbox to true if there is an interval time != 0
      if (minutes != 0 || seconds != 0) {
         // The checkbox is only ever selected here, never cleared. A 0:00 interval leaves it
         // unchecked and the spinners disabled.
         this.enableCheckBox.setSelected(true);
      }

      // Only the spinners and their labels follow the checkbox. The checkbox itself stays enabled,
      // so the interval can be turned back on.
      this.setAllEnabled(this.enableCheckBox.isSelected());

      // limit the size of text fields for the spinners
      JSpinner.DefaultEditor minEditor = (JSpinner.DefaultEditor)this.jSpinnerMin.getEditor();
      JFormattedTextField tempField = minEditor.getTextField();
      // Two columns fit the largest value, 59.
      tempField.setColumns(2);
      JSpinner.DefaultEditor secEditor = (JSpinner.DefaultEditor)this.jSpinnerSec.getEditor();
      tempField = secEditor.getTextField();
      tempField.setColumns(2);

      this.setBackground(null);
      this.setBorder(null);
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      this.add(enableCheckBox);
      this.add(jSpinnerMin);
      this.add(minuteLabel);
      this.add(jSpinnerSec);
      this.add(secondLabel);

      // register GUI listeners
      JSpinner.DefaultEditor minuteEditor = (JSpinner.DefaultEditor)this.jSpinnerMin.getEditor();
      JFormattedTextField minuteField = minuteEditor.getTextField();
      minuteField.addPropertyChangeListener(new MinuteFieldListener(this));
      JSpinner.DefaultEditor secondEditor = (JSpinner.DefaultEditor)this.jSpinnerSec.getEditor();
      JFormattedTextField secondField = secondEditor.getTextField();
      secondField.addPropertyChangeListener(new SecondFieldListener(this));
      this.enableCheckBox.addActionListener(new EnableCheckListener(this));
      this.jSpinnerMin.addVerifyListener(new MinuteVerifyListener2(this));
      this.jSpinnerSec.addVerifyListener(new SecondVerifyListener2(this));
   }


   // varies the enabled state of the input controls for sampling
   //   interval: spinners, minute and second labels
   public void setAllEnabled(boolean enabled) {

      if (enabled == true) {
         this.jSpinnerMin.setEnabled(true);
         this.jSpinnerSec.setEnabled(true);
         this.minuteLabel.setEnabled(true);
         this.secondLabel.setEnabled(true);
      } else {
         this.jSpinnerMin.setEnabled(false);
         this.jSpinnerSec.setEnabled(false);
         this.minuteLabel.setEnabled(false);
         this.secondLabel.setEnabled(false);
      }
   }


   //// varies spinner values based on value of parameter "which"
   //   (0 = hour, which this panel ignores, 1 = minute, 2 = second)
   @Override
   public void setValue(int which, int value) {

      switch (which) {
      case 0 :
         return;
      case 1 :
         this.jSpinnerMin.setValue(new Integer(value));
         return;
      case 2 :
         this.jSpinnerSec.setValue(new Integer(value));
         return;
      }
   }


   //// returns spinner values based on value of parameter "which"
   //   returns 0 for the hour spinner and for invalid parameter values
   @Override
   public int getValue(int which) {

      switch (which) {
      case 0 :
         return 0;
      case 1 :
         return ((Integer)this.jSpinnerMin.getValue()).intValue();
      case 2 :
         return ((Integer)this.jSpinnerSec.getValue()).intValue();
      }
      return 0;
   }


   //// method called for any change in a spinner value
   public void jSpinnerValueChanged(PropertyChangeEvent evt) {

      int minutes = ((Integer)this.jSpinnerMin.getValue()).intValue();
      int seconds = ((Integer)this.jSpinnerSec.getValue()).intValue();

      SpinnerNumberModel secModel = (SpinnerNumberModel)jSpinnerSec.getModel();

      // seconds cannot exceed zero if minutes is at maximum, which is 4
      if (minutes == 4) {
         jSpinnerSec.setValue(new Integer(0));
         secModel.setMaximum(new Integer(0));
      } else {
         secModel.setMaximum(new Integer(59));
      }

      // seconds cannot be zero when minutes is zero
      if (minutes == 0) {
         secModel.setMaximum(new Integer(59));
         secModel.setMinimum(new Integer(1));
         if (seconds == 0) {
            jSpinnerSec.setValue(new Integer(1));
         }
      } else {
         secModel.setMaximum(new Integer(59));
         secModel.setMinimum(new Integer(0));
      }
   }


   // updates spinners
   @Override
   public void setAllValues(int hours, int minutes, int seconds) {

      this.jSpinnerMin.setValue(new Integer(minutes));
      this.jSpinnerSec.setValue(new Integer(seconds));
      // The checkbox takes the requested values before 0:00 is turned into 0:01. A zero interval
      // therefore shows unchecked and disabled, with 1 in the seconds spinner.
      this.enableCheckBox.setSelected(minutes != 0 || seconds != 0);
      if (minutes == 0 && seconds == 0) {
         jSpinnerSec.setValue(new Integer(1));
      }
      this.setAllEnabled(minutes != 0 || seconds != 0);
   }
}
