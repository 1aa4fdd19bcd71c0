package Milebex;

import OLServices.OChannel;
import OLServices.OExternalSensor;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OLoggerUSB;
import OLServices.OMessenger;
import OLServices.OnsetSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ListIterator;
import java.util.TimeZone;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SpinnerDateModel;
import javax.swing.Timer;

public class LaunchDialog extends ODialog
{
		
	private JCheckBox enabledCheckBox = new JCheckBox();
	JTextField nameField = new JTextField();
	private JPanel intervalPanel = new JPanel();
	JRadioButton immediateStartRadio = new JRadioButton();
	JRadioButton delayedRadio = new JRadioButton();
	JRadioButton dateRadio = new JRadioButton();
	JRadioButton scheduledButton = new JRadioButton();
	JRadioButton manualButton = new JRadioButton();
	JLabel samplingLabel = new JLabel();
	
	private JPanel channelPanel;
	private JLabel channelLabel;
	private JPanel alarmPanel;
	private JLabel alarmLabel;
	
	private JButton actionButton;
	private JButton alarmsButton;

	private JPanel channelPanel2;
	JScrollPane channelScrollPane;
	private JCheckBox wrapCheckBox;
	
	ODatePicker datePicker;
	OSpinner timeSpinner;
	MilebexFrame parentFrame;
	OLogger logger;
	OnsetSystem onsetSystem;
	OLaunchParameters launchParameters;
	
	ArrayList channelCheckBoxes;
	ArrayList channelPanels;
	private ArrayList externalSensorCombos;
	int[] channelSpans;
	int[] channelSensorIndices;
	private boolean[] linearScaled;
	
	Calendar calendar;
	private Timer refreshTimer;
	private boolean singleInterval;
	double[] intervalSeconds;
	long[] intervalSamples;
	private int intervalCount;
	private StatusDialog statusDialog;
	
	static int maxChannels = 10;
	static int maxEvents = 10;
	private static double maxHeightRatio = .15;
	

	@Override
	public void addNotify()
	{
		super.addNotify();
	}

	protected OKeepAlive myKeepAliveObject;
	protected OMessenger myOM;

	@Override
	public void thisWindowClosing(WindowEvent e)
	{
		thisWindowClosing();
	}

	public void thisWindowClosing()
	{
		onsetSystem.writeLoggingMessage("LaunchDialog closing");
		// The messenger's worker is told to quit only when a keep-alive object exists.
		if (myKeepAliveObject != null)
		{
			onsetSystem.writeLoggingMessage("Stopping the keep-alive thread");
			myOM.setWorkerQuit();
		}
		if (statusDialog != null && !statusDialog.closed)
		{
			// Closes an open status dialog first; 201 is WindowEvent.WINDOW_CLOSING.
			statusDialog
					.thisWindowClosing(new WindowEvent(statusDialog, 201));
		}
		onsetSystem.writeLoggingMessage("Stopping timers");
		// Stops the refresh timer before dispose so it fires no further updates.
		if ( refreshTimer.isRunning() ) 
		{
			refreshTimer.stop();
		}
		onsetSystem.writeLoggingMessage("Calling dispose()");
		onsetSystem.writeLoggingMessage("Locking LaunchDialog object");
		onsetSystem.writeLoggingMessage("Locked LaunchDialog object");
		dispose();
		onsetSystem.writeLoggingMessage("Unlocked LaunchDialog object");
		onsetSystem.writeLoggingMessage("Called dispose()");
	}

	public String getHelpWebPage()
	{
		StringBuffer helpFileString = new StringBuffer();
		// Builds a relative help path with the platform's separator, for example
		// HOBOware/CSH/csh-launch-usb.htm on Unix.
		String separator = System.getProperty("file.separator");
		helpFileString.append("HOBOware").append(separator);
		helpFileString.append("CSH").append(separator);
		helpFileString.append("csh-launch-usb.htm");
		return helpFileString.toString();
	}

