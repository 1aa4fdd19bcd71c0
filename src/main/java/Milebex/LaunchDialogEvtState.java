/*
 * Builds a scrollable launch screen with one row panel for each event or state channel in the
 * launch parameters, then copies the user's entries back into those channels and the shared event
 * parameters. initComponents sets the layout metrics, wraps channelPanel3 in a scroll pane, and
 * calls layoutChannelPanels, which adds a JEventChannelPanel for type 9 and a JStateChannelPanel
 * for type 10 in channel order. getEvtStateUserSelections walks the same channel list in the same
 * order, so the nth event or state channel matches the nth component of channelPanel3. The
 * counters eventChannelCount and stateChannelCount decide which panel of each kind shows headings
 * and which title is shown. The panels read labelWidth, nameColumns and valueColumns from the
 * dialog while they build, so those values must be set before layoutChannelPanels runs.
 */
package Milebex;

import OLServices.OChannel;
import OLServices.OLaunchParameters.OEventChannels;

import com.standbysoft.component.date.DateSelectionException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.NumberFormatter;

/**
 * Launch dialog screen for specifying event and state channel parameters.
 */
public class LaunchDialogEvtState extends LaunchDialog {
  /**
   * Custom panel 0 of the base dialog; its one-by-one grid lets the scroll pane fill it
   * completely.
   */
  private JPanel outerPanel = null;
  /**
   * Holds the channel panels in GridBag rows numbered by layoutChannelPanels; it is created with
   * the dialog rather than in initComponents.
   */
  private JPanel channelPanel3 = new JPanel();
  private JScrollPane scrollPane = null;
  /**
   * Incremented as panels are added; the first panel of each kind gets headings, and a zero count
   * picks the title in initComponents.
   */
  private int eventChannelCount = 0;
  private int stateChannelCount = 0;
  /**
   * Pixel width of the "event" string in the outer panel's font; state panels use it to compute
   * their label inset.
   */
  int labelWidth = 0;
  /**
   * Text field column counts read by both panel kinds when they call setColumns.
   */
  int nameColumns = 0;
  int valueColumns = 0;

  public LaunchDialogEvtState(MilebexFrame f, Boolean modal) {
    super(f, modal);
  }

  /**
   * Initializes the components of this dialog.
   */
  @Override
  public void initComponents() throws DateSelectionException {
    super.initComponents();

    outerPanel = getCustomPanel(0);
    outerPanel.setVisible(true);
    outerPanel.setBackground(Color.white);
    outerPanel.setLayout(new java.awt.GridLayout(1,1,0,0));

    // Measured here, before layoutChannelPanels, because the state panels read labelWidth while
    // they build.
    FontMetrics fm = outerPanel.getFontMetrics(outerPanel.getFont());
    labelWidth = fm.stringWidth(launchBundle.getString("event"));
    // Set before layoutChannelPanels, because each panel copies these values into its fields'
    // setColumns in initComponents.
    nameColumns = 10;
    valueColumns = 8;

    channelPanel3.setVisible(true);
    channelPanel3.setLayout(new java.awt.GridBagLayout());
    channelPanel3.setBackground(Color.white);

    scrollPane = new JScrollPane(channelPanel3);
    // Only vertical scrolling is used; layoutChannelPanels limits the viewport's height but keeps
    // its preferred width.
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVisible(true);
    scrollPane.setAutoscrolls(true);
    scrollPane.setBackground(Color.white);

    // Runs after scrollPane exists because it sizes the viewport. It also runs before the title is
    // chosen, because it is what sets the two channel counts.
    layoutChannelPanels();

    outerPanel.add(scrollPane);

    JLabel myLabel = getCustomLabel(0);
    myLabel.setVisible(true);
    // Both counts nonzero keep "event.and.state". No event channels gives "state.channels", and no
    // state channels gives "event.channels". If both counts are zero, the first branch wins and
    // the title reads state channels.
    String labelString = launchBundle.getString("event.and.state");
    if (eventChannelCount == 0) {
      labelString = launchBundle.getString("state.channels");
    }
    else if (stateChannelCount == 0) {
      labelString = launchBundle.getString("event.channels");
    }
    myLabel.setText(labelString);

    startButton.addActionListener(
      new EvtStateCloseListener(this));
  }

