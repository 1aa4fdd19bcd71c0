package Milebex;
import OLServices.ODevice;
import OLServices.OIntervalItem;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OLoggerUF295;
import OLServices.OLoggerUF309;
import OLServices.OLoggerUF310;
import OLServices.OLoggerUF769;
import OLServices.OLoggerUSB;
import OLServices.OMessenger;
import OLServices.OnsetSystem;

import com.standbysoft.component.date.DateSelectionException;
import com.standbysoft.component.date.DateSelectionModel.SelectionMode;
import com.standbysoft.component.date.DefaultDateSelectionModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

/**
 * Dialog to configure a data logger, set launch options, and start a launch.
 */
public class LaunchDialog extends ODialog 
{
  protected static ResourceBundle launchBundle = ResourceBundle.getBundle("Milebex/Launch");
  protected static ResourceBundle uimessageBundle = ResourceBundle.getBundle("Milebex/UIMessage");
  JButton closeButton = new JButton();
  private JCheckBox enabledCheckBox = new JCheckBox();
  private JButton browseButton = new JButton();
  private JButton helpButton = new JButton();
  JButton closeButton2 = new JButton();
  private JLabel hintLabel = new JLabel();
  private JLabel nameLabel = new JLabel();
  private JLabel descriptionLabel = new JLabel();
  private JLabel serialLabel = new JLabel();
  private JLabel serialValueLabel = new JLabel();
  private JLabel channelLabel2 = new JLabel();
  private JLabel deploymentCountValueLabel = new JLabel();
  JLabel statusLabel = new JLabel();
  JPanel batteryLedPanel = new JPanel();
  private JLabel [] batteryLeds = new JLabel[4];
  private JLabel durationLabel = new JLabel();
  JTextField nameField = new JTextField();
  private JLabel dateLabel = new JLabel();
  private JLabel loggingLabel = new JLabel();
  private JLabel intervalHeaderLabel = new JLabel();
  private JLabel deviceLabel = new JLabel();
  JLabel durationLabel2 = new JLabel();
  JLabel durationValueLabel = new JLabel();
  private JPanel intervalPanel = new JPanel();
  JSpinnerPanel firstIntervalSpinnerPanel = new JSpinnerPanel();
  private JPanel intervalContainer = new JPanel();
  ArrayList intervalPanels = new ArrayList();
  private JScrollPane intervalScrollPane = new JScrollPane(intervalContainer);
  private JButton addIntervalButton = new JButton();
  private JLabel fixedIntervalLabel = new JLabel();
  private JRadioButton fixedIntervalRadio = new JRadioButton();
  private JLabel customIntervalLabel = new JLabel();
  private JRadioButton customIntervalRadio = new JRadioButton();
  OSpinner subSecondSpinner = new OSpinner();
  private SpinnerNumberModel delayModel = new SpinnerNumberModel();
  private JComboBox customIntervalCombo = new JComboBox();
  private JLabel hertzUnitLabel = new JLabel();
  private JLabel periodLabel = new JLabel();

  private JLabel startLabel = new JLabel();
  private JLabel countLabel = new JLabel();
  private JLabel dateLabel2 = new JLabel();
  private JLabel intervalLabel = new JLabel();
  JLabel manualLabel = new JLabel();
  JRadioButton immediateStartRadio = new JRadioButton();
  JRadioButton delayedRadio = new JRadioButton();
  JRadioButton dateRadio = new JRadioButton();
  JRadioButton scheduledButton = new JRadioButton();
  JRadioButton manualButton = new JRadioButton();
  private JPanel intervalPanel2 = new JPanel();
  JSamplingIntvPanel samplingIntervalPanel = new JSamplingIntvPanel();
  JLabel samplingLabel = new JLabel();

  private JPanel channelPanel;
  private JLabel channelLabel;
  private JPanel alarmPanel;
  private JLabel alarmLabel;
  JPanel actionPanel;
  private JButton alarmsButton;
  JButton cancelButton;
  private JButton actionButton;
  private JLabel conditionLabel;
  private JPanel channelPanel2;
  JScrollPane channelScrollPane;
  private JPanel buttonPanel;
  JLabel footerLabel;
  private JCheckBox wrapCheckBox;

  ODatePicker datePicker;
  OSpinner timeSpinner;
  private JLabel startTimeLabel;

  MilebexFrame parentFrame;
  OLogger logger;
  private ODevice device;
  OnsetSystem onsetSystem;
  OLaunchParameters launchParameters;
  ButtonGroup buttonGroup;

  private boolean [] linearScaled;
  /**
   * Milliseconds since the epoch. It is used only when dirty is set.
   */
  private long delayTimeMillis;

  private SpinnerDateModel startDateModel;
  private SpinnerDateModel endDateModel;
  SimpleDateFormat dateFormat;

  private Timer refreshTimer;

  private String [] customIntervalNames;
  private ButtonGroup intervalGroup;
  boolean fastLogging;
  /**
   * When true, the saved delayTimeMillis sets the delayed start time and date.
   */
  private boolean dirty;

  private int [] channelIndices;
  private boolean singleInterval;

  double [] intervalSeconds;
  long [] intervalSamples;
  private long maxSamples;
  private int intervalCount;
  private int maxIntervals;
  int delayHours;
  int delayMinutes;
  int currentIndex;
  private int maxDelay;