	public String getCshIdentifier()
	{
		return "Launch_USB";
	}
	
	public JLabel getSamplingLabel()
	{
		return samplingLabel;
	}
	
	public void setSamplingLabel(JLabel samplingLabel)
	{
		this.samplingLabel = samplingLabel;
	}

	/**
	 * Index 0 is the channel panel and 1 the alarm panel; any other index returns null.
	 */
	public JPanel getCustomPanel(int panelNum)
	{
		JPanel foundPanel = null;

		switch (panelNum)
		{
		case 0:
			foundPanel = channelPanel;
			break;
		case 1:
			foundPanel = alarmPanel;
			break;
		default:
			break;
		}
		return foundPanel;
	}

	/**
	 * Index 0 sets the channel panel and 1 the alarm panel; other indices are ignored.
	 */
	public void setCustomPanel(JPanel customPanel, int panelNum)
	{
		switch (panelNum)
		{
		case 0:
			channelPanel = customPanel;
			break;
		case 1:
			alarmPanel = customPanel;
			break;
		default:
			break;
		}
	}

	/**
	 * Same index rule as getCustomPanel, for the labels.
	 */
	public JLabel getCustomLabel(int panelNum)
	{
		JLabel foundLabel = null;
		switch (panelNum)
		{
		case 0:
			foundLabel = channelLabel;
			break;
		case 1:
			foundLabel = alarmLabel;
			break;
		default:
			break;
		}
		return foundLabel;
	}

	/**
	 * Same index rule as setCustomPanel, for the labels.
	 */
	public void setCustomLabel(JLabel customLabel, int index)
	{
		switch (index)
		{
		case 0:
			channelLabel = customLabel;
			break;
		case 1:
			alarmLabel = customLabel;
			break;
		default:
			break;
		}
	}
	
	protected void updateChannelAttrs()
	{
		OChannel channel;
		
		int iNumChannels = launchParameters.getNumberOfChannels();
		// the checkbox panels have some empty ones but they are in order
		// so that way we can just track the position per external channel
		int pos = -1;
		for (int iChannel = 0; iChannel < iNumChannels; iChannel++)
		{
			channel = launchParameters.getChannel(iChannel);
			int channelType = channel.getChannelTypeIdentifier();
			// This filter must stay identical to the one in buildChannelControls, or pos will
			// point at another channel's panel.
			if( !channel.isReal() 
					|| channelType == 0 
					|| channelType == 9
					|| channelType == 10 ) 
				continue;
			// Filtered channels get no panel, so pos advances only for kept channels and matches
			// the order buildChannelControls added them to channelPanels.
			JPanel panel = (JPanel) channelPanels.get(++pos);
			// The first of the four labels in each row panel carries the raw/scaled indicator.
			JLabel label = (JLabel) panel.getComponents()[0];
			if( channel.isChannelRaw() )
			{
				label.setVisible(true);
				if( channel.isLinearScaled() )
				{
					label.setIcon(ScaleRawDialog.scaledIcon); 
					label.setToolTipText( UIMessageLibrary.getMessage( 136 ) );
				}
				else
				{
					label.setIcon(ScaleRawDialog.rawIcon);
					label.setToolTipText( UIMessageLibrary.getMessage( 137 ) );
				}
			}
			else
			{
				label.setVisible(false);
				label.setToolTipText( null );
			}
		}
	}
	
	protected void updateTools()
	{
		// The action button is enabled only while at least one selected channel is external.
		if( countSelectedExternalChannels() != 0 )
		{
			actionButton.setEnabled( true );
			actionButton.setIcon( ScaleRawDialog.scaledIcon );
		}
		else
		{
			actionButton.setEnabled( false );
			actionButton.setIcon( ScaleRawDialog.rawIcon );
		}
	}
	