  /**
   * Obtains the user selections from the event and state channel specification screen.
   */
  public void getEvtStateUserSelections() {
    // One shared event parameters object that collects values from every event and state channel
    // in the loop.
    OEventChannels evtParms = launchParameters.getEventChannels();
    // panelIndex advances only for event or state channels, so it tracks component positions.
    // stateNumber counts only state channels.
    int panelIndex = 0;
    int stateNumber = 0;

    for (int i=0; i<launchParameters.getNumberOfChannels(); i++) {
      OChannel chan = launchParameters.getChannel(i);
      int chantype = chan.getChannelTypeIdentifier();
      // 9 = event channel, 10 = state channel
      if ((chantype == 9) || (chantype == 10)) {
        // Panels were added one per event or state channel, in channel order, so panelIndex indexes
        // them. Adding any other component to channelPanel3 would misalign this lookup.
        JPanel c = (JPanel) channelPanel3.getComponent(panelIndex);
        panelIndex++;

        // The panel's class, not chantype, selects the branch; this depends on the layout having
        // used the same type test.
        if (c instanceof JEventChannelPanel) {
          // setEventName is called once for each event channel, so the last event channel's name
          // is the one kept. addEventValue and addEventUnits add one entry for each event channel.
          String eName = ((JEventChannelPanel) c).getEventName();
          chan.setEventOrStateName(eName);
          evtParms.setEventName(eName);
          evtParms.addEventValue(((JEventChannelPanel) c).getIncrementValue());
          evtParms.addEventUnits(((JEventChannelPanel) c).getEventUnit());
        }
        else if (c instanceof JStateChannelPanel) {
          String stateOpen = ((JStateChannelPanel) c).getStateOpen();
          String stateClose = ((JStateChannelPanel) c).getStateClose();
          String stateName = ((JStateChannelPanel) c).getStateName();
          // Open text goes to the low description and close text to the high one, the same pairing
          // the panel constructor used to read its defaults.
          chan.setChannelLowDescription(stateOpen);
          chan.setChannelHighDescription(stateClose);

          // state channels are numbered in the order they appear
          stateNumber++;
          // device with three state lines
          if (chan.getOLogger().getDevice().getPID() == 280) {
            // The first three state channels fill slots 1 to 3. A fourth or later one reaches
            // default, so evtParms gets nothing, although its channel descriptions were already
            // set above.
            switch (stateNumber) {
              case 1:
                evtParms.setState1Name(stateName);
                evtParms.setLine1Close(stateClose);
                evtParms.setLine1Open(stateOpen);
                break;
              case 2:
                evtParms.setState2Name(stateName);
                evtParms.setLine2Close(stateClose);
                evtParms.setLine2Open(stateOpen);
                break;
              case 3:
                evtParms.setState3Name(stateName);
                evtParms.setLine3Close(stateClose);
                evtParms.setLine3Open(stateOpen);
                break;
              default:
                break;
            }
          }
          else {
            // On any other device every state channel writes slot 1, so with several state
            // channels the last one's values remain.
            evtParms.setState1Name(stateName);
            evtParms.setLine1Close(stateClose);
            evtParms.setLine1Open(stateOpen);
          }
        }
      }
    }
  }

  /**
   * Sets the column widths for aligning the text fields.
   */
  public void setComponentWidths(int _labelWidth, int _nameColumns, int _valueColumns) {
    // Panels copy these values only in their initComponents, so a call here changes only panels
    // built after it.
    labelWidth = _labelWidth;
    nameColumns = _nameColumns;
    valueColumns = _valueColumns;
  }


