package Milebex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.NumberFormatter;

/**
 * Panel holding the name, increment and unit fields of an event channel.
 */
public class LaunchDialogEvtState$JEventChannelPanel extends JPanel {
	private String firstLetter = LaunchDialog.launchBundle.getString("first.letter.in.event");
	private String remainder = LaunchDialog.launchBundle.getString("remainder.of.event");
	private String eventName = LaunchDialog.launchBundle.getString("event");
	private double incrementValue = 0.0;
	private String eventUnit = "";
	private JLabel firstLetterLabel = new JLabel();
	private JLabel remainderLabel = new JLabel();
	JTextField eventNameField = new JTextField();
	private OSpinner incrementSpinner;
	JTextField eventUnitField = new JTextField();
	private JLabel nameLabel = new JLabel(LaunchDialog.launchBundle.getString("name"));
	private JLabel incrementLabel = new JLabel(LaunchDialog.launchBundle.getString("increment"));
	private JLabel unitsLabel = new JLabel(LaunchDialog.launchBundle.getString("units.uc"));
	final LaunchDialogEvtState dialog;

	/**
	 * An empty name or unit is replaced by a default. A null one throws NullPointerException from
	 * equals.
	 */
	public LaunchDialogEvtState$JEventChannelPanel(
			LaunchDialogEvtState dlg, String firstString,
			String remainString, String eName, double iValue,
			String eUnit) {
		super();
		this.dialog = dlg;
		this.firstLetter = firstString;
		this.remainder = remainString;
		if (eName.equals("")) {
			this.eventName = dlg.logger
					.getEventDescription(7);
		} else {
			this.eventName = eName;
		}
		this.incrementValue = iValue;
		if (eUnit.equals("")) {
			this.eventUnit = LaunchDialog.launchBundle
					.getString("units.lc");
		} else
			this.eventUnit = eUnit;
	}

