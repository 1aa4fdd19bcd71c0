package Milebex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * One row of the interval table: duration spinners, a sample-count spinner, start and stop
 * duration labels, and a remove button. Only the first row shows the column headers.
 */
public class LaunchDialog$JIntervalPanel extends LaunchDialog$OVerifyEventPanel {


   private LaunchDialog$JSpinnerPanel timeSpinnerPanel;
   JSpinner sampleSpinner;
   private JButton removeButton;
   JLabel headerLabelOne;
   private JLabel headerLabelTwo;
   private JLabel headerLabelThree;
   private JLabel indexLabel;
   JLabel lastIntervalLabel;
   private JPanel durationPanel;
   private JLabel startPrefixLabel;
   private JLabel stopPrefixLabel;
   private JLabel startValueLabel;
   private JLabel stopValueLabel;
   private LaunchDialog parentDialog;
   private int hours;
   private int minutes;
   private int seconds;
   private int sample;
   private int index;
   private LaunchDialog launchDialog;


   /**
    * interval is in seconds and is split into hours, minutes and whole seconds. Any value below 1
    * leaves all three at 0. samples is stored as given and is only clamped in initComponents.
    */
   public LaunchDialog$JIntervalPanel(LaunchDialog launchDialog, LaunchDialog parentDialog, double interval, int samples) {

      super(launchDialog);
      this.launchDialog = launchDialog;
      this.timeSpinnerPanel = new LaunchDialog$JSpinnerPanel(launchDialog);
      this.removeButton = new JButton();
      this.headerLabelOne = new JLabel();
      this.headerLabelTwo = new JLabel();
      this.headerLabelThree = new JLabel();
      this.indexLabel = new JLabel();
      this.lastIntervalLabel = new JLabel();
      this.durationPanel = new JPanel();
      this.startPrefixLabel = new JLabel();
      this.stopPrefixLabel = new JLabel();
      this.startValueLabel = new JLabel();
      this.stopValueLabel = new JLabel();
      this.parentDialog = null;
      this.hours = 0;
      this.minutes = 0;
      this.seconds = 0;
      this.sample = 1;
      this.index = 0;

      if (interval >= 1) {
         // Example: 3725.5 gives 1 hour and a remainder of 125.5, so 2 minutes and 5 seconds. The
         // fraction is dropped.
         this.hours = (int)(interval / 3600);
         double dRemaining = interval - hours * 3600;
         this.minutes = (int)(dRemaining / 60);
         this.seconds = (int)(dRemaining) - this.minutes * 60;
         if (hours == 0 && minutes == 0 && seconds == 0) {
            seconds = 1;
         }
      }
      this.sample = samples;
      this.parentDialog = parentDialog;
   }


