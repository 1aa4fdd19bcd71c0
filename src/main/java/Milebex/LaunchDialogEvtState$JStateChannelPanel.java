package Milebex;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * Panel holding the name, open and closed fields of a state channel.
 */
public class LaunchDialogEvtState$JStateChannelPanel extends JPanel {
	private String channelName = null;
	private String stateName = LaunchDialog.launchBundle.getString("state.uc");
	private String stateOpen = "";
	private String stateClose = "";
	private JLabel stateLabel = new JLabel();
	JTextField stateNameField = new JTextField();
	JTextField stateOpenField = new JTextField();
	JTextField stateCloseField = new JTextField();
	int index;
	private JLabel nameLabel = new JLabel(LaunchDialog.launchBundle.getString("name"));
	private JLabel openLabel = new JLabel(LaunchDialog.launchBundle.getString("open"));
	private JLabel closedLabel = new JLabel(LaunchDialog.launchBundle.getString("closed"));
	final LaunchDialogEvtState dialog;

	/**
	 * Empty strings fall back to logger entries at two indexes per row: row 0 uses 8 and 9, and
	 * row 2 uses 12 and 13. A null string throws NullPointerException.
	 */
	public LaunchDialogEvtState$JStateChannelPanel(
			LaunchDialogEvtState dlg, String channelString,
			String stString, String openString, String closeString,
			int row) {
		super();
		this.dialog = dlg;
		this.channelName = channelString;
		this.index = row;
		if (stString.equals("")) {
			this.stateName = dlg.logger.getEventProperty(8 + 2 * this.index);
		} else {
			this.stateName = stString;
		}
		if (openString.equals("")) {
			this.stateOpen = dlg.logger
					.getEventDescription(8 + 2 * this.index);
		} else
			this.stateOpen = openString;
		if (closeString.equals("")) {
			this.stateClose = dlg.logger
					.getEventDescription(9 + 2 * this.index);
		} else
			this.stateClose = closeString;
	}

	/**
	 * Headings show only when top is true. Unlike event rows, these fields never get extra space
	 * above.
	 */
	public void initComponents(boolean top) {
		if (!top) {
			this.nameLabel.setVisible(false);
			this.openLabel.setVisible(false);
			this.closedLabel.setVisible(false);
		}
		// Each filter is installed before its setText, so the preset texts pass through it as
		// well.
		AbstractDocument document = (AbstractDocument) this.stateNameField
				.getDocument();
		document.setDocumentFilter(new DocumentSizeFilter(20));

		document = (AbstractDocument) this.stateOpenField
				.getDocument();
		document.setDocumentFilter(new DocumentSizeFilter(20));

		document = (AbstractDocument) this.stateCloseField
				.getDocument();
		document.setDocumentFilter(new DocumentSizeFilter(20));

		this.stateLabel.setVisible(true);
		// Style 1 is Font.BOLD.
		this.stateLabel.setFont(this.stateLabel.getFont().deriveFont(1));
		this.stateLabel.setText(this.channelName);

		this.stateNameField.setVisible(true);
		this.stateNameField.setText(this.stateName);
		this.stateNameField.setSelectionStart(0);
		this.stateNameField.setSelectionEnd(this.stateName.length());
		this.stateNameField.setColumns(this.dialog.nameColumns);

		this.stateOpenField.setVisible(true);
		this.stateOpenField.setText(this.stateOpen);
		this.stateOpenField.setSelectionStart(0);
		this.stateOpenField.setSelectionEnd(this.stateOpen.length());
		this.stateOpenField.setColumns(this.dialog.valueColumns);

		this.stateCloseField.setVisible(true);
		this.stateCloseField.setText(this.stateClose);
		this.stateCloseField.setSelectionStart(0);
		this.stateCloseField.setSelectionEnd(this.stateClose.length());
		this.stateCloseField.setColumns(this.dialog.valueColumns);

		setLayout(new GridBagLayout());
		setBackground(Color.lightGray);

		FontMetrics fontMetrics = this.stateLabel.getFontMetrics(this.stateLabel
				.getFont());
		// Sets the label's left inset so its right edge lines up with the "event" label. With
		// defaultDigits 5, labelWidth 40 and a 30-pixel name, the inset is 5 + 40 - 30 = 15. A
		// name wider than labelWidth shrinks it below defaultDigits.
		int labelTextWidth = fontMetrics.stringWidth(this.channelName);

		add(this.nameLabel, ODialog.makeGridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
				18, 0, new Insets(0, 0, 0, LaunchDialog.defaultDigits), 0, 0));

		add(this.openLabel, ODialog.makeGridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D,
				18, 0, new Insets(0, LaunchDialog.defaultDigits, 0, LaunchDialog.defaultDigits),
				0, 0));

		add(this.closedLabel, ODialog.makeGridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D,
				18, 0, new Insets(0, LaunchDialog.defaultDigits, 0, LaunchDialog.defaultDigits),
				0, 0));

		// right-align the state label with the event label
		add(this.stateLabel, ODialog.makeGridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17,
				0, new Insets(0, LaunchDialog.defaultDigits + this.dialog.labelWidth - labelTextWidth,
						LaunchDialog.defaultDigits, LaunchDialog.defaultDigits), 0, 0));

		add(this.stateNameField, ODialog.makeGridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D,
				18, 0, new Insets(0, 0, LaunchDialog.defaultDigits, LaunchDialog.defaultDigits),
				0, 0));

		add(this.stateOpenField, ODialog.makeGridBagConstraints(2, 1, 1, 1, 0.0D,
				0.0D, 18, 0, new Insets(0, LaunchDialog.defaultDigits, LaunchDialog.defaultDigits,
						LaunchDialog.defaultDigits), 0, 0));

		add(this.stateCloseField, ODialog.makeGridBagConstraints(3, 1, 1, 1, 0.0D,
				0.0D, 18, 0, new Insets(0, LaunchDialog.defaultDigits, LaunchDialog.defaultDigits,
						LaunchDialog.defaultDigits), 0, 0));

		this.stateNameField.addFocusListener(new StateNameFocusListener(this));

		this.stateOpenField.addFocusListener(new StateOpenFocusListener(this));

		this.stateCloseField.addFocusListener(new StateCloseFocusListener(this));
	}

	/**
	 * Getters read the text field and refresh the cached value, so they reflect edits made since
	 * construction.
	 */
	public String getStateName() {
		this.stateName = this.stateNameField.getText();
		return this.stateName;
	}

	public void setStateName(String stName) {
		this.stateName = stName;
		this.stateNameField.setText(this.stateName);
	}

	public String getStateOpen() {
		this.stateOpen = this.stateOpenField.getText();
		return this.stateOpen;
	}

	public void setStateOpen(String stOpen) {
		this.stateOpen = stOpen;
		this.stateOpenField.setText(this.stateOpen);
	}

	public String getStateClose() {
		this.stateClose = this.stateCloseField.getText();
		return this.stateClose;
	}

	public void setStateClose(String stClose) {
		this.stateClose = stClose;
		this.stateCloseField.setText(this.stateClose);
	}

	// JStateChannelPanel
}