	/**
	 * Column headings show only when top is true. Non-top rows also get space above their fields.
	 */
	public void initComponents(boolean top) {
		if (!top) {
			this.nameLabel.setVisible(false);
			this.incrementLabel.setVisible(false);
			this.unitsLabel.setVisible(false);
		}
		this.firstLetterLabel.setVisible(true);
		// Style 1 is Font.BOLD, so the first letter is bold in the remainder label's font.
		this.firstLetterLabel
				.setFont(this.remainderLabel.getFont().deriveFont(1));
		this.firstLetterLabel.setText(this.firstLetter);

		this.remainderLabel.setVisible(true);
		this.remainderLabel.setText(this.remainder);

		JPanel namePanel = new JPanel();
		namePanel.setBackground(null);
		namePanel.setLayout(new GridBagLayout());
		// Anchor 17 is WEST and 18 is NORTHWEST; fill 0 is NONE and 2 is HORIZONTAL.
		namePanel.add(this.firstLetterLabel, ODialog
				.makeGridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0,
						new Insets(0, 0, 0, 0), 0, 0));
		namePanel.add(this.remainderLabel, ODialog
				.makeGridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0,
						new Insets(0, 0, 0, 0), 0, 0));

		AbstractDocument nameDocument = (AbstractDocument) this.eventNameField
				.getDocument();
		// The filter is installed before setText, so the preset name passes through it as well.
		nameDocument.setDocumentFilter(new DocumentSizeFilter(20));
		this.eventNameField.setVisible(true);
		this.eventNameField.setText(this.eventName);
		// Selecting the whole preset text lets typing replace it directly.
		this.eventNameField.setSelectionStart(0);
		this.eventNameField.setSelectionEnd(this.eventName.length());
		this.eventNameField.setColumns(this.dialog.nameColumns);

		AbstractDocument unitDocument = (AbstractDocument) this.eventUnitField
				.getDocument();
		unitDocument.setDocumentFilter(new DocumentSizeFilter(10));
		this.eventUnitField.setVisible(true);
		this.eventUnitField.setText(this.eventUnit);
		this.eventUnitField.setSelectionStart(0);
		this.eventUnitField.setSelectionEnd(this.eventUnit.length());
		this.eventUnitField.setColumns(this.dialog.valueColumns);

		SpinnerNumberModel model;
		try {
			// The constructor rejects a value outside the bounds. With infinite bounds only a NaN
			// increment fails, and the spinner then starts at 1.0.
			model = new SpinnerNumberModel(this.incrementValue,
					Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 1.0D);
		} catch (IllegalArgumentException invalidValue) {
			this.dialog.appSystem
					.writeLoggingMessage("Event increment spinner reverting to defaults.");

			model = new SpinnerNumberModel(1.0D, Double.NEGATIVE_INFINITY,
					Double.POSITIVE_INFINITY, 1.0D);
		}
		this.incrementSpinner = new OSpinner(
				(SpinnerModel) model);
		DecimalFormat decimalFormat = new DecimalFormat();
		// Allows up to 8 fraction digits instead of the default 3, so 0.00012345 shows in full
		// rather than as 0.
		decimalFormat.setMaximumFractionDigits(8);

		JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) this.incrementSpinner
				.getEditor();
		JFormattedTextField textField = editor
				.getTextField();
		NumberFormatter formatter = (NumberFormatter) textField
				.getFormatter();
		formatter.setFormat(decimalFormat);
		// Set after the new format so the initial value is shown with it.
		textField.setValue(new Double(this.incrementValue));
		textField.addPropertyChangeListener(new EventIncrementPropertyListener(this));

		this.incrementSpinner.setVisible(true);
		// Matching the unit field's size keeps the spinner the same width as the value column.
		this.incrementSpinner.setPreferredSize(new Dimension(this.eventUnitField
				.getPreferredSize()));

		setLayout(new GridBagLayout());
		setBackground(Color.white);

		// Non-top rows get defaultDigits of space above; the top row sits directly under the
		// headings.
		int gap = LaunchDialog.defaultDigits;
		if (top)
			gap = 0;
		add(this.nameLabel, ODialog.makeGridBagConstraints(1, 0, 1, 1, 0.0D,
				0.0D, 18, 0, new Insets(0, 0, 0, LaunchDialog.defaultDigits), 0, 0));

		add(this.incrementLabel, ODialog.makeGridBagConstraints(2, 0, 1, 1, 0.0D,
				0.0D, 18, 0, new Insets(0, LaunchDialog.defaultDigits, 0,
						LaunchDialog.defaultDigits), 0, 0));

		add(this.unitsLabel, ODialog.makeGridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D,
				18, 0, new Insets(0, LaunchDialog.defaultDigits, 0, LaunchDialog.defaultDigits),
				0, 0));

		add(namePanel, ODialog.makeGridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0,
				new Insets(gap, LaunchDialog.defaultDigits, LaunchDialog.defaultDigits,
						LaunchDialog.defaultDigits), 0, 0));

		add(this.eventNameField, ODialog.makeGridBagConstraints(1, 1, 1, 1, 0.0D,
				0.0D, 18, 0, new Insets(gap, 0, LaunchDialog.defaultDigits, LaunchDialog.defaultDigits),
				0, 0));

		add(this.incrementSpinner, ODialog.makeGridBagConstraints(2, 1, 1, 1, 0.0D,
				0.0D, 18, 0, new Insets(gap, LaunchDialog.defaultDigits, LaunchDialog.defaultDigits,
						LaunchDialog.defaultDigits), 0, 0));

		add(this.eventUnitField, ODialog.makeGridBagConstraints(3, 1, 1, 1, 0.0D,
				0.0D, 18, 2, new Insets(gap, LaunchDialog.defaultDigits, LaunchDialog.defaultDigits,
						LaunchDialog.defaultDigits), 0, 0));

		this.eventNameField.addFocusListener(new EventNameFocusListener(this));

		this.eventUnitField.addFocusListener(new EventUnitFocusListener(this));
	}

	public String getEventName() {
		this.eventName = this.eventNameField.getText();
		return this.eventName;
	}

	public void setEventName(String eName) {
		this.eventName = eName;
		this.eventNameField.setText(this.eventName);
	}

	public double getIncrementValue() {
		// The model was built from doubles, so its value is a Double.
		this.incrementValue = ((Double) this.incrementSpinner.getValue()).doubleValue();

		return this.incrementValue;
	}

	public void setIncrementValue(double incr) {
		this.incrementValue = incr;
		this.incrementSpinner.setValue(new Double(this.incrementValue));
	}

	public String getEventUnit() {
		this.eventUnit = this.eventUnitField.getText();
		return this.eventUnit;
	}

	public void setEventUnit(String eUnit) {
		this.eventUnit = eUnit;
		this.eventUnitField.setText(this.eventUnit);
	}

	/**
	 * Rounds a new spinner value to float precision.
	 */
	public void jtfSpinnerPropertyChange(PropertyChangeEvent event) {
		if ("value".equals(event.getPropertyName()))
			try {
				JFormattedTextField source = (JFormattedTextField) event
						.getSource();
				// A value that is not a Number throws ClassCastException, which is ignored and
				// leaves the value unchanged.
				Number newValue = (Number) event
						.getNewValue();

				if (newValue != null) {
					Double doubleValue = new Double(newValue.doubleValue());
					String doubleText = doubleValue.toString();
					String floatText = new Float(doubleText).toString();
					// 0.123456789 becomes 0.12345679. Setting the rounded value fires this
					// listener again, but its texts then match, which ends the recursion.
					if (!doubleText.equals(floatText)) {
						doubleValue = new Double(floatText);
						source.setValue(doubleValue);
					}
				}
			} catch (ClassCastException notANumber) {
			}
	}

	// JEventChannelPanel
}