   // initialize the JPanel for this interval
   public void initComponents(int index) {

      // spinner panel for interval
      this.timeSpinnerPanel.initComponents(this.hours, this.minutes, this.seconds);

      // headers for intervals
      this.headerLabelOne.setText(UIMessageLibrary.getMessage(129));
      this.headerLabelTwo.setText(UIMessageLibrary.getMessage(130));
      this.headerLabelThree.setText(UIMessageLibrary.getMessage(131));

      // visibility of headers
      if (index == 1) {
         // Headers appear only above interval 1, so only the top row carries column titles.
         this.headerLabelOne.setVisible(true);
         this.headerLabelTwo.setVisible(true);
         this.headerLabelThree.setVisible(true);
      } else {
         this.headerLabelOne.setVisible(false);
         this.headerLabelTwo.setVisible(false);
         this.headerLabelThree.setVisible(false);
      }

      // initialize sizes of values in disabled state
      this.lastIntervalLabel.setVisible(false);
      // Placeholder for the label that takes the sample spinner's place on the last interval. Its
      // real size is copied from the spinner further down.
      this.lastIntervalLabel.setText("0000");
      this.lastIntervalLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.lastIntervalLabel.setEnabled(false);

      // label that prefixes start value
      this.startPrefixLabel.setVisible(true);
      this.startPrefixLabel.setText(UIMessageLibrary.getMessage(132) + " ");
      this.startPrefixLabel.setFont(this.startPrefixLabel.getFont().deriveFont(this.startPrefixLabel.getFont().getSize() - 1.0f));
      this.startPrefixLabel.setForeground(Color.DARK_GRAY);

      // label that prefixes stop value
      this.stopPrefixLabel.setVisible(true);
      this.stopPrefixLabel.setText(UIMessageLibrary.getMessage(133) + " ");
      this.stopPrefixLabel.setFont(this.stopPrefixLabel.getFont().deriveFont(this.stopPrefixLabel.getFont().getSize() - 1.0f));
      this.stopPrefixLabel.setForeground(Color.DARK_GRAY);

      // label that displays start value
      this.startValueLabel.setVisible(true);
      this.startValueLabel.setFont(this.startValueLabel.getFont().deriveFont(this.startValueLabel.getFont().getSize() - 1.0f));
      FontMetrics metrics = this.startValueLabel.getFontMetrics(this.startValueLabel.getFont());
      // Width is measured on a widest-case template of two digits per unit plus the unit labels,
      // so the column does not jump as durations change.
      String size = "00" + " " + UIMessageLibrary.getMessage(845) + " " +
                    "00" + " " + UIMessageLibrary.getMessage(847) + " " +
                    "00" + " " + UIMessageLibrary.getMessage(849) + " ";
      int width = metrics.stringWidth(size);
      this.startValueLabel.setPreferredSize(new Dimension(width, metrics.getHeight()));
      this.startValueLabel.setForeground(Color.DARK_GRAY);
      this.startValueLabel.setVerticalAlignment(SwingConstants.BOTTOM);

      // label that displays stop value
      this.stopValueLabel.setVisible(true);
      this.stopValueLabel.setFont(this.stopValueLabel.getFont().deriveFont(this.stopValueLabel.getFont().getSize() - 1.0f));
      // Reuses the start label's metrics. Both fonts are derived one point below the default label
      // font, so the two rows line up.
      this.stopValueLabel.setPreferredSize(new Dimension(width, metrics.getHeight()));
      this.stopValueLabel.setForeground(Color.DARK_GRAY);
      this.stopValueLabel.setVerticalAlignment(SwingConstants.TOP);

      // panel containing start and stop duration value labels
      this.durationPanel.setBackground(null);
      this.durationPanel.setLayout(new GridBagLayout());
      this.durationPanel.add(startPrefixLabel, ODialog.makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.durationPanel.add(startValueLabel,  ODialog.makeGridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      this.durationPanel.add(stopPrefixLabel,  ODialog.makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.durationPanel.add(stopValueLabel,  ODialog.makeGridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

      // index number
      this.index = index;
      this.indexLabel.setVisible(true);
      this.indexLabel.setFont(this.indexLabel.getFont().deriveFont(this.indexLabel.getFont().getSize() - 1.0f));
      this.indexLabel.setText(String.valueOf(index) + ".");

      // create sample spinner
      SpinnerNumberModel spinnerModel;

      long maxSamples = launchDialog.getMaxSamples();
      // A limit of zero or below is replaced by one above the current count, e.g. sample 5 gives a
      // maximum of 6.
      if (maxSamples <= 0) {
         maxSamples = this.sample + 1;
      }
      // A stored count over the limit drops to one below it, e.g. limit 100 and sample 150 gives
      // 99.
      if (this.sample > maxSamples) {
         this.sample = (int)maxSamples - 1;
      }
      try {
         // SpinnerNumberModel throws IllegalArgumentException when the value lies outside [min,
         // max]. That happens for a negative sample, or for a limit that turns negative when cast
         // to int. The fallback starts at 1 with an Integer.MAX_VALUE ceiling.
         spinnerModel = new SpinnerNumberModel(this.sample, 0, (int)maxSamples, 1);
      } catch (IllegalArgumentException model) {
         launchDialog.loggingSystem.writeLoggingMessage("Samples spinner reverting to defaults.");
         spinnerModel = new SpinnerNumberModel(1, 0, Integer.MAX_VALUE, 1);
      }
      this.sampleSpinner = new JSpinner(spinnerModel);
      this.sampleSpinner.setVisible(true);
      Dimension newDimension = this.timeSpinnerPanel.jSpinnerHour.getPreferredSize();
      FontMetrics met = this.sampleSpinner.getFontMetrics(this.sampleSpinner.getFont());
      int width2 = met.stringWidth("000");
      // The sample spinner is as tall as the hour spinner and three digits wider.
      this.sampleSpinner.setPreferredSize(new Dimension(newDimension.width + width2, newDimension.height));

      // remove interval button
      this.removeButton.setVisible(true);
      this.removeButton.setBackground(null);
      this.removeButton.setMargin(new Insets(2, 3, 2, 3));
      this.removeButton.setText(UIMessageLibrary.getMessage(134));
      this.removeButton.setToolTipText(UIMessageLibrary.getMessage(135));

      // set panel layout and add components
      this.setBackground(null);
      this.setBorder(null);
      this.setLayout(new GridBagLayout());
      this.add(this.headerLabelOne, ODialog.makeGridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(LaunchDialog.defaultDigits, LaunchDialog.defaultDigits, 0, 0), 0, 0));
      this.add(this.headerLabelTwo, ODialog.makeGridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(LaunchDialog.defaultDigits, 0, 0, LaunchDialog.defaultDigits), 0, 0));
      this.add(this.headerLabelThree, ODialog.makeGridBagConstraints(3, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(LaunchDialog.defaultDigits, LaunchDialog.defaultDigits, 0, LaunchDialog.defaultDigits), 0, 0));
      this.add(this.indexLabel,         ODialog.makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultDigits, 0, 0), 0, 0));
      this.add(this.timeSpinnerPanel,       ODialog.makeGridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(this.sampleSpinner,    ODialog.makeGridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, LaunchDialog.defaultDigits), 0, 0));
      // Shares grid cell (2,1) with the sample spinner. setLastIntervalUI and resetIntervalUI keep
      // only one of the two visible.
      this.add(this.lastIntervalLabel, ODialog.makeGridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, LaunchDialog.defaultDigits), 0, 0));
      this.add(this.durationPanel,     ODialog.makeGridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultDigits, 0, LaunchDialog.defaultDigits), 0, 0));
      this.add(this.removeButton,      ODialog.makeGridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultDigits, 0, LaunchDialog.defaultDigits), 0, 0));

      // Must run after the sample spinner is sized, so the placeholder fills the same space and
      // the row does not shift when they swap.
      this.lastIntervalLabel.setPreferredSize(this.sampleSpinner.getPreferredSize());

      // register GUI listeners
      this.removeButton.addActionListener(new RemoveButtonListener(this));
      this.timeSpinnerPanel.addVerifyListener(new TimeVerifyListener2(this));
      JSpinner.DefaultEditor defaultEditor = (JSpinner.DefaultEditor)this.sampleSpinner.getEditor();
      JFormattedTextField sampleTextField = defaultEditor.getTextField();
      sampleTextField.addPropertyChangeListener(new SampleFieldListener(this));
   }


   // update start duration value
   public void setDurationStart(String start) {

      this.startValueLabel.setText(start);
      this.startValueLabel.setToolTipText(start);
      this.startPrefixLabel.setToolTipText(start);
   }


   // update stop duration value
   public void setDurationStop(String stop, boolean updateToolTip) {

      // The label text stays plain. Only the tooltip gets the HTML wrapper, with the advisory on a
      // second centred line.
      this.stopValueLabel.setText(stop);
      if (updateToolTip == true) {
         String stopTemp = "<HTML><P ALIGN=\"CENTER\">";
         String advisory = UIMessageLibrary.getMessage(139);
         stop = stopTemp + stop + "<BR>" + advisory;
      }
      this.stopValueLabel.setToolTipText(stop);
      this.stopPrefixLabel.setToolTipText(stop);
   }


   // get index number
   public int getIndex() {

      return this.index;
   }


   // set index number
   public void setIndex(int index) {

      this.index = index;
      this.indexLabel.setText(String.valueOf(index) + ".");
   }


   // return duration of interval in seconds
   public int getInterval() {

      int seconds = this.timeSpinnerPanel.getInterval();
      return seconds;
   }


   public int getSample() {

      // Refreshes the cached count from the spinner, so the field is current only after this call
      // or setSample.
      this.sample = ((Integer)this.sampleSpinner.getValue()).intValue();
      return this.sample;
   }


   public void setSample(int samples) {

      this.sample = samples;
      this.sampleSpinner.setValue(new Integer(samples));
   }


   protected void setFirstIntervalUI() {

      this.headerLabelOne.setVisible(true);
      this.headerLabelTwo.setVisible(true);
      this.headerLabelThree.setVisible(true);
   }


   protected void setLastIntervalUI(boolean disableRemove) {

      // Used for the final interval, whose sample count is not editable. The spinner is hidden and
      // the disabled placeholder is shown in its cell. The remove button is disabled only when
      // asked.
      this.sampleSpinner.setEnabled(false);
      this.sampleSpinner.setVisible(false);
      this.lastIntervalLabel.setToolTipText(UIMessageLibrary.getMessage(138));
      this.lastIntervalLabel.setVisible(true);
      this.lastIntervalLabel.setEnabled(false);
      this.stopValueLabel.setEnabled(false);
      if (disableRemove == true) {
         this.removeButton.setEnabled(false);
      }
   }


   protected void resetIntervalUI() {

      // Undoes setLastIntervalUI, and always re-enables the remove button.
      this.lastIntervalLabel.setVisible(false);
      this.lastIntervalLabel.setToolTipText(null);
      this.stopValueLabel.setEnabled(true);
      this.sampleSpinner.setVisible(true);
      this.sampleSpinner.setEnabled(true);
      this.removeButton.setEnabled(true);
   }


   // set the sample count for this interval panel to 1 when it is 0
   protected void setSafeSample() {

      int samples = this.getSample();
      // The spinner minimum is 0, so a 0 reached by typing or stepping is pushed back up to 1
      // here.
      if (samples == 0) {
         this.sampleSpinner.setValue(new Integer(1));
      }
   }


   //// GUI event handlers
   // remove button
   public void jButtonRmvActionPerformed(ActionEvent e) {

      // removeInterval receives the panel's position in the dialog's list, not the index field.
      int index = launchDialog.intervalPanels.indexOf(this);
      launchDialog.removeInterval(index);
      launchDialog.updateAllIntervalComponents();
      // Repacks so the dialog resizes to the remaining rows.
      this.parentDialog.pack();
   }


   // sample spinner
   public void jSpinnerSampleCountValueChanged(PropertyChangeEvent e) {

      // Zero is corrected first, so the sample and duration recomputation sees the corrected
      // count.
      setSafeSample();
      this.launchDialog.updateSamples();
      this.launchDialog.updateDuration();
   }


   public boolean getBadSpinnerValue() {

      return this.timeSpinnerPanel.getBadSpinnerValue();
   }
} // end JIntervalPanel