  /**
   * Once intervalCount reaches this, the interval scroll pane is sized for this many rows.
   */
  private static int MAX_VISIBLE_INTERVALS = 3;
  /**
   * A fraction of the full screen width.
   */
  private static double DEFAULT_RATIO = .5;  // .5 of the full screen width
  private static double LIST_HEIGHT_RATIO = .05; // .05 of the full screen height
  /**
   * Also used throughout as the standard inset in pixels.
   */
  static int DEFAULT_DIGITS = 3;
  static int DEFAULT_FONT_SIZE = 14;
  private static int BUTTON_FONT_SIZE = 14;
  private static int LABEL_FONT_SIZE = 14;
  private static int BOTTOM_INSET = 14;
  protected boolean m_bContentsFromLastLaunch;
  protected OKeepAlive myKeepAliveObject;
  protected OMessenger myOM;

/**
 * Builds and lays out the whole dialog from the logger's state. logger, device, onsetSystem,
 * parentFrame, dateFormat, both button groups and the panels, labels and buttons declared without
 * an initialiser must all be set before this runs, because they are used here without being
 * created. customIntervalNames must also be set when the logger supports fast logging. Listeners
 * are attached last, so the order of the steps matters.
 */
public void initComponents() throws DateSelectionException
{
  launchParameters = logger.getLaunchParameters();

  onsetSystem.writeLoggingMessage("Updating LaunchParameters from Prefs, if necessary");
  // Runs before any field below reads launchParameters, so saved preferences are already applied.
  getLPValuesFromPrefs(launchParameters);

  // A maximum of 1 or less makes the dialog single-interval with intervalCount fixed at 1.
  // Otherwise intervalCount is left as it is here.
  maxIntervals = logger.getMaxIntervals();

  if (maxIntervals > 1)
    singleInterval = false;
  else
  {
    singleInterval = true;
    intervalCount = 1;
  }

  fastLogging = logger.isFastLoggingSupported();

  // Close button
  closeButton.setVisible(true);
  closeButton.setText(UIMessageLibrary.getMessage(110));

  String closeString = UIMessageLibrary.getMessage(111);
  closeButton.setToolTipText(closeString);

  // Enabled check box
  enabledCheckBox.setText(launchBundle.getString("skip.launch.window"));

  // Browse button
  browseButton.setVisible(true);
  browseButton.setText(UIMessageLibrary.getMessage(827));

  // Help button
  if(OnsetSystem.isMacintosh())
  {
    helpButton.setText("");
    // On the Mac the help button shows only icons, with no text or border.
    helpButton.setIcon(new ImageIcon(getToolkit().getImage(ClassLoader.getSystemResource(MilebexFrame.HELP_PNG))));
    helpButton.setRolloverIcon(new ImageIcon(getToolkit().getImage(ClassLoader.getSystemResource(MilebexFrame.HELP_HOVER_PNG))));
    helpButton.setPressedIcon(new ImageIcon(getToolkit().getImage(ClassLoader.getSystemResource(MilebexFrame.HELP_PRESSED_PNG))));
    helpButton.setBorderPainted(false);
  }
  else
    helpButton.setText(UIMessageLibrary.getMessage(828));
  helpButton.setToolTipText(UIMessageLibrary.getMessage(829));
  helpButton.setVisible(true);

  // Cancel button
  closeButton2.setText(UIMessageLibrary.getMessage(830));
  closeButton2.setToolTipText(UIMessageLibrary.getMessage(831));
  closeButton2.setVisible(true);

  // Hint label
  hintLabel.setVisible(true);
  // The hint uses a font one point smaller than the label's default.
  hintLabel.setFont(hintLabel.getFont().deriveFont(hintLabel.getFont().getSize()-1f));
  String hintString = UIMessageLibrary.getMessage(104);
  hintLabel.setText(hintString);

  // This overrides the setVisible(true) above. The hint shows only when the fields hold the last
  // launch's settings.
  if (m_bContentsFromLastLaunch)
    hintLabel.setVisible(true);
  else
    hintLabel.setVisible(false);

  // Configuration labels
  nameLabel.setVisible(true);
  nameLabel.setText(UIMessageLibrary.getMessage(832));

  descriptionLabel.setVisible(true);
  descriptionLabel.setText(launchBundle.getString("hobo.u12.desc"));

  serialLabel.setVisible(true);
  serialLabel.setText(UIMessageLibrary.getMessage(833));
  channelLabel2.setVisible(true);
  channelLabel2.setText(UIMessageLibrary.getMessage(834));
  serialValueLabel.setVisible(true);
  serialValueLabel.setText("928763");
  deploymentCountValueLabel.setVisible(true);
  deploymentCountValueLabel.setText("4");

  // Name field
  durationLabel.setVisible(true);
  durationLabel.setText(UIMessageLibrary.getMessage(835));

  nameField.setVisible(true);
  // The column count and the filter both use 40. Keep them equal so the field is as wide as its
  // longest allowed text.
  nameField.setColumns( 40 );
  AbstractDocument d = (AbstractDocument)nameField.getDocument();
  d.setDocumentFilter(new DocumentSizeFilter(40));

  // With external channels the alarms button is shown. A UF295 logger with simple alarms and
  // variable intervals shows the configure button instead. Otherwise the whole action panel is
  // hidden. The alarms button is still set up below in every case.
  if( getNumExternalChannels() > 0 )
  {
    alarmsButton.setVisible(true);
  }
  else if(logger.supportsSimpleAlarms() && logger.supportsVariableIntervals() && logger instanceof OLoggerUF295)
  {
     alarmsButton.setVisible(false);
     actionButton.setVisible(true);
  }
  else
  {
    alarmsButton.setVisible(false);
    actionPanel.setVisible(false);
  }
  alarmsButton.setVerticalTextPosition(SwingConstants.CENTER);
  alarmsButton.setText(UIMessageLibrary.getMessage(112));
  alarmsButton.setIcon(ScaleRawDialog.channelsIcon);

  cancelButton.setText(UIMessageLibrary.getMessage(113));

  cancelButton.setVisible(false);

  actionButton.setText("Configure...");
  actionPanel.setLayout(new GridBagLayout());
  TitledBorder tb = OSwingUtilities.createTitledBorder(UIMessageLibrary.getMessage(114),
                                                       Color.LIGHT_GRAY,
                                                       actionPanel.getFont().getSize());
  actionPanel.setBorder(tb);

  // Only one of the two buttons goes into the action panel.
  if(isTowTime(logger))
  {
    actionPanel.add(actionButton,  makeGridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(0, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
  }
  else
  {
    actionPanel.add(alarmsButton, makeGridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(0, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
  }

  dateLabel.setVisible(true);
  dateLabel.setText(UIMessageLibrary.getMessage(836));
  loggingLabel.setVisible(true);
  loggingLabel.setFont(loggingLabel.getFont().deriveFont(loggingLabel.getFont().getSize()-1f));
  intervalHeaderLabel.setVisible(true);
  intervalHeaderLabel.setText(UIMessageLibrary.getMessage(115));
  deviceLabel.setVisible(true);
  deviceLabel.setFont(deviceLabel.getFont().deriveFont(deviceLabel.getFont().getSize()-1f));
  String deviceString = UIMessageLibrary.getMessage(116);
  deviceLabel.setText(deviceString);
  durationLabel2.setVisible(true);
  durationLabel2.setText("");
  durationValueLabel.setVisible(true);
  durationValueLabel.setFont(durationValueLabel.getFont().deriveFont(durationValueLabel.getFont().getSize()-1f));
  String durationValueString = UIMessageLibrary.getMessage(117);
  durationValueLabel.setText(durationValueString);

  samplingLabel.setText(UIMessageLibrary.getMessage(837));
  samplingLabel.setVisible(false);
  samplingIntervalPanel.initComponents(0, 0, 0);
  samplingIntervalPanel.setVisible(false);

  // Interval Panel
  intervalPanel.setVisible(true);
  intervalPanel.setBackground(null);
  intervalPanel.setLayout(new GridBagLayout());
  fixedIntervalRadio.setVisible(false);
  fixedIntervalLabel.setVisible(false);
  fixedIntervalLabel.setText(UIMessageLibrary.getMessage(163));
  customIntervalRadio.setVisible(false);
  customIntervalLabel.setVisible(false);
  customIntervalLabel.setText(UIMessageLibrary.getMessage(164));
  // Grouping keeps the fixed and custom interval radios mutually exclusive.
  intervalGroup.add(fixedIntervalRadio);
  intervalGroup.add(customIntervalRadio);
  customIntervalCombo.setVisible(false);
  customIntervalCombo.setBackground(null);
  hertzUnitLabel.setFont(hertzUnitLabel.getFont().deriveFont(hertzUnitLabel.getFont().getSize()-1f));
  hertzUnitLabel.setText(UIMessageLibrary.getMessage(849));
  hertzUnitLabel.setVisible(false);


  addIntervalButton.setVisible(true);
  addIntervalButton.setText(UIMessageLibrary.getMessage(118));
  intervalContainer.setVisible(true);
  intervalContainer.setLayout(new GridBagLayout());
  intervalContainer.setBackground(Color.white);

  intervalScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  intervalScrollPane.setHorizontalScrollBarPolicy(
    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  intervalScrollPane.setVisible(true);
  intervalScrollPane.setAutoscrolls(true);
  intervalScrollPane.setBackground(Color.white);

  // Limit the interval scroll pane to a fraction of the screen size.
  Dimension origSize = Toolkit.getDefaultToolkit().getScreenSize();
  Dimension newSize = new Dimension((int) (DEFAULT_RATIO * origSize.width),
                                    (int) (LIST_HEIGHT_RATIO * origSize.height));
  intervalScrollPane.setMaximumSize(newSize);
  intervalContainer.setMaximumSize(newSize);

  periodLabel.setVisible(true);
  periodLabel.setText(UIMessageLibrary.getMessage(119));

  startLabel.setVisible(true);
  startLabel.setText(UIMessageLibrary.getMessage(105));
  countLabel.setVisible(true);
  countLabel.setText(UIMessageLibrary.getMessage(106));
  dateLabel2.setVisible(true);
  dateLabel2.setText(UIMessageLibrary.getMessage(107));
  intervalLabel.setVisible(true);
  intervalLabel.setText(UIMessageLibrary.getMessage(108));
  manualLabel.setText(UIMessageLibrary.getMessage(120));

  conditionLabel.setVisible(true);
  conditionLabel.setText(UIMessageLibrary.getMessage(121));

  statusLabel.setVisible(true);
  if(logger.hasStateBattery())
  {
    statusLabel.setText(UIMessageLibrary.getMessage(838));
  }
  else
  {
    statusLabel.setText(UIMessageLibrary.getMessage(839));
  }
  StatusDialog.createLEDGauge(batteryLeds, batteryLedPanel, 0, logger.hasStateBattery());

  footerLabel.setVisible(true);
  footerLabel.setText("");
  footerLabel.setFont(footerLabel.getFont().deriveFont(footerLabel.getFont().getSize()-1f));

  // Radio buttons:
  immediateStartRadio.setVisible(true);
  // Use today's date and time plus the time zone
  Calendar now = Calendar.getInstance();
  String durationString2;
  // The immediate and delayed radios show the time at which the dialog was built, plus the zone
  // ID.
  durationString2 = dateFormat.format(now.getTime()) + OSwingUtilities.getCustomTimeZoneID(now);
  immediateStartRadio.setText(durationString2);
  immediateStartRadio.setBackground(null);
  delayedRadio.setVisible(true);
  delayedRadio.setText(durationString2);
  delayedRadio.setBackground(null);
  dateRadio.setVisible(true);
  dateRadio.setBackground(null);
  scheduledButton.setVisible(true);
  // When triggered start is supported but the logger has neither a coupler nor a button, the
  // scheduled button keeps an empty text.
  if (logger.supportsTriggeredStart() == false)
  {
    scheduledButton.setEnabled(false);
    scheduledButton.setText(UIMessageLibrary.getMessage(122));
  }
  else
  {
    if (logger.hasCoupler())
      scheduledButton.setText(UIMessageLibrary.getMessage(123));
    else if (logger.hasButton())
      scheduledButton.setText(UIMessageLibrary.getMessage(124));
  }
  scheduledButton.setBackground(null);
  // The manual-start button is always hidden
  manualButton.setVisible(false);
  manualButton.setText(UIMessageLibrary.getMessage(125));
  manualButton.setBackground(null);
  manualLabel.setVisible(false);

  // Interval panels:
  intervalPanel2.setVisible(true);
  intervalPanel2.setLayout(new GridBagLayout());
  intervalPanel2.setBackground(Color.white);
  intervalPanel2.setBorder(nameField.getBorder());

  channelPanel2.setLayout(new GridBagLayout());
  channelPanel2.setBackground(Color.white);
  buttonPanel.setVisible(true);
  channelPanel2.setBackground(null);

  channelScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
  channelScrollPane.setHorizontalScrollBarPolicy(
    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
  channelScrollPane.setVisible(true);
  channelScrollPane.setAutoscrolls(true);
  channelScrollPane.setBackground(Color.white);

  channelLabel.setVisible(false);
  channelPanel.setVisible(false);

  alarmLabel.setVisible(false);
  alarmPanel.setVisible(false);

  getContentPane().setLayout(new GridBagLayout());

  // Split the logger's maximum interval into hours, minutes and seconds.
  int delaySeconds = logger.getMaxInterval();
  // Splits the maximum interval in seconds. For example, 3725 gives 1 h, 125 s left over, 2 min,
  // and 5 s in currentIndex.
  delayHours = (int)(delaySeconds / (double)3600);
  int remainder = delaySeconds % 3600;
  delayMinutes = (int)(remainder / (double)60);
  currentIndex = remainder - (delayMinutes * 60);
  currentIndex %= 60;
  loggingLabel.setText(UIMessageLibrary.getMessage(126) +
                       "<BR>" + delayHours + " " + UIMessageLibrary.getMessage(845) + " " +
                       delayMinutes + " " + UIMessageLibrary.getMessage(847) + " " +
                       currentIndex + " " + UIMessageLibrary.getMessage(849));

  // From here on, dateFormat means this local format. The field of the same name was used only for
  // the start-radio text above.
  SimpleDateFormat dateFormat = OSwingUtilities.getDateFormat(100);
  SimpleDateFormat timeFormat = OSwingUtilities.getDateFormat(103);

  // Default delayed start is the logger's pending delay time, else the next whole hour,
  // unless a saved delay time is restored.
  Date today = new Date();
  Date estimatedLaunchTime = new Date();
  // Delay is in seconds and the last launch time is in milliseconds, hence the factor of 1000.
  long minExpireTime = logger.getLastLaunchTime().getTimeInMillis() + (logger.getDelay()*1000);
  System.out.println(MessageFormat.format(launchBundle.getString("delay.time.0.1"), dateFormat.format(new Date(minExpireTime)), timeFormat.format(new Date(minExpireTime))));
  long useDate = 0;
  // The logger's pending delay is used only while it is actually delaying and its expiry still
  // lies in the future. Otherwise the next-hour default applies.
  if (logger.isOnDelay() && minExpireTime > today.getTime())
    useDate = minExpireTime;
  else
  {
    // Round up to the next whole hour
    long time = today.getTime();
    // Rounds up to the next whole hour of epoch time. Because 86400000 is a multiple of 3600000,
    // the first modulo does not change the result. The hour is counted in UTC, so in a zone with a
    // non-whole-hour offset the result is not on a local whole hour. For example, 10:15:00 becomes
    // 11:00:00. A time exactly on the hour moves a full hour ahead.
    long remainderPart = time % 86400000;
    long remainderPart2 = remainderPart % 3600000;
    int remaining = (int)(3600000 - remainderPart2);
    useDate = today.getTime() + remaining;
    // If we are very close to the next hour already, default to one more hour later
    if (remaining < 60000) // Less than one minute away
      useDate += 3600000;
  }

  // A dirty dialog restores the delay time saved earlier in delayTimeMillis in place of the
  // computed default.
  if(dirty)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(delayTimeMillis);
    onsetSystem.writeLoggingMessage("New delay time generated");
    estimatedLaunchTime.setTime(cal.getTimeInMillis());
  }
  else
  {
    estimatedLaunchTime.setTime(useDate);
  }
  System.out.println("Delay time: "+dateFormat.format(estimatedLaunchTime)+" "+timeFormat.format(estimatedLaunchTime));

  startDateModel = new SpinnerDateModel();
  endDateModel = new SpinnerDateModel();

  timeSpinner = new OSpinner(endDateModel);
  // Size the time spinner to fit a formatted time in the current font and locale,
  // keeping the height the spinner chose.
  int timeWidth = timeSpinner.getFontMetrics(timeSpinner.getFont()).stringWidth(
    launchBundle.getString("00.00.00.am000"));
  Dimension prefSize = timeSpinner.getPreferredSize();
  timeSpinner.setPreferredSize(new Dimension(timeWidth, prefSize.height));
  timeSpinner.setMaximumSize(new Dimension(timeWidth+1, prefSize.height));
  timeSpinner.setMinimumSize(new Dimension(timeWidth-2, prefSize.height));
  timeSpinner.setBackground(null);

  String thePattern = timeFormat.toPattern();
  // Strip time zone characters from the pattern
  String newPattern = OSwingUtilities.removeTimeZoneChars(thePattern);
  JSpinner.DateEditor editor = new JSpinner.DateEditor(timeSpinner);
  editor.getFormat().applyPattern(newPattern);
  timeSpinner.setEditor(editor);
  timeSpinner.addVerifier();

  datePicker = new ODatePicker(true);

  DefaultDateSelectionModel selectionModel = new DefaultDateSelectionModel();
  selectionModel.setSelectionMode(SelectionMode.SINGLE);

  // Set the minimum and maximum bounds of the date picker
  Date minimumDate = new Date(System.currentTimeMillis());
  selectionModel.setSelectedDates(new Date[] {estimatedLaunchTime});
  selectionModel.setMinimumAllowed(minimumDate);
  maxDelay = logger.getMaxDelay();
  selectionModel.setMaximumAllowed(new Date());
  // Uses a long multiplication, so large maximum delays in seconds do not overflow. For example,
  // 86400 allows dates up to one day ahead.
  Date maxLatestDate = new Date(today.getTime() + (maxDelay * 1000L));
  onsetSystem.writeLoggingMessage("Max Delay: " + maxDelay + " seconds");
  onsetSystem.writeLoggingMessage("Max Delay Date: " + dateFormat.format(maxLatestDate));
  // This replaces the maximum set just above, which was the current moment.
  selectionModel.setMaximumAllowed(maxLatestDate);
  selectionModel.setEmptySelectionAllowed(false);
  datePicker.setDateSelectionModel(selectionModel);

  // Set the height of the time spinner the same as the date picker.
  Dimension timeSize = timeSpinner.getPreferredSize();
  Dimension dateSize = datePicker.getPreferredSize();
  timeSpinner.setPreferredSize(new Dimension(timeSize.width, dateSize.height));

  startDateModel.setCalendarField(Calendar.MONTH);
  // endDateModel now refers to whatever model the spinner holds. Stepping by HOUR makes the arrows
  // move whole hours.
  endDateModel = (SpinnerDateModel)timeSpinner.getModel();
  endDateModel.setValue(estimatedLaunchTime);
  endDateModel.setCalendarField(Calendar.HOUR);

  if (dirty)
  {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(delayTimeMillis);
    onsetSystem.writeLoggingMessage("New delay date generated");
    datePicker.setSelectedDate(cal.getTime());
  }

  // Time zone label next to the time spinner.
  new JLabel(UIMessageLibrary.getMessage(840) + "  ");
  // The constructor text is replaced at once by the current time-zone ID.
  startTimeLabel = new JLabel(UIMessageLibrary.getMessage(841) + "  ");
  startTimeLabel.setText(OSwingUtilities.getCustomTimeZoneID(Calendar.getInstance()));

  // Because the date and time spinners appear together, put them into a panel.
  JPanel datePanel = new JPanel();
  datePanel.setBackground(null);
  datePanel.setBorder(null);
  FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 2, 2);
  datePanel.setLayout(flowLayout);
  datePanel.add(datePicker);
  datePanel.add(timeSpinner);
  datePanel.add(startTimeLabel);

  // Check box to wrap around when the logger memory is full
  wrapCheckBox = new JCheckBox(uimessageBundle.getString("wrap.around.when.full"));
  // If wrapping was enabled for the last launch, check it again.
  if (logger.getLaunchParameters().getWrapEnabled())
    wrapCheckBox.setSelected(true);
  // Disabled unless the logger is a simple logger; enabled below in that case.
  wrapCheckBox.setEnabled(false);

  // Lay out the start options panel.
  int currentRow = 0;
  int columnIndex = 0;
  intervalPanel2.add(startLabel, makeGridBagConstraints(columnIndex, 1, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(0, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));
  intervalPanel2.add(immediateStartRadio,
    makeGridBagConstraints(1, 1, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));

  intervalPanel2.add(countLabel, makeGridBagConstraints(columnIndex, 2, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(0, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));
  intervalPanel2.add(delayedRadio,
    makeGridBagConstraints(1, 2, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));

  intervalPanel2.add(dateLabel2, makeGridBagConstraints(columnIndex, 3, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));

  intervalPanel2.add(dateRadio,
    makeGridBagConstraints(1, 3, 1, 1, 0, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));

  Dimension dateRadioSize = dateRadio.getPreferredSize();

  // This shares the date radio's cell. The left inset of the radio's width plus DEFAULT_DIGITS
  // puts the date and time controls just to the right of the radio. A width of 0 equals
  // GridBagConstraints.REMAINDER.
  intervalPanel2.add(datePanel,
    makeGridBagConstraints(1, 3, 0, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.BOTH,
    new Insets(DEFAULT_DIGITS, dateRadioSize.width + DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));
  intervalPanel2.add(footerLabel,
    makeGridBagConstraints(1, 4, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    new Insets(0, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));

  intervalPanel2.add(intervalLabel, makeGridBagConstraints(columnIndex, 5, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(0, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));
  intervalPanel2.add(scheduledButton,
    makeGridBagConstraints(1, 5, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));

  intervalPanel2.add(manualLabel, makeGridBagConstraints(columnIndex, 6, 1, 1, 0, 0,
    GridBagConstraints.EAST, GridBagConstraints.NONE,
    new Insets(0, DEFAULT_DIGITS, 0, DEFAULT_DIGITS), 0, 0));
  intervalPanel2.add(manualButton,
    makeGridBagConstraints(1, 6, 3, 1, 1, 0,
    GridBagConstraints.WEST, GridBagConstraints.NONE,
    new Insets(0, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));

  // Lay out the dialog's content pane, adding rows for single or multi-interval loggers.
  columnIndex = 0;
  // Rows are assigned in the order the adds appear. Each label takes ++currentRow and its value
  // reuses currentRow, so a new row must be inserted by adding its label with ++currentRow.
  currentRow = 0;
  getContentPane().add(nameLabel, makeGridBagConstraints(columnIndex, 0, 1, 1,0, 0,
                                                         GridBagConstraints.EAST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(BUTTON_FONT_SIZE, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS),
                                                         0,0));
  getContentPane().add(descriptionLabel, makeGridBagConstraints(columnIndex+1, 0, 3, 1,0, 0,
                                                                       GridBagConstraints.WEST,
                                                                       GridBagConstraints.NONE,
                                                                       new Insets(BUTTON_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS),
                                                                       0,0));
  // The hint occupies column 4 across two rows at the top right.
  getContentPane().add(hintLabel, makeGridBagConstraints(columnIndex+4, 0, 0, 2,0,0,
                                                         GridBagConstraints.NORTHEAST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(BUTTON_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),
                                                         0,0));
  getContentPane().add(serialLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0, 0,
                                                           GridBagConstraints.EAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS),
                                                           0,0));
  getContentPane().add(serialValueLabel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                                GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),
                                                                0,0));
  getContentPane().add(channelLabel2, makeGridBagConstraints(0, ++currentRow, 1, 1,0, 0,
                                                             GridBagConstraints.EAST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS),
                                                             0,0));
  getContentPane().add(deploymentCountValueLabel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                                         GridBagConstraints.WEST,
                                                                         GridBagConstraints.NONE,
                                                                         new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),
                                                                         0,0));
  getContentPane().add(statusLabel,  makeGridBagConstraints(0, ++currentRow, 1, 1,0, 0,
                                                            GridBagConstraints.EAST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS),
                                                            0,0));
  getContentPane().add(batteryLedPanel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                               GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),
                                                               0,0));
  getContentPane().add(durationLabel,
                       makeGridBagConstraints(0, ++currentRow, 1, 1, 0, 0,
                                              GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS),
                                              0, 0));
  getContentPane().add(nameField, makeGridBagConstraints(1, currentRow, 0, 1, 0, 0,
                                                         GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),
                                                         0,0));
  getContentPane().add(channelLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                            GridBagConstraints.NORTHEAST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS),
                                                            0,0));
  getContentPane().add(channelPanel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                            GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),
                                                            0,0));
  getContentPane().add(conditionLabel, makeGridBagConstraints(0, ++currentRow, 1, 1, 0, 0,
                                                              GridBagConstraints.NORTHEAST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
  getContentPane().add(channelScrollPane, makeGridBagConstraints(1, currentRow, 3, 1, 0, 0,
                                                                 GridBagConstraints.WEST,
                                                                 GridBagConstraints.VERTICAL,
                                                                 new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
  getContentPane().add(actionPanel, makeGridBagConstraints(4, currentRow, 0, 1, 0, 0,
                                                              GridBagConstraints.NORTHWEST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE), 0, 0));

  getContentPane().add(alarmLabel,  makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                           GridBagConstraints.NORTHEAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS),0,0));
  getContentPane().add(alarmPanel, makeGridBagConstraints(1, currentRow, 0, 1,0,0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),0,0));

  // Exactly one of these layouts is used. isTowTime shows only the wrap check box. Single-interval
  // loggers get the interval spinner rows. Multi-interval loggers without variable intervals get
  // the add button and the interval panel. Multi-interval loggers with variable intervals get no
  // interval row here.
  if (isTowTime(logger))
  {
    wrapCheckBox.setEnabled(true);
    getContentPane().add(wrapCheckBox, makeGridBagConstraints(1, ++currentRow, 1, 1,0,0,
      GridBagConstraints.WEST,
      GridBagConstraints.NONE,
      new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS),0,0));
  }
  else if (singleInterval)
  {
    getContentPane().add(dateLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                           GridBagConstraints.EAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
    // Without fast logging, the interval panel spans two rows and loggingLabel sits beside it.
    // With fast logging, loggingLabel is placed inside the interval panel instead.
    if(fastLogging == false)
    {
      getContentPane().add(intervalPanel, makeGridBagConstraints(1, currentRow, 1, 2,0,0,
                                                                 GridBagConstraints.NORTHWEST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
      getContentPane().add(loggingLabel, makeGridBagConstraints(2, currentRow, 1, 1,0,0,
                                                                GridBagConstraints.NORTHWEST,
                                                                GridBagConstraints.NONE,
                                                                new Insets(0, 0, DEFAULT_DIGITS, LABEL_FONT_SIZE),
                                                                0,0));
    }
    else
    {
      getContentPane().add(intervalPanel, makeGridBagConstraints(1, currentRow, 0, 2,0,0,
                                                                 GridBagConstraints.NORTHWEST,
                                                                 GridBagConstraints.NONE,
                                                                 new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
    }
    getContentPane().add(samplingLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                               GridBagConstraints.EAST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));

  }
  else if (logger.supportsVariableIntervals() == false)
  {
    getContentPane().add(dateLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                           GridBagConstraints.EAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
    getContentPane().add(addIntervalButton, makeGridBagConstraints(1, currentRow, 1, 1,0,0,
                                                                   GridBagConstraints.NORTHWEST,
                                                                   GridBagConstraints.VERTICAL,
                                                                   new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
    getContentPane().add(loggingLabel, makeGridBagConstraints(2, currentRow, 0, 1,0,0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.NONE,
                                                              new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),0,0));
    getContentPane().add(intervalPanel, makeGridBagConstraints(1, ++currentRow, 0, 1,0,0,
                                                               GridBagConstraints.NORTHWEST,
                                                               GridBagConstraints.BOTH,
                                                               new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, LABEL_FONT_SIZE),0,0));
  }

  if (singleInterval)
  {
    getContentPane().add(intervalHeaderLabel, makeGridBagConstraints(0, ++currentRow, 1, 1,0,0,
                                                                     GridBagConstraints.NORTHEAST,
                                                                     GridBagConstraints.NONE,
                                                                     new Insets(DEFAULT_DIGITS, DEFAULT_FONT_SIZE, 0, DEFAULT_DIGITS), 0, 0));
    getContentPane().add(durationLabel2, makeGridBagConstraints(1, currentRow, 1, 2,0,0,
                                                                GridBagConstraints.NORTHWEST,
                                                                GridBagConstraints.HORIZONTAL,
                                                                new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, 0, LABEL_FONT_SIZE),0,0));
    getContentPane().add(durationValueLabel, makeGridBagConstraints(2, currentRow, 0, 2,0,0,
                                                                    GridBagConstraints.NORTHWEST,
                                                                    GridBagConstraints.NONE,
                                                                    new Insets(DEFAULT_DIGITS, 0, DEFAULT_DIGITS, LABEL_FONT_SIZE),0,0));
    getContentPane().add(deviceLabel, makeGridBagConstraints(1, ++currentRow, 1, 1,0,0,
                                                             GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, DEFAULT_FONT_SIZE, 0, DEFAULT_DIGITS),0,0));

  }
  getContentPane().add(periodLabel, makeGridBagConstraints(0, ++currentRow, 1, 1, 0, 0,
                                                           GridBagConstraints.NORTHEAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(0, DEFAULT_FONT_SIZE, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
  getContentPane().add(intervalPanel2, makeGridBagConstraints(1, currentRow, 0, 1, 0, 0,
                                                              GridBagConstraints.WEST,
                                                              GridBagConstraints.HORIZONTAL,
                                                              new Insets(0, DEFAULT_DIGITS, 0, LABEL_FONT_SIZE+DEFAULT_DIGITS), 0, 0));
  if (!HOBOware.isLiteVersion())
  {
    buttonPanel.add(enabledCheckBox, makeGridBagConstraints(0, 0, 1, 1, 0, 0,
                                                  GridBagConstraints.NORTHEAST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 0, 0,
                                                             DEFAULT_DIGITS), 0,
                                                  0));
  }

  buttonPanel.add(browseButton, makeGridBagConstraints(1, 0, 1, 1, 0, 0,
                                                  GridBagConstraints.NORTHEAST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, DEFAULT_DIGITS,
                                                             0, DEFAULT_DIGITS), 0,
                                                  0));
  buttonPanel.add(closeButton2, makeGridBagConstraints(2, 0, 1, 1, 0, 0,
                                                       GridBagConstraints.NORTHEAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, DEFAULT_DIGITS, 0, 0), 0, 0));
  buttonPanel.add(closeButton,
                       makeGridBagConstraints(3, 0, 1, 1, 0, 0,
                                              GridBagConstraints.NORTHEAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, DEFAULT_DIGITS, 0, 0), 0, 0));
  getContentPane().add(helpButton, makeGridBagConstraints(0, ++currentRow, 1, 1, 0, 0,
                                                          GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(0, DEFAULT_FONT_SIZE, BOTTOM_INSET - DEFAULT_DIGITS, DEFAULT_DIGITS),
                                                          0, 0));
  getContentPane().add(buttonPanel, makeGridBagConstraints(1, currentRow, 0, 1, 0, 0,
                                                       GridBagConstraints.NORTHEAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, DEFAULT_FONT_SIZE, BOTTOM_INSET - DEFAULT_DIGITS, LABEL_FONT_SIZE),
                                                       0, 0));

  // Fill in the device details.
  descriptionLabel.setText(device.getDescription());
  serialValueLabel.setText(device.getSerialNumber());
  // Shows the deployment number this launch will have. For example, a stored count of 3 shows 4.
  deploymentCountValueLabel.setText(Integer.toString(launchParameters.getDeploymentCount() + 1));
  // Selecting the whole name makes the first keystroke replace it.
  nameField.setSelectionStart(0);
  nameField.setSelectionEnd(nameField.getText().length());

  // Update the LED battery display.
  double volts = logger.getBatteryVoltageLevel();
  StatusDialog.setLEDLevel(batteryLeds, volts, 0, getToolkit(),
                                  logger, logger.getBatteryState());
  logger.setVersionNumber((short) device.getVersionNumber());
  // These run before the sample arrays are sized and before the selected-channel counts below are
  // taken.
  buildChannelControls();
  updateTools();
  updateChannelAttrs();
  // Sized to the logger's maximum interval count. A single-interval logger gets one slot.
  intervalSeconds = new double[maxIntervals];
  intervalSamples = new long[maxIntervals];
  maxSamples = getMaxSamples();
  // channelIndices is read only in the fast-logging branch below, which matches this assignment.
  if (fastLogging)
    channelIndices = logger.getPossibleIntervalDivisors();

  if (singleInterval)
  {
    // Only whole seconds are kept. For example, 3725.0 gives 1 h, 2 min, 5 s, and 90.5 gives 0 h,
    // 1 min, 30 s. An interval of 0 gives all zeros.
    double interval = launchParameters.getLoggingInterval();
    // Whole-second (or zero) intervals are split into hours, minutes and seconds.
    if (interval >= 1.0 || interval == 0.0)
    {
      int hours = (int)(interval / (double)3600);
      interval -= (hours * 3600);
      int minutes = (int)(interval / (double)60);
      int seconds = (int) interval - minutes * 60;
      firstIntervalSpinnerPanel.initComponents(hours, minutes, seconds);
    }
    else if (interval < 1.0 && interval > 0.0)
    {
      firstIntervalSpinnerPanel.initComponents(0, 0, 5);
    }
    if (!fastLogging)
    {
      intervalPanel.add(firstIntervalSpinnerPanel, makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
      intervalPanel.add(samplingIntervalPanel, makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));

    }
    else
    {
      // Fast-logging layout: a fixed interval or a custom sub-second interval.
      intervalPanel.setBackground(Color.white);
      intervalPanel.setBorder(intervalPanel2.getBorder());
      fixedIntervalLabel.setVisible(true);
      fixedIntervalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      intervalPanel.add(fixedIntervalLabel, makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, 0), 0, 0));
      fixedIntervalRadio.setVisible(true);
      fixedIntervalRadio.setBackground(Color.white);
      intervalPanel.add(fixedIntervalRadio, makeGridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, 0),0,0));
      intervalPanel.add(firstIntervalSpinnerPanel, makeGridBagConstraints(2, 0, 3, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
      intervalPanel.add(loggingLabel, makeGridBagConstraints(5, 0, 0, 1, 0, 0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(DEFAULT_DIGITS, 0, DEFAULT_DIGITS, DEFAULT_DIGITS),0,0));
      customIntervalLabel.setVisible(true);
      customIntervalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      intervalPanel.add(customIntervalLabel, makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, 0), 0, 0));

      customIntervalRadio.setVisible(true);
      customIntervalRadio.setBackground(Color.white);
      intervalPanel.add(customIntervalRadio, makeGridBagConstraints(1, 1, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS, 0),0,0));
      customIntervalCombo.setVisible(true);
      // The first entry is not a name, so customIntervalNames[i] sits at combo index i+1.
      customIntervalCombo.addItem("Custom -->");
      for (int i=0; i<customIntervalNames.length; i++)
      {
        customIntervalCombo.addItem(customIntervalNames[i]);
      }
      intervalPanel.add(customIntervalCombo, makeGridBagConstraints(2, 1, 1, 1, 0, 0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(DEFAULT_DIGITS, DEFAULT_DIGITS, DEFAULT_DIGITS,
                                                              DEFAULT_DIGITS),
                                                   0, 0));
      // Use the largest interval divisor to set the limits of the sub-second spinner.
      double division = 1;
      for (int i=0; i<channelIndices.length; i++)
      {
        if (channelIndices[i] > division)
        division = channelIndices[i];
      }
      double limit = 1/division;
      delayModel.setMinimum(new Double(limit));
      delayModel.setStepSize(new Double(limit));
      delayModel.setMaximum(new Double(1 - limit));
      delayModel.setValue(new Double(limit));
      updateHertz(limit);

      // This replaces the spinner the field was created with. The verify and text listeners
      // attached at the end go to this spinner only in the fast-logging case; otherwise they go to
      // the original spinner.
      subSecondSpinner = new OSpinner(delayModel);

      subSecondSpinner.setBackground(null);
      subSecondSpinner.setVisible(true);

      JSpinner.NumberEditor comp = (JSpinner.NumberEditor)subSecondSpinner.getEditor();
      JTextField tField = comp.getTextField();
      tField.setColumns(4);
      intervalPanel.add(subSecondSpinner, makeGridBagConstraints(3, 1, 1, 1, 0.0,
                                                          0, GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(DEFAULT_DIGITS, 0, DEFAULT_DIGITS, 0), 0, 0));
      hertzUnitLabel.setVisible(true);
      intervalPanel.add(hertzUnitLabel, makeGridBagConstraints(4, 1, 1, 1, 0.0,
                                                               0, GridBagConstraints.WEST,
                                                               GridBagConstraints.NONE,
                                                               new Insets(DEFAULT_DIGITS, 0, DEFAULT_DIGITS, DEFAULT_DIGITS), 0, 0));
      // interval has lost its whole hours here when it was 1 or more. For example, 3725 becomes
      // 125. A sub-second value is passed through unchanged.
      initSubSeconds(interval);
      if (interval < 1.0 && interval > 0.0) // Sub-second interval
      {
        customIntervalRadio.setSelected(true);
        enableLoggingModeComponents(false);
      }
      else
      {
        fixedIntervalRadio.setSelected(true);
        enableLoggingModeComponents(true);
      }
    }
  }
  else
  {
    // Multiple intervals: add one interval panel for each of the intervals in the
    // launch parameters, and show them in the interval scroll pane.
    ArrayList intervals = launchParameters.getIntervals();
    for (int i=0; i<intervals.size(); i++)
    {
      OIntervalItem megaInterval = (OIntervalItem) intervals.get(i);
      // Don't allow a bogus value for samples per interval
      if (megaInterval.getSamplesToTake() <= 0)
        megaInterval.setSamplesToTake(1);
      addInterval(megaInterval.getLogIntervalSeconds(), megaInterval.getSamplesToTake());
    }
    // If there are no intervals, then add one with default values.
    if (intervals.size() == 0)
      addInterval(1, 1);

    // Set the appropriate enabling for the last row, depending on how many rows total.
    if (intervalPanels.size() == 1)
      ((JIntervalPanel)intervalPanels.get(0)).setLastIntervalUI(true);
    else
      ((JIntervalPanel)intervalPanels.get(intervalPanels.size()-1)).setLastIntervalUI(false);

    intervalPanel.add(intervalScrollPane);
  }

  // Now that the intervals are configured, update their components.
  updateAllIntervalComponents();

  // Disable logging when no channels are selected.
  if (countSelectedChannels() == 0)
    enableLoggingInterval(false, UIMessageLibrary.getMessage(127));

  // Possibly adjust the size of the Intervals panel
  if(!singleInterval && intervalCount >= MAX_VISIBLE_INTERVALS)
  {
    JIntervalPanel intervalPanel = (JIntervalPanel)intervalPanels.get(0);
    Dimension size = new Dimension(intervalPanel.getPreferredSize());
    int heightVal = (int)size.getHeight();
    // For example, a first-row height of 60, a header of 20 and DEFAULT_DIGITS of 3 give a
    // difference of 43. The pane then becomes 60 + 43 × 2 = 146 high, enough for three rows.
    int difference = (int)(heightVal - intervalPanel.headerLabelOne.getPreferredSize().getHeight() + DEFAULT_DIGITS);
    intervalScrollPane.setPreferredSize(new Dimension((int)intervalScrollPane.getPreferredSize().getWidth(),
                                                       heightVal + (difference*(MAX_VISIBLE_INTERVALS-1))));
  }

  // Disable the alarms button and show its disabled icon when no external channels are selected
  if (countSelectedExternalChannels() == 0)
  {
    alarmsButton.setEnabled(false);
    alarmsButton.setIcon(ScaleRawDialog.channelsDisabledIcon);
  }

  // Show the maximum start delay as days, hours, minutes and seconds.
  maxDelay = logger.getMaxDelay();
  // For example, a maxDelay of 200000 s gives 2 days, 7 h, 33 min and 20 s.
  int days = (int)(maxDelay / 86400);
  remainder = maxDelay % 86400;
  int hours = (int)(remainder / 3600);
  remainder = remainder % 3600;
  int minutes = (int)(remainder / 60);
  int seconds = remainder % 60;
  footerLabel.setText(UIMessageLibrary.getMessage(128) + days + " " +
                      UIMessageLibrary.getMessage(843) + "  " + hours + " " + UIMessageLibrary.getMessage(845) + " " +
                      minutes + " " + UIMessageLibrary.getMessage(847) + " " + seconds + " " + UIMessageLibrary.getMessage(849));

  // Enter activates closeButton, which carries the OkActionListener.
  getRootPane().setDefaultButton(closeButton);

  // The start radios are grouped before any of them is selected below. Without the group, several
  // selections made below could stay set at once.
  buttonGroup.add(immediateStartRadio);
  buttonGroup.add(delayedRadio);
  buttonGroup.add(dateRadio);
  buttonGroup.add(scheduledButton);

  Preferences prefs = parentFrame.getPreferences();
  // The preference codes differ from the launch-parameter codes. Preference 0 defers to the stored
  // launch type. Preference 1 is immediate, 2 is delayed, 3 is date and 4 is triggered. The stored
  // launch type uses 0 for immediate, 1 for delayed, 2 for triggered and 3 for date. Unknown codes
  // in either scheme select the immediate start.
  int launchType = prefs.getInt("launch_type",0);

  switch(launchType)
  {
    case 0:
      launchType = launchParameters.getLaunchType();
      switch(launchType)
      {
        case 0:
          immediateStartRadio.setSelected(true);
          break;
        case 1:
          delayedRadio.setSelected(true);
          break;
        case 2:
          if(logger.supportsTriggeredStart())
            scheduledButton.setSelected(true);
          else
            immediateStartRadio.setSelected(true);
          break;
        case 3:
          dateRadio.setSelected(true);
          break;
        default:
          immediateStartRadio.setSelected(true);
          break;
      }
      break;
    case 1:
      immediateStartRadio.setSelected(true);
      break;
    case 2:
      delayedRadio.setSelected(true);
      break;
    case 3:
      dateRadio.setSelected(true);
      break;
    case 4:
      if(logger.supportsTriggeredStart())
        scheduledButton.setSelected(true);
      else
        immediateStartRadio.setSelected(true);
      break;
    default:
      immediateStartRadio.setSelected(true);
      break;
  }
  // A custom sub-second interval selects the triggered start
  if (fastLogging)
  {
    if (customIntervalRadio.isSelected())
      scheduledButton.setSelected(true);
  }

  jLaunchRadioButtonChangeActionPerformed();
  setIntervalStartState();

  // Now add all of the listeners
  closeButton.addActionListener(new OkActionListener(this));

  browseButton.addActionListener(new LaunchCancelListener(this));
  addIntervalButton.addActionListener(new IntervalActionListener(this));
  alarmsButton.addActionListener(new AlarmsActionListener(this));
  actionButton.addActionListener(new ConfigureActionListener(this));
  immediateStartRadio.addMouseListener(new NowMouseListener(this));
  delayedRadio.addMouseListener(new DelayedMouseListener(this));
  dateRadio.addMouseListener(new DateMouseListener(this));
  scheduledButton.addMouseListener(new TriggerMouseListener(this));

  immediateStartRadio.addActionListener(new NowActionListener(this));
  delayedRadio.addActionListener(new DelayedActionListener(this));
  dateRadio.addActionListener(new DateActionListener(this));
  scheduledButton.addActionListener(new TriggerActionListener(this));
  manualButton.addActionListener(new ManualActionListener(this));

  addWindowListener(new WindowCloseListener(this));
  datePicker.addVerifyListener(new DatePickerVerifyListener(this));
  timeSpinner.addVerifyListener(new TimeVerifyListener(this));
  subSecondSpinner.addVerifyListener(new HertzVerifyListener(this));
  timeSpinner.addChangeListener(new TimeChangeListener(this));

  firstIntervalSpinnerPanel.addVerifyListener(new IntervalSpinnerVerifyListener(this));
  samplingIntervalPanel.addVerifyListener(new SamplingVerifyListener(this));
  nameField.addKeyListener(new NameKeyListener(this));
  helpButton.addActionListener(new HelpActionListener(this));

  closeButton2.addActionListener(new CloseActionListener(this));
  fixedIntervalRadio.addActionListener(new FixedIntervalActionListener(this));
  customIntervalRadio.addActionListener(new CustomIntervalActionListener(this));

  JSpinner.DefaultEditor dfaultEditor = (JSpinner.DefaultEditor)subSecondSpinner.getEditor();
  JFormattedTextField tField = dfaultEditor.getTextField();
  tField.addPropertyChangeListener(new HertzTextPropertyListener(this));
  customIntervalCombo.addActionListener(new CustomComboActionListener(this));
  // Fires every 1000 ms on the event thread from now on.
  refreshTimer = new Timer(1000, new RefreshTimerListener(this));
  refreshTimer.start();

  // The keep-alive thread runs only for UF769 loggers outside the lite version.
  if (!HOBOware.isLiteVersion() && (logger instanceof OLoggerUF769))
  {
    onsetSystem.writeLoggingMessage("Starting the keep-alive thread for the U30");
    myOM = new OMessenger( (JLabel) null );
    myKeepAliveObject = new OKeepAlive(this, myOM, logger);
    myKeepAliveObject.start();
  }

  // The && short-circuits, so the cast to OLoggerUSB happens only for the two logger types tested.
  // These four settings are written after getLPValuesFromPrefs ran at the top, so for these fields
  // the logger's own values and the units preference win over the saved preferences.
  if ((logger instanceof OLoggerUF309 || logger instanceof OLoggerUF310)
      && ((OLoggerUSB)logger).getU14ExtraInfo())
  {
    launchParameters.setContactsNormallyClosed(((OLoggerUSB)logger).getContactsNormallyClosed());
    launchParameters.setAlarmUntilHostContact(((OLoggerUSB)logger).getAlarmUntilHostContact());
    launchParameters.setLowBatteryAlarms(((OLoggerUSB)logger).getAlarmOnLowBattery());
    launchParameters.setUSUnits(parentFrame.getUnitsPreference());
  }
} // End of initComponents()

}
