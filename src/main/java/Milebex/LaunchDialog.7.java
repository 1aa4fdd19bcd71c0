package Milebex;

import OLServices.OChannel;
import OLServices.OExternalSensor;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OLoggerUSB;
import OLServices.OnsetSystem;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.ListIterator;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SpinnerNumberModel;

public class LaunchDialog extends ODialog
{	
	JLabel statusLabel = new JLabel();
	JLabel durationLabel2 = new JLabel();
	
    private JPanel intervalPanel = new JPanel();
	LaunchDialog.JSpinnerPanel firstIntervalSpinnerPanel = new LaunchDialog.JSpinnerPanel(this);

    private JPanel intervalContainer = new JPanel();
	ArrayList intervalPanels = new ArrayList();
	private JScrollPane intervalScrollPane = new JScrollPane(intervalContainer);
    private JButton addIntervalButton = new JButton();
	private JRadioButton fixedIntervalRadio = new JRadioButton();
	private JRadioButton customIntervalRadio = new JRadioButton();
	OSpinner subSecondSpinner = new OSpinner();
	private SpinnerNumberModel delayModel = new SpinnerNumberModel();
	private JComboBox customIntervalCombo = new JComboBox();

	JRadioButton immediateStartRadio = new JRadioButton();
	JRadioButton delayedRadio = new JRadioButton();

	private JPanel channelPanel2;

    OLogger logger;
    OnsetSystem onsetSystem;

    OLaunchParameters launchParameters;

	ArrayList channelCheckBoxes;
	private ArrayList externalSensorCombos;
	int[] channelSensorIndices;
    private boolean[] linearScaled;
	private int[] hertzValues;

	boolean fastLogging;
	private boolean singleInterval;

	double[] intervalSeconds;
	long[] intervalSamples;
	private long maxSamples;

	private int intervalCount;
	private int maxIntervals;
	private static int maxVisibleIntervals = 3;
	static int defaultDigits = 3;
	