  /**
   * Layout the panels for the channels.
   */
  private void layoutChannelPanels() {
    // locY counts only event and state channels, so rows run from 0 with no gaps. For example,
    // channel types 9, 3, 10 give rows 0 and 1.
    int locY = 0;
    int nChannel = launchParameters.getNumberOfChannels();
    for (int i=0; i<nChannel; i++) {
      OChannel chan = launchParameters.getChannel(i);
      int chantype = chan.getChannelTypeIdentifier();
      // Other channel types match no case and add no panel, which keeps panel order aligned with
      // getEvtStateUserSelections.
      switch (chantype) {
        case 9:
          addEventChannel(locY, chan);
          locY++;
          break;
  
        case 10:
          addStateChannel(locY, chan);
          locY++;
          break;
      }
    }

    // Set the preferred and maximum size of the viewport, if necessary.
    JViewport vwp = scrollPane.getViewport();
    vwp.setBackground(Color.WHITE);
    // Caps the viewport at 15% of the screen height. On a 1000-pixel-high screen a preferred
    // height of 300 becomes 150 with the width kept, while a height of 120 is left unchanged.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension prefSize = vwp.getPreferredSize();
    if (prefSize.getHeight() > (screenSize.getHeight() * 0.15)) {
      vwp.setPreferredSize(new Dimension((int) prefSize.getWidth(), (int)(screenSize.getHeight() * 0.15)));
      vwp.setMaximumSize(new Dimension((int) prefSize.getWidth(), (int)(screenSize.getHeight() * 0.15)));
    }
  }

  /**
   * Adds an event channel to the panel layout.
   */
  protected void addEventChannel(int row, OChannel channel) {
    // These bundle strings are passed to the panel and replace the defaults its field initializers
    // loaded.
    String firstString = launchBundle.getString("first.letter.in.event");
    String remainString = launchBundle.getString("remainder.of.event");
    boolean top = false; 
    JEventChannelPanel panel = new JEventChannelPanel(this, firstString, remainString, channel.getEventOrStateName(),
                                                      channel.getEventStepValue(), channel.getEventUnits());
    // The count is incremented before the check, so the first event channel sees 1 and is the only
    // event panel given headings.
    eventChannelCount++; 
    if (eventChannelCount == 1) {
      top = true;
    }
    panel.initComponents(top);
    // Each panel sits in column 0 of its own row and fills horizontally, so the rows stack in
    // channel order.
    channelPanel3.add(panel,
        makeGridBagConstraints(0, row, 0,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0,0,0,0), 0,0));
  }

  /**
   * Adds a state channel to the panel layout.
   */
  protected void addStateChannel(int row, OChannel channel) {
    // The pre-increment numbers state labels from 1, so the second state channel gets the prefix
    // followed by 2. This count includes only state channels, unlike row.
    String defString = launchBundle.getString("prefix.for.state") + (++stateChannelCount);
    boolean top = false; 
    // row is passed on, and the panel uses it to choose its logger defaults.
    JStateChannelPanel panel = new JStateChannelPanel(this, defString, channel.getEventOrStateName(),
                                                      channel.getChannelLowDescription(), channel.getChannelHighDescription(), row);
    if (stateChannelCount == 1) {
      top = true;
    }
    panel.initComponents(top);
    channelPanel3.add(panel,
        makeGridBagConstraints(0, row, 0,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0,0,0,0), 0,0));
  }


/**
 * Panel holding the name, increment and unit fields of an event channel.
 */
public static class JEventChannelPanel extends JPanel {
	/**
	 * Field initializers load bundle defaults. The constructor then replaces firstLetter,
	 * remainder and eventName, and initComponents builds the widgets.
	 */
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
	/**
	 * Source of nameColumns, valueColumns, logger and onsetSystem for this panel.
	 */
	final LaunchDialogEvtState dialog;

