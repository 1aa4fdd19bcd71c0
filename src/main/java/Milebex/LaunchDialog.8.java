package Milebex;

import OLServices.OChannel;
import OLServices.OExternalSensor;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OLoggerUSB;
import OLServices.OnsetSystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

public class LaunchDialog extends ODialog
{
    protected static ResourceBundle launchBundle = ResourceBundle.getBundle("Milebex/Launch"); // NOI18N
    
    JButton closeButton         = new JButton();
    private JLabel dateLabel    = new JLabel();
    private JLabel loggingLabel = new JLabel();
    private JLabel deviceLabel  = new JLabel();
    JLabel durationLabel2       = new JLabel();
    JLabel durationValueLabel   = new JLabel();

    // logging intervals
    private JPanel intervalPanel = new JPanel();
    JSpinnerPanel firstIntervalSpinnerPanel = new JSpinnerPanel();
    private JPanel intervalContainer = new JPanel();
    /**
     * Kept in interval order; the last element is always the last interval's panel.
     */
    ArrayList intervalPanels = new ArrayList();

    private JScrollPane intervalScrollPane = new JScrollPane(intervalContainer);
    private JButton addIntervalButton = new JButton();

    // sub-second logging
    private JRadioButton fixedIntervalRadio   = new JRadioButton();
    private JRadioButton customIntervalRadio  = new JRadioButton();
    OSpinner subSecondSpinner                 = new OSpinner();
    private SpinnerNumberModel delayModel     = new SpinnerNumberModel();
    private JComboBox customIntervalCombo     = new JComboBox();
    
    private JLabel hertzUnitLabel     = new JLabel();

    // launch start options
    private JLabel startLabel               = new JLabel();
    private JLabel countLabel               = new JLabel();
    private JLabel dateLabel2               = new JLabel();
    JRadioButton immediateStartRadio        = new JRadioButton();
    JRadioButton delayedRadio               = new JRadioButton();
    JRadioButton dateRadio                  = new JRadioButton();
    JRadioButton scheduledButton            = new JRadioButton();

    JSamplingIntvPanel samplingIntervalPanel = new JSamplingIntvPanel();

    private JButton actionButton;
    JLabel footerLabel;
    ODatePicker datePicker;
    OSpinner timeSpinner;
    private JLabel startTimeLabel;

    MilebexFrame parentFrame;
   
    OLogger logger;
    OnsetSystem onsetSystem;
    OLaunchParameters launchParameters;
    
    ArrayList             channelCheckBoxes;
    private ArrayList     externalSensorCombos;
    /**
     * Indexed by channel position in the launch channel list.
     */
    int[] channelSensorIndices;
    /**
     * Indexed by channel number.
     */
    private boolean[]     linearScaled;

    // main components for determining logging interval
    Calendar calendar;
    SimpleDateFormat dateFormat;
    private int[] hertzValues;
    
    boolean fastLogging;        // flag is true for instruments which can log sub-second
    private boolean singleInterval;

    /**
     * Parallel to intervalSamples: index i holds the period and the sample count of interval i.
     */
    double[] intervalSeconds;
    long[] intervalSamples;

    private long maxSamples;
    private int intervalCount;

    private int maxIntervals;
    private int maxDelay;
    
    private StatusDialog statusDialog;

    public static final Color ENABLED_TEXT = Color.black;
    public static final Color DISABLED_TEXT = Color.lightGray;
    private static int maxVisibleIntervals = 3;
    static int defaultDigits            = 3;