    public void jComboBoxChannelStateChanged(java.awt.event.ItemEvent evt) {

        //Setup action command on state change
		ItemSelectable tempcb = evt.getItemSelectable();
		// The action command is set to the selected index on every event, deselection included.
		JComboBox tempcombo = (JComboBox) tempcb;
		int selindex = tempcombo.getSelectedIndex();
		tempcombo.setActionCommand(Integer.toString(selindex));
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            int i = 0;
			OLoggerUSB loggerusb;
            // Only a USB logger has external sensors; any other logger ends handling here.
            try { loggerusb = (OLoggerUSB)logger; }
            catch (ClassCastException e) {return;}
            int numChannels = launchParameters.getNumberOfChannels();
            OChannel tempoc;
			OExternalSensor sensor;
			int comboCount = 0;
			int newselindex;
			int currenttypeindex;
            for (int j = 0; j < numChannels; j++) {
				tempoc = launchParameters.getChannel(j);
				currenttypeindex = tempoc.getChannelTypeIdentifier();
                //Skip channel types 9 and 10
                if (currenttypeindex == 9 || currenttypeindex == 10) continue;
				else {
					if (i < channelCheckBoxes.size()) {
						if (tempoc.isExternal()) {
							// Combos are taken in the order of the external channels, so
							// externalSensorCombos must follow channel order.
							JComboBox cb = (JComboBox)externalSensorCombos.get(comboCount++);
							newselindex = cb.getSelectedIndex();
							// Choosing a sensor other than the original one clears linear scaling.
							// Going back to the original restores the saved flag.
							if (newselindex != channelSensorIndices[j]) {
								tempoc.setLinearScaled(false);
							} else {
								tempoc.setLinearScaled(linearScaled[j]);
							}
                            sensor = loggerusb.getExternalSensor(newselindex);
                            if (sensor.isScalable()) {
                                tempoc.setChannelRaw(true);
                            } else {
                                tempoc.setChannelRaw(false);
                            }
						}
					}
				}
			}
			updateChannelAttrs();
        }
    }

	public void setIntervalStartState() {
		boolean foundone = false;
		ListIterator i = channelCheckBoxes.listIterator();
        JCheckBox choice;
		while(i.hasNext()) {
			choice = (JCheckBox)i.next();
			if(choice.isSelected()) {
				foundone = true;
				break;
			}
		}
		// The LaunchDialogHWS subclass always counts as having a channel.
		if(this instanceof LaunchDialogHWS) {
			foundone = true;
        }
		// A delayed start is not kept when no channel is checked.
		if(!foundone && delayedRadio.isSelected()) {
			delayedRadio.setSelected(false);
			immediateStartRadio.setSelected(true);
		}
		if(!fastLogging || fixedIntervalRadio.isSelected())
			delayedRadio.setEnabled(foundone);
	}

	public void jCheckBoxChannelActionPerformed(ActionEvent evt) {
		boolean foundone = false;
		boolean firstone = false;
        JCheckBox choice;
		JCheckBox previousChoice = (JCheckBox)evt.getSource();
		ListIterator i = channelCheckBoxes.listIterator();
		while(i.hasNext()) {
			choice = (JCheckBox)i.next();
			if(choice.isSelected()) {
				// firstone ends true only when the clicked box is now the only checked one.
				// Another checked box sets foundone instead.
				if(!choice.equals(previousChoice) || foundone) {
					foundone = true;
					firstone = false;
					break;
				} else {
					firstone = true;
				}
			}
		}

        // With the first channel checked, the interval is enabled. With none checked, it is
        // disabled with message 127. Otherwise it stays unchanged.
        if(firstone)
            enableLoggingInterval(true, "");
        else if(!foundone)
            enableLoggingInterval(false, UIMessageLibrary.getMessage(127));

		setIntervalStartState();
		updateTools();
		updateAllIntervalComponents();
	}

	protected int getSampleBitSize() {
		// Starting at -1 maps the first check box to channel 0. The n-th check box in
		// channelPanel2 must belong to channel n.
		int numCheckBox = -1;
		launchParameters.getNumberOfChannels();
		int bitSize=0;

		OChannel oc;

		Component[] components = channelPanel2.getComponents();
		for (int i = 0; i < components.length; i++) {
			if(components[i] instanceof JCheckBox) {
				numCheckBox++;
				if ( ((JCheckBox)components[i]).isSelected() ) {
					oc = launchParameters.getChannel(numCheckBox);
					bitSize += oc.getBitSize();
				}
			}
		}
		return bitSize;
	}
	
	protected void updateDuration() {
		try {
			if(!intervalPanel.isEnabled()) return;			
			if(!singleInterval) {
				updateIntervalDurations();
				return;
			}
			double totalSeconds = 0.0;
			for(int i = 0; i < intervalCount; i++)
				totalSeconds += (intervalSeconds[i] * intervalSamples[i]); 
			// Worked example: 90061.5 s gives 1 day, 01 h, 01 min and 01.5 s. Seconds are floored
			// unless fast logging is on with a custom interval.
			long days = (long) (totalSeconds / 86400); 
			totalSeconds -= (86400 * days);
			long hours = (long) (totalSeconds / 3600);
			totalSeconds -= (3600 * hours);
			long minutes = (long) (totalSeconds / 60);
			totalSeconds -= (60 * minutes);
			double seconds = totalSeconds;
			java.text.DecimalFormat decFormat = new java.text.DecimalFormat("00");
			java.text.DecimalFormat secFormat = new java.text.DecimalFormat("00.###");
			// round down
			if(!fastLogging || (fastLogging && !customIntervalRadio.isSelected()))
				seconds = Math.floor(seconds);
			// Message 842 is used for exactly one day and 843 for any other count.
			if (days == 1)
				durationLabel2.setText(days + " " + UIMessageLibrary.getMessage(842) + ", " + decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + 
					decFormat.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + secFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849));
			else
				durationLabel2.setText(days + " " + UIMessageLibrary.getMessage(843) + ", " + decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + 
					decFormat.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + secFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849));
		} catch (Exception e) {
			onsetSystem.writeLoggingMessage("Exception caught in LaunchDialog.updateDuration");
			onsetSystem.writeLoggingMessage("Exception = " + e.getMessage());
		}
	}

	/**
	 * Order matters. The duration reads intervalSamples, filled by updateSamples, and
	 * intervalSeconds, filled by updateIntervals.
	 */
	protected void updateAllIntervalComponents() {
		updateSamples();
		updateIntervals();
		updateDuration();
	}

	protected void updateIntervalDurations() {
		java.text.DecimalFormat decFormat = new java.text.DecimalFormat("00");
		boolean last = false;
		long seconds = 0;
		long minutes = 0;
		long hours = 0;
		long days = 0;
		LaunchDialog.JIntervalPanel panel;
		ListIterator i = intervalPanels.listIterator();
		int index = 0;
		long parsed = 0;
		String endDuration = decFormat.format(0) + " " + UIMessageLibrary.getMessage(845) + " " + decFormat.format(0) + " " +
			UIMessageLibrary.getMessage(847) + " " + decFormat.format(0) + " " + UIMessageLibrary.getMessage(849);
		String startDuration;
		while(i.hasNext()) {
			// Each panel starts where the previous one ended. The first panel starts at zero.
			startDuration = endDuration;
			// Totals are cast to long at every step, so fractional seconds are dropped as the sum
			// builds. The first interval loses one interval's length. Worked example: 10 s with 6
			// samples ends at 50 s.
			parsed = (long) (parsed + (intervalSeconds[index] * intervalSamples[index])); 
			if(index == 0) parsed = (long) (parsed - intervalSeconds[index]);
			seconds = parsed;
			days = (long) (seconds / 86400); 
			seconds -= (86400 * days);
			hours = (long) (seconds / 3600);
			seconds -= (3600 * hours);
			minutes = (long) (seconds / 60);
			seconds -= (60 * minutes);
			panel = (LaunchDialog.JIntervalPanel)i.next();
			panel.setDurationStart(startDuration);
			if(days == 1)
				endDuration = days + " " + UIMessageLibrary.getMessage(842) + ", " + decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + 
					decFormat.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + decFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849);
			else if (days > 1)
				endDuration = days + " " + UIMessageLibrary.getMessage(843) + ", " + decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + 
					decFormat.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + decFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849);
			else
				endDuration = decFormat.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + decFormat.format(minutes) + " " + 
					UIMessageLibrary.getMessage(847) + " " + decFormat.format(seconds) + " " + UIMessageLibrary.getMessage(849);
			if(!i.hasNext()) {
				last = true;
				// When the interval panel is disabled, the last panel's end shows message 127 in
				// place of a time.
				if(!intervalPanel.isEnabled())
					endDuration = UIMessageLibrary.getMessage(127);
			}
			panel.setDurationStop(endDuration, last);
			index++;
		}
	}

	protected void updateIntervals() {
		try {
			if(!intervalPanel.isEnabled()) return;			
			if(!singleInterval) {
				int index = 0;
				ListIterator i = intervalPanels.listIterator();
				LaunchDialog.JIntervalPanel panel;
				while(i.hasNext()) {
					panel = (LaunchDialog.JIntervalPanel)i.next();
					intervalSeconds[index] = panel.getInterval();
					index++;
				}
				// Zero the unused slots so removed intervals drop out of the sums.
				while(index < intervalSeconds.length)
					intervalSeconds[index++] = 0.0;
				return;
			}
			intervalSeconds[0] = firstIntervalSpinnerPanel.getInterval();
			// In fast logging with a custom interval, the sub-second spinner overrides the spinner
			// panel.
			if(fastLogging && customIntervalRadio.isSelected()) {
				intervalSeconds[0] = ((Number)subSecondSpinner.getValue()).doubleValue();
			}
		} catch (Exception e) {
			onsetSystem.writeLoggingMessage("Exception caught in LaunchDialog.updateIntervals");
			onsetSystem.writeLoggingMessage("Exception = " + e.getMessage());
		}
	}


	protected void updateSamples() {
		int index = 0;
		long tempSamples;
		long previousMaxSamples = 0;
		if(!intervalPanel.isEnabled()) return;			
		previousMaxSamples = maxSamples;
		maxSamples = getMaxSamples();
		
		if(singleInterval) {
			intervalSamples[0] = maxSamples;
			return;
		}
		long samplesSum = 0;
		ListIterator i = intervalPanels.listIterator();
		LaunchDialog.JIntervalPanel panel;
		// Take a copy of the old counts before they are overwritten, because the trim below has to
		// walk the old split.
		long[] previousSamples = new long[intervalSamples.length];
		for(int x = 0; x < previousSamples.length; x++)
			previousSamples[x] = intervalSamples[x];

		// Every panel but the last takes its count from its spinner. The last panel is never read;
		// it gets whatever remains of maxSamples.
		while(i.hasNext()) {
			panel = (LaunchDialog.JIntervalPanel)i.next();
			if(i.hasNext()) {
				intervalSamples[index] = panel.getSample();
				samplesSum += intervalSamples[index];
				index++;
			} else {
				break;
			}
		}
		// Worked example: with maxSamples 1000 and spinners 300 and 200, the last interval gets
		// 500. Slots past it are zeroed so stale counts do not add to the duration sums.
		intervalSamples[index] = (maxSamples - samplesSum);
		for(int x = index + 1; x < intervalSamples.length; x++)
			intervalSamples[x] = 0;
		// The maximum shrank: drop the intervals that no longer fit
		if(previousMaxSamples > maxSamples) {
			int tempIndex;
			long addedSoFar = 0;
			tempIndex = 0;
			i = intervalPanels.listIterator();
			while(i.hasNext()) {
				panel = (LaunchDialog.JIntervalPanel)i.next();
				if(i.hasNext()) {
					addedSoFar += previousSamples[tempIndex];
					if(addedSoFar >= maxSamples) {
						removeIntervals(tempIndex + 1, intervalCount);
						//subtract one since we want the total minus the last interval
						//then subtract the value we have failed to pick up
						tempSamples = maxSamples - 1 - (addedSoFar - intervalSamples[tempIndex]);
						if ((int)tempSamples != 0) {
							panel.setSample((int)tempSamples);
						}
						pack();
						break;
					}
				} else {
					break;
				}
				tempIndex++;
			}
		}
		updateSampleMaximums();
	}

	protected void updateSampleMaximums() {
		int index = 0;
		if(!intervalPanel.isEnabled()) return;			
		int previousSum = 0;
		ListIterator i = intervalPanels.listIterator();
		LaunchDialog.JIntervalPanel panel;
		while(i.hasNext()) {
			panel = (LaunchDialog.JIntervalPanel)i.next();
			if(i.hasNext()) {
				previousSum += intervalSamples[index];
				index++;
			} else {
				panel.lastIntervalLabel.setText(String.valueOf(maxSamples - previousSum));
				break;
			}
		}
		i = intervalPanels.listIterator();
		while(i.hasNext()) {
			panel = (LaunchDialog.JIntervalPanel)i.next();
			if(i.hasNext()) {
				int value = ((Integer)panel.sampleSpinner.getValue()).intValue();
				SpinnerNumberModel model = (SpinnerNumberModel)panel.sampleSpinner.getModel();
				// Worked example: with max 1000 and counts 300 and 200, the last interval holds
				// 500, so spinner 0 may go up to 300 + 500 - 1 = 799. The -1 keeps at least one
				// sample for the last interval.
				int localMax = value + (int)(maxSamples - previousSum) - 1; //-1 to make room for last
				model.setMaximum(new Integer(localMax));
			} else {
				break;
			}
		}
	}

	protected void initSubSeconds(double seconds) {
		// Only values strictly between 0 and 1 are applied.
		if(seconds < 1 && seconds > 0) {
			updateHertz(seconds);
			delayModel.setValue(new Double(seconds));
		}
	}

	protected void updateHertz(double seconds) {
		double temp = 1.0;
		// An exact whole rate selects its combo entry at i + 1, since entry 0 is for other rates.
		// Worked example: 0.25 s gives 4 Hz. A whole rate missing from hertzValues leaves the
		// selection unchanged.
		if((temp = (1.0/seconds))%1.0 == 0) {
			int hertz = (int)temp;
			for(int i = 0; i < hertzValues.length; i++) {
				if(hertz == hertzValues[i]) {
					customIntervalCombo.setSelectedIndex(i + 1);
					break;
				}
			}
		} else {
			customIntervalCombo.setSelectedIndex(0);
		}
	}

	protected LaunchDialog.JIntervalPanel addInterval(double interval, int samples) {
		LaunchDialog.JIntervalPanel panel = new LaunchDialog.JIntervalPanel(this, this, interval, samples);
		// Counting up first makes panel numbers start at 1 and puts the panel on grid row
		// intervalCount - 1.
		panel.initComponents(++intervalCount);
		intervalPanels.add(panel);

		intervalContainer.add(panel, makeGridBagConstraints(0,intervalCount - 1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(0,defaultDigits,defaultDigits,0), 0,0));
		if(intervalCount >= maxIntervals)
			addIntervalButton.setEnabled(false);
		panel.addVerifyListener(new IntervalVerifyListener(this));

		return panel;
	}

	protected void removeInterval(int index) {
		//Ignore invalid indices and never remove the only remaining panel
		if(index < 0 || index >= intervalPanels.size() || ((index == 0) && (intervalPanels.size() == 1))) return; 
		int panelIndex = index;
		LaunchDialog.JIntervalPanel tempPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(panelIndex);
		if(tempPanel == null) return;
		tempPanel.setVisible(false);
		tempPanel.setEnabled(false);
		intervalPanels.remove(tempPanel);
		LaunchDialog.JIntervalPanel firstPanel = null;
		// When the first panel is removed, the new first panel takes the first-interval UI.
		if(index == 0) {
			firstPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(0);
			firstPanel.setFirstIntervalUI();
		}
		LaunchDialog.JIntervalPanel lastPanel = null;
		int previous = intervalPanels.size() - 1;

		// index == previous + 1 means the removed panel was the last one

		if(index == previous + 1 || (previous == 0)) {
            boolean onlyElem = false;
			if(previous == 0) onlyElem = true;
			lastPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(previous);
			lastPanel.setLastIntervalUI(onlyElem);
		}

		intervalCount--;
		if(intervalCount < maxIntervals)
			addIntervalButton.setEnabled(true);

		//Remove everything and re-add the panels to the grid
		intervalContainer.removeAll();
		int i = 1;
		int ydx = 0;
		ListIterator intervalIterator = intervalPanels.listIterator();
		LaunchDialog.JIntervalPanel panel;
		while(intervalIterator.hasNext()) {
			panel = (LaunchDialog.JIntervalPanel)intervalIterator.next();
			// Panels are renumbered from 1 in list order.
			panel.setIndex(i);
			intervalContainer.add(panel, 
				makeGridBagConstraints(0,
									   ydx++,
									   1,
									   1,
									   0,
									   0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE, 
									   new Insets(0,defaultDigits,defaultDigits,0),
									   0, 
									   0));
			i++;
		}
		int panelsVisible;
		if(intervalCount >= maxVisibleIntervals) 
			panelsVisible = maxVisibleIntervals;
		else 
			panelsVisible = intervalCount;

		panel = (LaunchDialog.JIntervalPanel)intervalPanels.get(0);
		Dimension preferred = new Dimension(panel.getPreferredSize());
		// Worked example: a 60 px panel with a 15 px header gives offset 45. Three visible panels
		// then need 63 + 90 = 153 px.
		int offset = (int)(preferred.getHeight() - panel.headerLabelOne.getPreferredSize().getHeight());
		preferred.height += defaultDigits;
		intervalScrollPane.setPreferredSize(new Dimension((int)
				intervalScrollPane.getPreferredSize().getWidth(),
				preferred.height + offset*(panelsVisible-1)));
	}

	protected void removeIntervals(int from, int to) {
		int i;
		// Index from is removed each time because the list shifts down; this runs to - from times.
		for(i = from; i < to; i++)
			removeInterval(from);
	}

    protected long getMaxSamples() {
		int sampleBitSize;
		// No selected channel gives -1.
		if ((sampleBitSize = getSampleBitSize()) == 0)
			return -1L;
		double sampleByteSize = sampleBitSize / 8.0;
		double dataByteSize = logger.getMemorySize() - logger.getPotentialHeaderSize();
		onsetSystem.writeLoggingMessage("Sample byte size is = " + sampleByteSize);
		onsetSystem.writeLoggingMessage("m_OLogger.getMemorySize() = " + logger.getMemorySize());
		onsetSystem.writeLoggingMessage("m_OLaunchParams.getHeaderSize() = " + launchParameters.getHeaderSize());
        if (sampleByteSize > 0.0)
            return (long)(dataByteSize/sampleByteSize);
        return -1L;
    }

}