	public JEventChannelPanel(
			LaunchDialogEvtState dlg, String firstString,
			String remainString, String eName, double iValue,
			String eUnit) {
		super();
		this.dialog = dlg;
		this.firstLetter = firstString;
		this.remainder = remainString;
		// eName and eUnit must be non-null, since equals is called on them. An empty name is
		// replaced by the logger's event description 7.
		if (eName.equals("")) {
			this.eventName = dlg.logger
					.getEventDescription(7);
		} else {
			this.eventName = eName;
		}
		this.incrementValue = iValue;
		// An empty unit falls back to the bundle's lower-case units string.
		if (eUnit.equals("")) {
			this.eventUnit = LaunchDialog.launchBundle
					.getString("units.lc");
		} else
			this.eventUnit = eUnit;
	}

	/**
	 * Must be called once after construction. It creates incrementSpinner, so getIncrementValue
	 * and setIncrementValue need it to have run first.
	 */
	public void initComponents(boolean top) {
		// Only the top panel shows headings; GridBagLayout ignores hidden components, so later
		// rows have no heading gap.
		if (!top) {
			this.nameLabel.setVisible(false);
			this.incrementLabel.setVisible(false);
			this.unitsLabel.setVisible(false);
		}
		this.firstLetterLabel.setVisible(true);
		// The first letter is bold in the remainder label's font.
		this.firstLetterLabel
				.setFont(this.remainderLabel.getFont().deriveFont(Font.BOLD));
		this.firstLetterLabel.setText(this.firstLetter);

		this.remainderLabel.setVisible(true);
		this.remainderLabel.setText(this.remainder);

		// Puts the bold first letter and the remainder in a single grid cell so that they read as
		// one word.
		JPanel namePanel = new JPanel();
		// A null background makes the panel show its parent's background.
		namePanel.setBackground(null);
		namePanel.setLayout(new GridBagLayout());
		namePanel.add(this.firstLetterLabel, ODialog
				.makeGridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		namePanel.add(this.remainderLabel, ODialog
				.makeGridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

		AbstractDocument nameDocument = (AbstractDocument) this.eventNameField
				.getDocument();
		nameDocument.setDocumentFilter(new DocumentSizeFilter(20));
		this.eventNameField.setVisible(true);
		this.eventNameField.setText(this.eventName);
		// The whole default text is selected, so the user's first keystroke replaces it.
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
		// With infinite bounds, this constructor rejects only a value outside them under
		// Double.compareTo, namely NaN. In that case the model starts at 1.0 instead.
		try {
			model = new SpinnerNumberModel(this.incrementValue,
					Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 1.0D);
		} catch (IllegalArgumentException invalidValue) {
			this.dialog.onsetSystem
					.writeLoggingMessage("Event increment spinner reverting to defaults.");

			model = new SpinnerNumberModel(1.0D, Double.NEGATIVE_INFINITY,
					Double.POSITIVE_INFINITY, 1.0D);
		}
		this.incrementSpinner = new OSpinner(
				model);
		// Raises the fraction digits shown from DecimalFormat's default of 3 to 8, so 0.00000125
		// is displayed in full.
		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(8);

		JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) this.incrementSpinner
				.getEditor();
		JFormattedTextField textField = editor
				.getTextField();
		NumberFormatter formatter = (NumberFormatter) textField
				.getFormatter();
		formatter.setFormat(decimalFormat);
		textField.setValue(new Double(this.incrementValue));
		textField.addPropertyChangeListener(new EventIncrementPropertyListener(this));

		this.incrementSpinner.setVisible(true);
		// Giving the spinner the unit field's preferred size keeps the columns of stacked rows
		// aligned.
		this.incrementSpinner.setPreferredSize(new Dimension(this.eventUnitField
				.getPreferredSize()));

		setLayout(new GridBagLayout());
		setBackground(Color.white);

		// Non-top rows get defaultInset of space above; the top row sits directly under the
		// headings.
		int gap = LaunchDialog.defaultInset;
		if (top)
			gap = 0;
		// Headings go on grid row 0 and the inputs on row 1. Column 0 has no heading, above
		// namePanel.
		add(this.nameLabel, ODialog.makeGridBagConstraints(1, 0, 1, 1, 0.0D,
				0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, LaunchDialog.defaultInset), 0, 0));

		add(this.incrementLabel, ODialog.makeGridBagConstraints(2, 0, 1, 1, 0.0D,
				0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, 0,
						LaunchDialog.defaultInset), 0, 0));