    protected void enableLoggingInterval (boolean enabled, String stopText)  {

        dateLabel.setEnabled(enabled);
        Color color = (enabled ? ENABLED_TEXT : DISABLED_TEXT);
        loggingLabel.setForeground(color);

        // Logging interval
        intervalPanel.setEnabled(enabled);
        // Main logging interval panel
        setChildrenEnabled(intervalPanel, enabled);
        // A single interval shows one duration label; otherwise the last interval panel carries
        // the remaining count and stop time.
        if (singleInterval)  {
            deviceLabel.setVisible(enabled);
            durationValueLabel.setForeground(color);
            if (enabled)
                updateDuration();
            else
                durationLabel2.setText(stopText);
        }  else  {
            // Multiple logging intervals allowed
            addIntervalButton.setEnabled(enabled);

            // Calculate Total intervals for misc use
            // Also calculate the preset seconds for use in calculating the Stop
            int totalSamples = 0;
            long totalTime = 0;
            for (int i =0; i<intervalSamples.length; i++)    {
                totalSamples += intervalSamples[i];
                // The compound assignment casts the double product back to long, so a fractional
                // part of each interval's time is dropped.
                totalTime += intervalSeconds[i] * intervalSamples[i];
                // The first interval adds one step fewer than its sample count, since n samples
                // span n-1 gaps; 10 samples at 60 s add 540 s, not 600 s.
                if (i == 0)
                    totalTime -= intervalSeconds[i];
            }

            // Update the last interval component
            // to reflect the remaining sample count
            LaunchDialog.JIntervalPanel iPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(intervalPanels.size()-1);
            if (enabled)    {
                // Last interval count
                if (iPanel.lastIntervalLabel.isEnabled())
                    iPanel.lastIntervalLabel.setEnabled(false);
                // Shows the capacity left after every interval's count; 1000 maximum with 200 and
                // 300 taken shows 500.
                iPanel.lastIntervalLabel.setText(String.valueOf(maxSamples - totalSamples));

                // stop
                DecimalFormat df = new DecimalFormat("00");
                // Splits seconds into days, hours, minutes and seconds; 90061 s gives 1 day,
                // 01:01:01.
                long days =(long)(totalTime/86400.0);
                totalTime -= 86400*(long)days;
                long hours = (long)(totalTime/3600.0);
                totalTime -= 3600 * hours;
                long minutes =(long) (totalTime/60.0);
                totalTime -=  60 * minutes;
                long seconds = totalTime;
                String durationString = "";
                // Exactly one day uses a different day word from several days.
                if (days == 1)
                    // single day
                    durationString = days + " " + UIMessageLibrary.getMessage(842) + ", " + df.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + df.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + df.format(seconds) + " " + UIMessageLibrary.getMessage(849);
                else if (days > 1)
                    // several days
                    durationString = days + " " + UIMessageLibrary.getMessage(843) + ", " + df.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + df.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + df.format(seconds) + " " + UIMessageLibrary.getMessage(849);
                else
                    durationString = df.format(hours) + " " + UIMessageLibrary.getMessage(845) + " " + df.format(minutes) + " " + UIMessageLibrary.getMessage(847) + " " + df.format(seconds) + " " + UIMessageLibrary.getMessage(849);
                iPanel.setDurationStop(durationString, true);
            }   else    {
                // While disabled, the remaining count is not computed and the stop text is shown
                // as given.
                iPanel.lastIntervalLabel.setText( launchBundle.getString("n.a") );
                iPanel.setDurationStop(stopText, true);
            }
        }

        // re-apply the selected logging mode on sub-second capable loggers
        if (enabled && fastLogging)
           enableLoggingModeComponents(fixedIntervalRadio.isSelected());
    }

    private void setChildrenEnabled (JComponent component, boolean enabled)  {
        // set components in parents enabled/disabled
        Component[] children = component.getComponents();
        if (children == null)
            return;
        for (int i=0; i<children.length; i++)  {
            children[i].setEnabled(enabled);
            // The child is toggled before the cast, so a non-Swing child still changes state; only
            // its descendants are skipped, and the loop goes on with the next sibling.
            try {
                setChildrenEnabled((JComponent)children[i], enabled);
            }
            catch (ClassCastException e)  {
                parentFrame.m_OSystem.writeLoggingMessage("Error disabling logging intervals panel");
                OSwingUtilities.printStackTrace(e,parentFrame.getOnsetSystem());
            }
        }
    }