	/**
	 * Counts every external channel, including ones that get no row in the dialog.
	 */
	protected int getNumExternalChannels() 
	{
		OChannel channel;
		int channelCount = 0;
		int iChannelCount = launchParameters.getNumberOfChannels();
		for( int iCount = 0; iCount < iChannelCount; iCount++ )
		{
			channel = launchParameters.getChannel(iCount);
			if( channel.isExternal() )
				channelCount++;
		}
		return channelCount;
	}

	protected void resetScalingParameters(OChannel  channel)
	{
		// NaN marks each scaling point as unset.
		channel.setLinearScaled(false);
		channel.setFirstRawScalingValue(Double.NaN);
		channel.setSecondRawScalingValue(Double.NaN);
		channel.setFirstRealScalingValue(Double.NaN);
		channel.setSecondRealScalingValue(Double.NaN);
		channel.setScaledChannelName( "" );
		channel.setScaledUnits( "" );
	}

	/**
	 * True only when the device's PID is 295.
	 */
	public boolean isTowTime(OLogger loggerObject)
	{
		if (loggerObject.getDevice().getPID() == 295)
			return true;
		else
			return false;
	}

	private void buildChannelControls()
	{
		JComboBox sensorList;
		JCheckBox currentCheckBox;
		JPanel currentPanel;

		// show only supported channels.

		// build in same structure as channelCheckBoxes
		// so the getUserSelections work for other loggers

		// add same # empty panels as needed
		// create sensor comboboxes and let the selection dictate raw/not raw

		int iChannelCount = launchParameters.getNumberOfChannels();
		int iNumExternalChannels = getNumExternalChannels();
		channelSpans = new int[iChannelCount];
		if( iNumExternalChannels > 0 )
		{
			// These arrays exist only when some channel is external, and are indexed by channel
			// number, not row number.
			channelSensorIndices = new int[ iChannelCount ];
			linearScaled = new boolean[iChannelCount];
		}

		sensorList = null;
		currentCheckBox = null;
		int currentJ = 0;
		int iComboIndex;
		OChannel channel;
		int iSpanHeight;
		
		for (int i = 0; i < iChannelCount; i++)
		{
			channel = launchParameters.getChannel(i);
			int channelType = channel.getChannelTypeIdentifier();
			// Skips unreal channels and type identifiers 0, 9 and 10; no check box, panel or combo
			// is made for them.
			if( !channel.isReal() 
					|| channelType == 0 
					|| channelType == 9
					|| channelType == 10 ) 
				continue;
			 
			currentCheckBox = new JCheckBox();
			currentCheckBox.setBackground( null );
			currentCheckBox.setSelected(channel.isEnabled());
			currentCheckBox.addActionListener( new ChannelToggleListener( this ) );
			
			currentPanel = new JPanel();
			currentPanel.setBackground( null );
			FlowLayout odd = new FlowLayout( FlowLayout.CENTER, 0, 0 );
			currentPanel.setLayout( odd );
			for( int iCount = 0; iCount < 4; iCount++ )
				currentPanel.add( new JLabel() );
			channelPanels.add( currentPanel );
			
			if( channel.isExternal() )
			{
				// channelSpans is 1 for an external channel and 0 otherwise; the row panel's width
				// below depends on it.
				channelSpans[i]++;	
				if( channel.isLinearScaled() )
					linearScaled[i] = true;
				iSpanHeight = 3;
				sensorList = new JComboBox();
				sensorList.setBackground( null );
				// "foo" marks the combo as untouched; getUserSelections parses any other action
				// command as the new sensor index.
				sensorList.setActionCommand("foo");
				String[] szListItems = logger.getExternalSensors();
				for (int j = 0; j < szListItems.length; j++)
				{
					sensorList.addItem(szListItems[j]);
				}

				// Channel numbers shown to the user are 1-based.
				currentCheckBox.setText((i + 1) + ") ");

				channelPanel2.add(
						sensorList,
						makeGridBagConstraints(0, i, 1, 1, 0.0, 0.0,
								GridBagConstraints.EAST,
								GridBagConstraints.BOTH, new Insets(3, 42, 0, 3),
								0, 0));
				iComboIndex = channel.getSensorIndex();
				// A negative stored index falls back to the first sensor, so the sensor list must
				// not be empty.
				if (iComboIndex < 0)
					iComboIndex = 0;
				sensorList.setSelectedIndex(iComboIndex);
				// Sizes the combo to the selected item's text.
				sensorList.setPrototypeDisplayValue(szListItems[iComboIndex]);
				channelSensorIndices[i] = iComboIndex;
				OExternalSensor sensor = ((OLoggerUSB) logger)
						.getExternalSensor(iComboIndex);
				// A scalable sensor makes the channel raw, which later shows the raw/scaled
				// indicator in updateChannelAttrs.
				if (sensor.isScalable())
					channel.setChannelRaw(true);
				else
					channel.setChannelRaw(false);
				sensorList
						.addItemListener(new SensorChangeListener(this));
				externalSensorCombos.add(sensorList);
			}
			else
			{
				
				iSpanHeight = 1;
				currentCheckBox.setText((i + 1) + ") "
						+ channel.getLongDescription());
			}

			channelPanel2.add(currentCheckBox,
					makeGridBagConstraints(0, i, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, iSpanHeight, new Insets(
									3, 3, 0, 3), 0, 0));
			
			// For example, an external channel gives a 10 x 10 panel (1 * maxChannels by
			// maxEvents), and any other channel gives 0 x 10.
			currentPanel.setPreferredSize( new Dimension( channelSpans[i] * maxChannels, maxEvents ) );
			channelPanel2.add( currentPanel,							makeGridBagConstraints(1 , i, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, 
					new Insets(3, 3, 0, 10), 0, 0) );
			channelCheckBoxes.add(currentCheckBox);

		}

		Dimension scroll = null;
		JViewport viewport = channelScrollPane.getViewport();
		viewport.setBackground(Color.white);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		scroll = channelScrollPane.getPreferredSize();
		double height = screenSize.getHeight();
		// Caps the channel list at 15% of screen height; on a 1080-pixel screen the viewport is
		// held to 162 pixels and the rest scrolls.
		if (scroll.getHeight() > (height * maxHeightRatio))
		{
			viewport.setPreferredSize(new Dimension((int) scroll.getWidth(),
					(int) (screenSize.getHeight() * maxHeightRatio)));
			viewport.setMaximumSize(new Dimension((int) scroll.getWidth(),
					(int) (screenSize.getHeight() * maxHeightRatio)));
		}
	}

