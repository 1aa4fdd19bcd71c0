package Milebex;

import OLServices.OChannel;
import OLServices.OLaunchParameters$OEventChannels;

import com.standbysoft.component.date.DateSelectionException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Launch dialog screen for specifying event and state channel parameters.
 */
public class LaunchDialogEvtState extends LaunchDialog {
  private JPanel outerPanel = null;
  private JPanel channelPanel3 = new JPanel();
  private JScrollPane scrollPane = null;
  private int eventChannelCount = 0;
  private int stateChannelCount = 0;
  int labelWidth = 0;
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

    // The width of the "event" string is kept so state panels can right-align their labels to it.
    // Those panels read it when they lay out.
    FontMetrics fm = outerPanel.getFontMetrics(outerPanel.getFont());
    labelWidth = fm.stringWidth(launchBundle.getString("event"));
    nameColumns = 10;
    valueColumns = 8;

    channelPanel3.setVisible(true);
    channelPanel3.setLayout(new java.awt.GridBagLayout());
    channelPanel3.setBackground(Color.white);

    scrollPane = new JScrollPane(channelPanel3);
    // Horizontal scrolling is off, so rows keep the viewport's width and only vertical scrolling
    // appears once the height is capped.
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVisible(true);
    scrollPane.setAutoscrolls(true);
    scrollPane.setBackground(Color.white);

    // Must follow the scroll pane's creation, since it sizes that pane's viewport. It must also
    // precede the title below, which depends on the channel counts it sets.
    layoutChannelPanels();

    outerPanel.add(scrollPane);

    JLabel myLabel = getCustomLabel(0);
    myLabel.setVisible(true);
    String labelString = launchBundle.getString("event.and.state");
    // With no event channels, including no channels at all, the title names state channels. The
    // combined title is used only when both kinds are present.
    if (eventChannelCount == 0) {
      labelString = launchBundle.getString("state.channels");
    }
    else if (stateChannelCount == 0) {
      labelString = launchBundle.getString("event.channels");
    }
    myLabel.setText(labelString);

    closeButton.addActionListener(
      new EvtStateCloseListener(this));
  }

  /**
   * Obtains the user selections from the event and state channel specification screen.
   */
  public void getEvtStateUserSelections() {
    OLaunchParameters$OEventChannels evtParms = launchParameters.getEventChannels();
    int nState = 0;
    int nEventState = 0;

    for (int i=0; i<launchParameters.getNumberOfChannels(); i++) {
      OChannel chan = launchParameters.getChannel(i);
      int chantype = chan.getChannelTypeIdentifier();
      // 9 = event channel, 10 = state channel
      if ((chantype == 9) || (chantype == 10)) {
        // Panels were added one per event or state channel, in channel order, so nState indexes
        // them. Adding any other component to channelPanel3 would misalign this lookup.
        JPanel c = (JPanel) channelPanel3.getComponent(nState);
        nState++;

        if (c instanceof LaunchDialogEvtState$JEventChannelPanel) {
          String eName = ((LaunchDialogEvtState$JEventChannelPanel) c).getEventName();
          chan.setEventOrStateName(eName);
          // Each event channel overwrites the single event name, so the last one wins. Values and
          // units are appended per channel.
          evtParms.setEventName(eName);
          evtParms.addEventValue(((LaunchDialogEvtState$JEventChannelPanel) c).getIncrementValue());
          evtParms.addEventUnits(((LaunchDialogEvtState$JEventChannelPanel) c).getEventUnit());
        }
        else if (c instanceof LaunchDialogEvtState$JStateChannelPanel) {
          String stateOpen = ((LaunchDialogEvtState$JStateChannelPanel) c).getStateOpen();
          String stateClose = ((LaunchDialogEvtState$JStateChannelPanel) c).getStateClose();
          String stateName = ((LaunchDialogEvtState$JStateChannelPanel) c).getStateName();
          // The open text is stored as the low description and the close text as the high one.
          chan.setChannelLowDescription(stateOpen);
          chan.setChannelHighDescription(stateClose);

          // state channels are numbered in the order they appear
          nEventState++;
          // device with three state lines
          if (chan.getOLogger().getDevice().getPID() == 280) {
            // For this device the first three state channels fill lines 1 to 3, and any further
            // ones are dropped.
            switch (nEventState) {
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
            // Any other device has one line, so every state channel overwrites line 1 and the last
            // one wins.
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
    // Each panel's initComponents reads these values. initComponents of this dialog resets them
    // first, so values set before it runs are replaced.
    labelWidth = _labelWidth;
    nameColumns = _nameColumns;
    valueColumns = _valueColumns;
  }


  /**
   * Layout the panels for the channels.
   */
  private void layoutChannelPanels() {
    int locY = 0;
    int nChannel = launchParameters.getNumberOfChannels();
    for (int i=0; i<nChannel; i++) {
      OChannel chan = launchParameters.getChannel(i);
      int chantype = chan.getChannelTypeIdentifier();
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
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension prefSize = vwp.getPreferredSize();
    // Caps only the height, at 15% of the screen: 162 pixels on a 1080-pixel-high screen. The
    // width is kept and a shorter preferred height is left alone.
    if (prefSize.getHeight() > (screenSize.getHeight() * 0.15)) {
      vwp.setPreferredSize(new Dimension((int) prefSize.getWidth(), (int)(screenSize.getHeight() * 0.15)));
      vwp.setMaximumSize(new Dimension((int) prefSize.getWidth(), (int)(screenSize.getHeight() * 0.15)));
    }
  }

  /**
   * Adds an event channel to the panel layout.
   */
  protected void addEventChannel(int row, OChannel channel) {
    String firstString = launchBundle.getString("first.letter.in.event");
    String remainString = launchBundle.getString("remainder.of.event");
    boolean top = false; 
    LaunchDialogEvtState$JEventChannelPanel panel = new LaunchDialogEvtState$JEventChannelPanel(this, firstString, remainString, channel.getEventOrStateName(),
                                                      channel.getEventStepValue(), channel.getEventUnits());
    eventChannelCount++; 
    // Only the first panel of each kind shows its column headings.
    if (eventChannelCount == 1) {
      top = true;
    }
    panel.initComponents(top);
    channelPanel3.add(panel,
        makeGridBagConstraints(0, row, 0,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0,0,0,0), 0,0));
  }

  /**
   * Adds a state channel to the panel layout.
   */
  protected void addStateChannel(int row, OChannel channel) {
    // Pre-increment numbers state channels from 1, giving the prefix followed by 1, 2 and so on.
    String defString = launchBundle.getString("prefix.for.state") + (++stateChannelCount);
    boolean top = false; 
    // row counts event rows too, and the state panel derives its logger indexes from it.
    LaunchDialogEvtState$JStateChannelPanel panel = new LaunchDialogEvtState$JStateChannelPanel(this, defString, channel.getEventOrStateName(),
                                                      channel.getChannelLowDescription(), channel.getChannelHighDescription(), row);
    if (stateChannelCount == 1) {
      top = true;
    }
    panel.initComponents(top);
    channelPanel3.add(panel,
        makeGridBagConstraints(0, row, 0,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0,0,0,0), 0,0));
  }

} // LaunchDialogEvtState