    // checks to make sure that the set Start time is not later than the maxDelay
    public void checkMaxDelay()  {
        // The picker gives only the date and the spinner only the time of day, so the two are
        // merged into one instant.
        Calendar calendarNow = Calendar.getInstance();

        Date datePickerDate = datePicker.getSelectedDate();    //this date does not include time
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTime(datePickerDate);
        SpinnerDateModel timeModel = (SpinnerDateModel) timeSpinner.getModel();
        Date date = timeModel.getDate();
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date);
        Calendar calendarSet = Calendar.getInstance();
        calendarSet.set(calendarTemp.get(Calendar.YEAR),calendarTemp.get(Calendar.MONTH),calendarTemp.get(Calendar.DAY_OF_MONTH),calendarDate.get(Calendar.HOUR_OF_DAY),calendarDate.get(Calendar.MINUTE),calendarDate.get(Calendar.SECOND));

        int now = (int)(calendarNow.getTimeInMillis()/1000);
        int set = (int)(calendarSet.getTimeInMillis()/1000);
        int delay = set - now;
        // A start beyond maxDelay is pulled back to now plus maxDelay in both the picker and the
        // time spinner.
        if (delay > maxDelay)   {
            onsetSystem.writeLoggingMessage("Exceeded max delay of " + maxDelay);
            calendarNow.add(Calendar.SECOND, maxDelay);
            datePicker.setSelectedDate(calendarNow.getTime());
            timeModel.setValue(calendarNow.getTime());
        }
    }
    
    /**
     * true means fixed-interval mode; the sub-second controls always get the opposite state.
     */
    protected void enableLoggingModeComponents(boolean enabled) {
        setChildrenEnabled(firstIntervalSpinnerPanel, enabled);
        Color color = (enabled ? ENABLED_TEXT : DISABLED_TEXT);
        loggingLabel.setForeground(color);
        startLabel.setEnabled(enabled);
        immediateStartRadio.setEnabled(enabled);
        countLabel.setEnabled(enabled);
        delayedRadio.setEnabled(enabled);
        dateLabel2.setEnabled(enabled);
        dateRadio.setEnabled(enabled);
        // update date panel components
        if (enabled == false)  {
          // With the start choices disabled, the start falls back to this option, and the date
          // controls are refreshed for it.
          scheduledButton.setSelected(true);
          jLaunchRadioButtonChangeActionPerformed();
        }
        // update sub-second logging components
        customIntervalCombo.setEnabled(!enabled);
        subSecondSpinner.setEnabled(! enabled);
        hertzUnitLabel.setEnabled(!enabled);
    }
    
    public void jRadioButtonStartNowMouseClicked(MouseEvent e)   {}

    public void jRadioButtonStartIntervalMouseClicked(MouseEvent e)   {}

    public void jRadioButtonStartDelayMouseClicked(MouseEvent e)   {}

    public void jRadioButtonStartButtonMouseClicked(MouseEvent e)   {}

    public void jLaunchRadioButtonChangeActionPerformed()  {
        if (dateRadio.isSelected())  {
            // enable the start date and time controls
            datePicker.setEnabled(true);
            timeSpinner.setEnabled(true);
            startTimeLabel.setEnabled(true);
            footerLabel.setEnabled(true);
        }  else   {
            // disable the start date and time controls
            datePicker.setEnabled(false);
            timeSpinner.setEnabled(false);
            startTimeLabel.setEnabled(false);
            footerLabel.setEnabled(false);
        }
    }

    /**
     * Repeats the checks of validateStartButton; both lists must be kept in sync.
     */
    public void jButtonStartActionPerformed(ActionEvent e)    { 

        // if any scheduled components are malformed, then exit
        if ((datePicker.isEnabled() && datePicker.getBadDateValue()) ||
            (timeSpinner.isEnabled() && timeSpinner.getBadSpinnerValue()) ||
            firstIntervalSpinnerPanel.getBadSpinnerValue() ||
            (samplingIntervalPanel.enableCheckBox.isSelected() && samplingIntervalPanel.getBadSpinnerValue()) ||
            (fastLogging && subSecondSpinner.isEnabled() && subSecondSpinner.getBadSpinnerValue() ))
            
            return;
        // Check all the other intervals for good values
        if (intervalPanels != null && intervalPanels.size() > 0)   {
            for (int i=0; i< intervalPanels.size(); i++)    {
                LaunchDialog.JIntervalPanel iPanel = (LaunchDialog.JIntervalPanel)intervalPanels.get(i);
                if ( iPanel.getBadSpinnerValue() )  {
                    return;
                }
            }
        }

        // One set of selections goes both to the frame and to the stored preferences.
        OLaunchParameters launch = getUserSelections();
        // Pass the logging launch entered data
        parentFrame.setLaunchParameters(launch);

        // store the selections as preferences
        updatePrefs(launch);
         
        parentFrame.launchOKClicked();
        thisWindowClosing();
    }
    
    public void jButtonCancelActionPerformed(ActionEvent e)     { 
        // Only this subclass closes the logger connection on cancel.
        if (this instanceof LaunchDialogHWS)    {
            logger.closeLoggerConnection();
        }
        thisWindowClosing();
    }

    
    public void jButtonAddNewIntvlActionPerformed(ActionEvent e)   {
    	int iSamples = 0;
        // sum up the samples of all but the last interval
        for (int i=0; i<intervalCount-1; i++)   
            iSamples += intervalSamples[i];

        //if the number of samples is about equal to the number of samples available, then a new interval is not allowed.
        if (iSamples >= (getMaxSamples()-1))   {
            JOptionPane.showMessageDialog(this, UIMessageLibrary.getMessage(141), UIMessageLibrary.getMessage(140), 2);
            return;
        }

        // Past maxIntervals the request is ignored without a message.
        if (intervalCount < maxIntervals)   {

            // add the interval to the end of the array
            JIntervalPanel iPanel = (JIntervalPanel)intervalPanels.get(intervalCount-1);
            // The new last interval copies the current last interval's rate with one sample, and
            // the old last one is cut to one sample.
            JIntervalPanel addPanel = addInterval(iPanel.getInterval(), 1);
            iPanel.setSample(1);

            // now fix the panels spinners disabled/enabled components
            iPanel.resetIntervalUI();
            updateAllIntervalComponents();
            addPanel.setLastIntervalUI(false);

            int showSize = 0;
            // At most maxVisibleIntervals rows are sized; more are reached by scrolling.
            if (intervalCount >= maxVisibleIntervals)
                showSize = maxVisibleIntervals;
            else
                showSize = intervalCount;

            JIntervalPanel panel = (JIntervalPanel)intervalPanels.get(0);
            // set the scroll window preferred size to the number of visible intervals
            Dimension sPanelSize = new Dimension(panel.getPreferredSize());

            // height of one interval panel without its header
            int diff = (int)(sPanelSize.getHeight() - panel.headerLabelOne.getPreferredSize().getHeight());
            sPanelSize.height += defaultDigits;// adding for error in computing size
            // First panel in full plus the headerless height per extra visible row; a 60 px panel
            // with a 15 px header and 3 rows gives 60 + 3 + 45*2 = 153.
            intervalScrollPane.setPreferredSize(new Dimension((int)intervalScrollPane.getPreferredSize().getWidth(),(int)sPanelSize.getHeight() + diff*(showSize-1)));

            pack();

            if (intervalCount > maxVisibleIntervals)    {
                // set the viewport to the new selected panel
                JViewport vPort;
                if (intervalContainer.getParent() instanceof JViewport) {
                    vPort = (JViewport)intervalContainer.getParent();
                } else {
                    parentFrame.getOnsetSystem().writeLoggingMessage("No Viewport found");
                    return;
                }
                // An offset larger than the content moves the view toward the newly added last
                // panel.
                vPort.setViewPosition(new Point(2000,2000));
            }
        }
    }

    public void jButtonScaleActionPerformed(ActionEvent e)  {
        ArrayList checkedChannels = new ArrayList();
        ArrayList launchChannels = launchParameters.getChannels();
        int numberOfChannels = launchParameters.getNumberOfChannels();
        boolean foundScalable = false;
        int checkBoxIndex = 0;
        int comboIndex = 0;
        
        OLoggerUSB usbLogger;
        // Only USB loggers offer scaling; for others the button does nothing.
        try {
            usbLogger = (OLoggerUSB)logger;
        }
        catch (ClassCastException ce) {
            return;
        }
        
        for (int x = 0; x < numberOfChannels; x++)  {
            // Works on a clone so the scaling dialog never edits launchParameters; the clone
            // replaces the original only after OK, below.
            OChannel channel = (OChannel)( (OChannel)launchChannels.get(x) ).clone();
            int channelTypeID = channel.getChannelTypeIdentifier();
            // skip channel types 9 and 10
            if (channelTypeID == 9 ||
                channelTypeID == 10)  
                continue;
            
            if (checkBoxIndex >= channelCheckBoxes.size())
                continue;
            JCheckBox jcbChannel = (JCheckBox)channelCheckBoxes.get(checkBoxIndex++);
            
            if (channel.isExternal()) {
                    // One combo per external channel, taken in channel order, so comboIndex
                    // advances only here.
                    JComboBox externalCombo = (JComboBox)externalSensorCombos.get(comboIndex++);
                    int externalIndex = externalCombo.getSelectedIndex();
                   
                // only selected raw channels can be scaled
                if (jcbChannel.isSelected() && channel.isChannelRaw())  {
                    // the chosen external sensor changed
                    if (externalIndex != channelSensorIndices[x])    {
                        //set the external sensor used for the channel
                        channelSensorIndices[x] = externalIndex;
                        resetScalingParameters(channel);
                    }
                    checkedChannels.add(channel); foundScalable = true;
                }
            }
        }
        
        // no scalable found
        if (!foundScalable) {
            // The warning lists every scalable external sensor of this logger.
            String message = UIMessageLibrary.getMessage(100);
            OExternalSensor[] osArray = usbLogger.getExternalSensorArray();
            for (int i = 0; i < osArray.length; i++) {
                if (osArray[i].isScalable())
                    message += "<BR><I>" + osArray[i].getNameFromBundle();
            }
            
            JOptionPane.showMessageDialog(this, message, UIMessageLibrary.getMessage(101), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // let the user scale the selected channels
        ScaleRawDialog dialog = new ScaleRawDialog(parentFrame, this, true, checkedChannels);
        dialog.initComponents();
        dialog.showWindow(false);

        if (dialog.okPressed) {
            int start = 0;
            
            for (int i = 0; i < checkedChannels.size(); i++)    {
                OChannel checkedChannel = (OChannel)checkedChannels.get(i);
                // linearScaled is indexed by channel number, not by position in the channel list.
                linearScaled[checkedChannel.getChannelNumber()] = checkedChannel.isLinearScaled();
                // checkedChannels is in channel order, so each search resumes after the previous
                // match and the list is scanned once.
                for (int x = start; x < numberOfChannels; x++ ) {
                    OChannel chan = launchParameters.getChannel(x);
                    if (chan.getChannelNumber() == checkedChannel.getChannelNumber())   {
                        launchChannels.set(x, checkedChannel);
                        start = x+1;
                        break;
                    }
                }
            }
            
            updateChannelAttrs();            
        }
    }
    
    public void jButtonTowTimeActionPerformed(ActionEvent e) {
        TowTimeDialog dialog = new TowTimeDialog((MilebexFrame)this.getParent(), launchParameters, logger.getChannels());
        dialog.setVisible(true);
    }

    public void jSpinnerDateStateChanged(ChangeEvent e) {
        checkMaxDelay();
    }

    public void jSpinnerTimeStateChanged(ChangeEvent e) {
        checkMaxDelay();
    }

    public void jButtonHelpActionPerformed(ActionEvent  e)    {
        MilebexFrame.showWebHelp(getHelpWebPage(), getCshIdentifier());
    }
  
    public void jButtonStatusActionPerformed(ActionEvent e)   {
        // A new status dialog is requested only when none is open; an open one is brought to
        // front.
        if ( statusDialog == null || statusDialog.closed )   {
            statusDialog = parentFrame.getLoggerStatus(this, false);
        }  else  {
            statusDialog.toFront();
        }
        setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );

    }
    
    public void jrbNormalLoggingActionPerformed(ActionEvent ae) {
        if (fixedIntervalRadio.isSelected())   {
            enableLoggingModeComponents(true);
            updateIntervals();
            updateDuration();
        }
    }
    
    public void jrbSubSecondLoggingActionPerformed(ActionEvent ae) {
        if (customIntervalRadio.isSelected())  {
            enableLoggingModeComponents(false);
            updateIntervals();
            updateDuration();
        }
    }
    
    public void jSpinnerSubSecondValueChanged(PropertyChangeEvent pce)   {
        double hz = ((Number)subSecondSpinner.getValue()).doubleValue();
        updateHertz(hz);
        updateIntervals();
        updateDuration();
    }
    
    public void jcbSubSecondHertzActionPerformed(ActionEvent ae)  {
        int index = customIntervalCombo.getSelectedIndex();
        // Index 0 is no frequency, so entry i maps to hertzValues[i-1]; 4 Hz gives a 0.25 s
        // period.
        if (index > 0)   {
            double dValue = 1 / (double) hertzValues[index-1];
            delayModel.setValue(new Double(dValue));
        }
    }

    // enables the start button only while every entered value is valid
    static void validateStartButton(LaunchDialog dialog)  {
        dialog.closeButton.setEnabled(true);
        if ((dialog.datePicker.isEnabled() && dialog.datePicker.getBadDateValue()) ||
            (dialog.timeSpinner.isEnabled() && dialog.timeSpinner.getBadSpinnerValue()) ||
            dialog.firstIntervalSpinnerPanel.getBadSpinnerValue() ||
            (dialog.samplingIntervalPanel.enableCheckBox.isSelected() && dialog.samplingIntervalPanel.getBadSpinnerValue()) ||
            (dialog.fastLogging && dialog.subSecondSpinner.isEnabled() && dialog.subSecondSpinner.getBadSpinnerValue()))  {
            dialog.closeButton.setEnabled(false);
            return;
        }
        if (dialog.intervalPanels != null && dialog.intervalPanels.size() > 0)   {
            for (int i=0; i< dialog.intervalPanels.size(); i++)    {
                LaunchDialog.JIntervalPanel iPanel = (LaunchDialog.JIntervalPanel)dialog.intervalPanels.get(i);
                if ( iPanel.getBadSpinnerValue() )  {
                    dialog.closeButton.setEnabled(false);
                    return;
                }
            }
        }
    }

    // computes the next start time aligned to the first logging interval
    // and shows it on the interval start option
    static void updateIntervalStartTime(LaunchDialog dialog)  {
        // A sub-second interval is aligned on whole seconds.
        double interval = dialog.intervalSeconds[0];
        if (interval < 1.0 && interval > 0.0)
            interval = 1.0;

        Calendar startCalendar = Calendar.getInstance();
        int year = startCalendar.get(Calendar.YEAR);
        int dayOfYear = startCalendar.get(Calendar.DAY_OF_YEAR);
        int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = startCalendar.get(Calendar.MINUTE);
        int second = startCalendar.get(Calendar.SECOND);
        int nowYear = year;
        int nowDayOfYear = dayOfYear;
        int nowHour = hour;
        int nowMinute = minute;
        int nowSecond = second;
        int mark = 0;

        // Under a minute, pick the first multiple of the interval at least 10 s after the current
        // second; interval 15 at second 20 steps 15, 30 and starts at second 30.
        if (interval < 60.0)  {
            boolean rollover = false;
            do {
                mark += interval;
                if (mark > 60)  {
                    rollover = true;
                    mark = 0;
                    if (second + 10 >= 60)  {
                        // Close to the end of the minute, step further into the next minute until
                        // the mark is at least 10 s away; interval 7 at second 55 wraps, then
                        // moves to second 7, 12 s ahead.
                        while (mark + 60 - second < 10)
                            mark += interval;
                    }
                    break;
                }
            } while (mark < second + 10);
            second = mark;
            if (rollover)
                minute++;
        }  else if (interval < 3600.0)  {
            boolean rollover = false;
            do {
                mark += interval;
                if (mark > 3600)  {
                    rollover = true;
                    mark = 0;
                    // Within 10 s of the hour's end, the first mark of the next hour is used
                    // instead of its top.
                    if (minute * 60 + second + 10 >= 3600)  {
                        dialog.onsetSystem.writeLoggingMessage(second + ":Within 10 sec of hour mark");
                        mark = (int)interval;
                    }
                    break;
                }
            } while (mark < minute * 60 + second + 10);
            // Splits the mark back into clock fields; mark 1500 gives minute 25, second 0.
            minute = (int)(mark / 60.0);
            second = mark - minute * 60;
            if (rollover)
                hour++;
        }  else if (interval < 86400.0)  {
            boolean rollover = false;
            do {
                mark += interval;
                if (mark > 86400)  {
                    rollover = true;
                    mark = 0;
                    if (hour * 3600 + minute * 60 + second + 10 >= 86400)  {
                        dialog.onsetSystem.writeLoggingMessage(second + ":Within 10 sec of day mark");
                        mark = (int)interval;
                    }
                    break;
                }
            } while (mark < hour * 3600 + minute * 60 + second + 10);
            // Mark 45000 gives 12:30:00.
            hour = (int)(mark / 3600.0);
            minute = (int)((mark - hour * 3600) / 60.0);
            second = mark - minute * 60 - hour * 3600;
            if (rollover)
                dayOfYear++;
            int daysInYear = 365;
            if (year % 4 == 0)
                daysInYear++;
            if (dayOfYear > daysInYear)  {
                dayOfYear = 0;
                year++;
            }
        }

        // Both sides use the same year and day weights, so those terms cancel and only the shift
        // from now remains; components may sit past their normal range (second 60), which
        // Calendar.add absorbs. Now 10:20:55 moved to second 7 of the next minute gives 7 - 55 +
        // 60 = 12 s.
        long offset = second + 60L * minute + 3600L * hour + 86400L * dayOfYear + 31536000L * year
                - (nowSecond + 60L * nowMinute + 3600L * nowHour + 86400L * nowDayOfYear + 31536000L * nowYear);
        // Intervals of a day or more take none of the branches above, leaving offset 0 and the
        // start at the current time.
        if (offset != 0L)
            startCalendar.add(Calendar.SECOND, (int)offset);

        String startText = dialog.dateFormat.format(startCalendar.getTime()) + OSwingUtilities.getCustomTimeZoneID(startCalendar);
        // The aligned start is kept on the dialog as well as shown on the radio text.
        dialog.calendar = startCalendar;
        dialog.delayedRadio.setText(startText);
    }
}