		add(this.unitsLabel, ODialog.makeGridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, 0, LaunchDialog.defaultInset),
				0, 0));

		add(namePanel, ODialog.makeGridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(gap, LaunchDialog.defaultInset, LaunchDialog.defaultInset,
						LaunchDialog.defaultInset), 0, 0));

		add(this.eventNameField, ODialog.makeGridBagConstraints(1, 1, 1, 1, 0.0D,
				0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(gap, 0, LaunchDialog.defaultInset, LaunchDialog.defaultInset),
				0, 0));

		add(this.incrementSpinner, ODialog.makeGridBagConstraints(2, 1, 1, 1, 0.0D,
				0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(gap, LaunchDialog.defaultInset, LaunchDialog.defaultInset,
						LaunchDialog.defaultInset), 0, 0));

		add(this.eventUnitField, ODialog.makeGridBagConstraints(3, 1, 1, 1, 0.0D,
				0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(gap, LaunchDialog.defaultInset, LaunchDialog.defaultInset,
						LaunchDialog.defaultInset), 0, 0));

		this.eventNameField.addFocusListener(new EventNameFocusListener(this));

		this.eventUnitField.addFocusListener(new EventUnitFocusListener(this));
	}

	/**
	 * Reads the live field text and caches it in eventName; the other getters work the same way.
	 */
	public String getEventName() {
		this.eventName = this.eventNameField.getText();
		return this.eventName;
	}

	public void setEventName(String eName) {
		this.eventName = eName;
		this.eventNameField.setText(this.eventName);
	}

	public double getIncrementValue() {
		// The cast holds because the model was built from double values, so its values are
		// Doubles.
		this.incrementValue = ((Double) this.incrementSpinner.getValue()).doubleValue();

		return this.incrementValue;
	}

	/**
	 * Updates the cached value and the spinner together; this needs initComponents to have created
	 * the spinner.
	 */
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
		// Reacts only to "value" changes. When a double's text differs from its float text, the
		// value is replaced by the float. For example, 1.23456789 becomes 1.2345679. Setting that
		// value fires this event again, but the two texts then match and no further change occurs.
		if ("value".equals(event.getPropertyName()))
			try {
				JFormattedTextField source = (JFormattedTextField) event
						.getSource();
				Number newValue = (Number) event
						.getNewValue();

				if (newValue != null) {
					Double doubleValue = new Double(newValue.doubleValue());
					String doubleText = doubleValue.toString();
					String floatText = new Float(doubleText).toString();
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

/**
 * Panel holding the name, open and closed fields of a state channel.
 */
public static class JStateChannelPanel extends JPanel {
	/**
	 * Bold label text such as the prefix followed by 1. Its pixel width also sets the label's left
	 * inset.
	 */
	private String channelName = null;
	private String stateName = LaunchDialog.launchBundle.getString("state.uc");
	private String stateOpen = "";
	private String stateClose = "";
	private JLabel stateLabel = new JLabel();
	JTextField stateNameField = new JTextField();
	JTextField stateOpenField = new JTextField();
	JTextField stateCloseField = new JTextField();
	/**
	 * The layout row this panel was given; the constructor uses it to pick logger defaults.
	 */
	int index;
	private JLabel nameLabel = new JLabel(LaunchDialog.launchBundle.getString("name"));
	private JLabel openLabel = new JLabel(LaunchDialog.launchBundle.getString("open"));
	private JLabel closedLabel = new JLabel(LaunchDialog.launchBundle.getString("closed"));
	final LaunchDialogEvtState dialog;

	public JStateChannelPanel(
			LaunchDialogEvtState dlg, String channelString,
			String stString, String openString, String closeString,
			int row) {
		super();
		this.dialog = dlg;
		this.channelName = channelString;
		this.index = row;
		// Empty fields take their values from the logger. The name comes from property 8+2*index,
		// open from description 8+2*index, and close from 9+2*index; for row 1 these are 10, 10
		// and 11. Null arguments are not accepted, since equals is called on them.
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
	 * As in the event panel, only the top state panel shows the Name, Open and Closed headings.
	 */
	public void initComponents(boolean top) {
		if (!top) {
			this.nameLabel.setVisible(false);
			this.openLabel.setVisible(false);
			this.closedLabel.setVisible(false);
		}
		AbstractDocument document = (AbstractDocument) this.stateNameField
				.getDocument();
		document.setDocumentFilter(new DocumentSizeFilter(20));

		document = (AbstractDocument) this.stateOpenField
				.getDocument();
		document.setDocumentFilter(new DocumentSizeFilter(20));

		document = (AbstractDocument) this.stateCloseField
				.getDocument();
		document.setDocumentFilter(new DocumentSizeFilter(20));

		// The label is made bold before it is measured below, so the inset uses the bold width.
		this.stateLabel.setVisible(true);
		this.stateLabel.setFont(this.stateLabel.getFont().deriveFont(Font.BOLD));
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
		// State rows use a light gray background, which sets them apart from the white event rows.
		setBackground(Color.lightGray);

		FontMetrics fontMetrics = this.stateLabel.getFontMetrics(this.stateLabel
				.getFont());
		// Sets the label's left inset so its right edge lines up with the "event" label. With
		// defaultInset 5, labelWidth 40 and a 30-pixel name, the inset is 5 + 40 - 30 = 15. A
		// name wider than labelWidth shrinks it below defaultInset.
		int labelTextWidth = fontMetrics.stringWidth(this.channelName);

		add(this.nameLabel, ODialog.makeGridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, LaunchDialog.defaultInset), 0, 0));

		add(this.openLabel, ODialog.makeGridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, 0, LaunchDialog.defaultInset),
				0, 0));

		add(this.closedLabel, ODialog.makeGridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, 0, LaunchDialog.defaultInset),
				0, 0));

		// right-align the state label with the event label
		add(this.stateLabel, ODialog.makeGridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset + this.dialog.labelWidth - labelTextWidth,
						LaunchDialog.defaultInset, LaunchDialog.defaultInset), 0, 0));

		// Like the event name field, this has no left inset, so the name columns of both panel
		// kinds start at the same offset.
		add(this.stateNameField, ODialog.makeGridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, LaunchDialog.defaultInset, LaunchDialog.defaultInset),
				0, 0));

		add(this.stateOpenField, ODialog.makeGridBagConstraints(2, 1, 1, 1, 0.0D,
				0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, LaunchDialog.defaultInset,
						LaunchDialog.defaultInset), 0, 0));

		add(this.stateCloseField, ODialog.makeGridBagConstraints(3, 1, 1, 1, 0.0D,
				0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, LaunchDialog.defaultInset, LaunchDialog.defaultInset,
						LaunchDialog.defaultInset), 0, 0));

		this.stateNameField.addFocusListener(new StateNameFocusListener(this));

		this.stateOpenField.addFocusListener(new StateOpenFocusListener(this));

		this.stateCloseField.addFocusListener(new StateCloseFocusListener(this));
	}

	/**
	 * Reads the live field text and caches it. getEvtStateUserSelections uses these getters to
	 * fill the channel and slot values.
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

	/**
	 * Updates both the cached string and the visible field, so a later getter returns the same
	 * text unless the user edits it.
	 */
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

} // LaunchDialogEvtState