	private int countSelectedChannels()
	{
		int channelCount = 0;
		ListIterator i = channelCheckBoxes.listIterator();
		JCheckBox current = null;
		while (i.hasNext())
		{
			current = (JCheckBox) i.next();
			if (current.isSelected())
			{
				channelCount++;
			}
		}

		return channelCount;
	}

	private int countSelectedExternalChannels()
	{
		int channelCount = 0;
		ListIterator i = channelCheckBoxes.listIterator();
		JCheckBox current = null;
		OChannel currentChannel = null;
		int iChannelInfo = 0;
		while (i.hasNext())
		{
			currentChannel = launchParameters.getChannel(iChannelInfo);
			current = (JCheckBox) i.next();
			if (current.isSelected() && currentChannel.isExternal())
			{
				channelCount++;
			}
			iChannelInfo++;
		}

		return channelCount;
	}

	public OLaunchParameters getUserSelections()
	{
		String description = nameField.getText();
		launchParameters.setLaunchDescription(description);
		// For the logger with PID 295 the existing intervals are kept and never rebuilt from the
		// dialog.
		if (!isTowTime(logger))
		{
			launchParameters.clearIntervals();
		}

		if (intervalPanel.isEnabled() && !isTowTime(logger))
		{
			if (singleInterval)
			{
				launchParameters.addIntervalItem(intervalSeconds[0]);
				onsetSystem
						.writeLoggingMessage("Interval at Launch: " + intervalSeconds[0]);
			}
			else
			{
				int j;
				// Every interval but the last carries a sample count; the last gets 0 samples.
				// With intervalCount 3, items 0 and 1 get their counts and item 2 gets 0.
				for (j = 0; j < intervalCount - 1; j++)
				{
					launchParameters.addIntervalItem(intervalSeconds[j],
							(int) intervalSamples[j]);
					onsetSystem.writeLoggingMessage("Interval[" + j
							+ "] at Launch: " + intervalSeconds[j]);
					onsetSystem.writeLoggingMessage("Sample[" + j
							+ "] at Launch: " + intervalSamples[j]);
				}

				// After the loop j is intervalCount - 1, or 0 when intervalCount is 0 or 1.
				launchParameters.addIntervalItem(intervalSeconds[j], 0);
				onsetSystem.writeLoggingMessage("Last Interval at Launch: "
						+ intervalSeconds[j]);
				onsetSystem.writeLoggingMessage("Last Samples at Launch: 0");
			}
		}

		// determine how and when to launch
		int launchType = 0;
		Calendar myCalendar;
		myCalendar = Calendar.getInstance();
		myCalendar
				.setTimeZone(TimeZone.getTimeZone(OSwingUtilities.getCustomTimeZoneID(myCalendar)));
		if (immediateStartRadio.isSelected())
		{
			launchType = 0;
		}
		else if (delayedRadio.isSelected())
		{
			launchType = 1;
			// Uses the dialog's own calendar in place of the one set to the custom time zone.
			myCalendar = calendar;
		}
		else if (dateRadio.isSelected())
		{
			launchType = 3;
			SpinnerDateModel spinnerModel = (SpinnerDateModel) timeSpinner
					.getModel();
			Date date = datePicker.getSelectedDate();
			Date time = spinnerModel.getDate();
			Calendar dateCal = Calendar.getInstance();
			Calendar timeCal = Calendar.getInstance();

			dateCal.setTime(date);
			timeCal.setTime(time);
			// Date fields come from the picker and the time of day from the spinner, to the
			// second; the result is set in the custom-time-zone calendar.
			myCalendar.set(	dateCal.get(Calendar.YEAR),
							dateCal.get(Calendar.MONTH),
							dateCal.get(Calendar.DAY_OF_MONTH),
							timeCal.get(Calendar.HOUR_OF_DAY),
							timeCal.get(Calendar.MINUTE),
							timeCal.get(Calendar.SECOND));
		}

		else if (scheduledButton.isSelected())
		{
			launchType = 2;
		}
		else if (manualButton.isSelected())
		{
			launchType = 4;
		}

		launchParameters.setNewLaunchTime(myCalendar);
		launchParameters.setLaunchType(launchType);

		// set the enabled state and external sensor type of each channel
		int iSensor = 0;
		OChannel channel;
		String szSensor;
		for (int iChannel = 0; iChannel < channelCheckBoxes.size(); iChannel++)
		{
				channel = launchParameters.getChannel(iChannel);
				channel
						.setEnabled(((JCheckBox) channelCheckBoxes.get(iChannel))
								.isSelected());
				if (channel.isExternal())
				{
					// set the new external sensor type
					JComboBox sensorCombo = (JComboBox) externalSensorCombos
							.get(iSensor);
					iSensor++;
					if (!(szSensor = sensorCombo.getActionCommand())
							.equals("foo"))
					{
						onsetSystem.writeLoggingMessage("Found changed external sensor type to: "+szSensor);
						channel.setSensorIndex(Integer.parseInt(szSensor));
					}
				}
		}
		if (isTowTime(logger))
			launchParameters.setWrapEnabled(wrapCheckBox.isSelected());
		// return the parameters
		if (enabledCheckBox.isSelected())
		{
			// Ticking the check box stores a preference to stop showing the launch screen; leaving
			// it clear changes nothing.
			parentFrame.getPreferences().putBoolean("show_launch_screen", false);
		}
		return launchParameters;
	}

}
