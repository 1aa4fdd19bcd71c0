package Milebex;

import OLServices.OChannel;
import OLServices.OIntervalItem;
import OLServices.OLaunchParameters;
import OLServices.OLogger;
import OLServices.OnsetSystem;
import java.util.Calendar;
import java.util.prefs.Preferences;
import javax.swing.JLabel;

/**
 * A launch dialog tied to an MilebexFrame. It can prefill launch parameters from the last launch
 * saved in that frame's preferences.
 */
public class LaunchDialog extends ODialog {
   private JLabel hintLabel = new JLabel();
  JLabel statusLabel = new JLabel();
  MilebexFrame parentFrame;
  OLogger logger;
  OnsetSystem onsetSystem;



  /**
   * Set only when a launch of type 3 is restored from preferences.
   */
  private long 	delayTimeMillis;
  /**
   * Set to true by getLPValuesFromPrefs when a restored delayed start lies in the future.
   */
  private boolean dirty;
  
  /**
   * True once getLPValuesFromPrefs has matched the saved product ID to the current logger.
   */
  protected boolean m_bContentsFromLastLaunch;
  
  // Fills the given launch parameters from the last launch stored in the preferences
  public  OLaunchParameters getLPValuesFromPrefs(OLaunchParameters oLPToBeFilled) {
    int lastProduct;

  	// Only "launch_contents" is read from the frame's root node, and every other key lives in the
  	// launch child node. Any value other than 1, including the 0 default when the key is absent,
  	// skips all restoring. parentFrame must be set before this is called, and logger and
  	// onsetSystem are used further down the restore path.
  	Preferences parent = parentFrame.getPreferences();
  	Preferences prefs = parentFrame.getPreferences().node(PreferencesDialog.launchPrefsNode);
  	//If last session launch values are taken...
  	if (parent.getInt("launch_contents", 0) == 1) {
  		// With no saved product ID the default 0 is compared. When the IDs differ, nothing below
  		// runs and the parameters come back untouched.
  		lastProduct = prefs.getInt("launch_logger_pid", 0);
  		//AND the product IDs of last session's and current logger match...
    if (lastProduct == oLPToBeFilled.getProductID()) {
        // This is set as soon as the product IDs match, even if none of the later sections finds
        // data to restore. It is never set back to false here.
        m_bContentsFromLastLaunch = true;
  		OLaunchParameters.OEventChannels ch;
  		//AND current logger has event channels...
  		if ((ch = oLPToBeFilled.getEventChannels()) != null &&
  		//AND the last session's name of event isn't blank...
  		 !prefs.get("launch_event_name", "").equals("")) {
            OChannel ec;
  			//Restore all the event data...
  			ec = oLPToBeFilled.getChannel(1);
  			ec.setEventOrStateName(prefs.get("launch_state1_name", ""));
  			ec.setChannelLowDescription(prefs.get("launch_state1_open", ""));
  			ec.setChannelHighDescription(prefs.get("launch_state1_close", ""));
  			// Channels 2, 3 and 4 are filled in this order. When one lookup throws, it and the
  			// channels after it are left as passed in.
  			try {
  				ec = oLPToBeFilled.getChannel(2);
  				ec.setEventOrStateName(prefs.get("launch_state2_name", ""));
  				ec.setChannelLowDescription(prefs.get("launch_state2_open", ""));
  				ec.setChannelHighDescription(prefs.get("launch_state2_close", ""));
  				ec = oLPToBeFilled.getChannel(3);
  				ec.setEventOrStateName(prefs.get("launch_state3_name", ""));
  				ec.setChannelLowDescription(prefs.get("launch_state3_open", ""));
  				ec.setChannelHighDescription(prefs.get("launch_state3_close", ""));
  				ec = oLPToBeFilled.getChannel(4);
  				ec.setEventOrStateName(prefs.get("launch_event_name", ""));
  				ec.setEventUnits(prefs.get("launch_event_units", ""));
  				// A missing step value is stored as -1.0.
  				ec.setEventStepValue(prefs.getDouble("launch_event_step_value", -1.0));
  			} catch (IndexOutOfBoundsException e) {
  			  //Ignored: the logger has fewer channels than the saved event/state data
  			}
  		}
  		//END event restore

       int savedChannels = prefs.getInt("launch_num_channels", -1);

       // Per-channel data is restored only when the saved channel count equals the current
       // logger's count exactly. The -1 default never equals a list size, so a missing count skips
       // this block and leaves the channels as passed in.
       int oChannels = oLPToBeFilled.getChannels().size();
       // index of the next alarm channel, counted over the alarm-capable channels
       int alarmidx = 0;
     //Grab the channel data, if it exists
       if ( oChannels == savedChannels) {

         // Only indices 0 to 7 have a case, so a channel at index 8 or above keeps its incoming
         // settings. Every case applies the same keys with its own index in the name.
         for (int ii = 0; ii < oChannels; ii++) {
             OChannel tempChannel =  (OChannel) oLPToBeFilled.getChannels().get(ii);
             double alarmvalue = 0;
             double alarmvalue2 = 0;
             boolean scalingEnabled;
  			//Restore everything about the channel and its alarms, if supported
          switch (ii) {
            case 0:

              // The enable key is written out literally here and gives the same string as the
              // "launch_channel_" + ii + "_enable" form in the other cases. A missing flag
              // disables the channel, and a missing sensor index selects 0.
              tempChannel.setEnabled(prefs.getBoolean("launch_channel_0_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_0_selected_sensor", 0));

              if (tempChannel.isAlarmSupported()) {

              		// The alarm channel list is indexed by alarmidx rather than ii because it
              		// holds only the alarm-capable channels. For example, if channel 0 has no
              		// alarm support and channel 1 does, channel 1 reads and writes alarm channel
              		// 0.
              		OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
              		alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
              		// An alarm is enabled only when the saved int is exactly 1, so the -1 default
              		// leaves it disabled. A missing threshold is stored as NaN.
              		tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
              		tempAlarm.setAlarmLow( alarmvalue );

              		// The saved int is narrowed to short here and to byte for the mode below, so
              		// values outside those ranges wrap. The -1 mode default stays -1 after the
              		// cast.
              		tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

              		tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

              		alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
              		tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
              		tempAlarm.setAlarmHigh( alarmvalue );

              		tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));
              		// The mode is read again from the same key, so it ends with the same value as
              		// the earlier call.
              		tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

              		alarmidx++;
              }

              // The flag is assigned inside the condition, so scalingEnabled is true exactly when
              // the saved int is 1, and the setter below always receives true.
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1 ) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                // alarmvalue is reused here only to carry the scaling points. Each missing point
                // comes back as NaN.
                alarmvalue = prefs.getDouble("launch_channel_" + ii + "_scaling_raw1",Double.NaN);
                tempChannel.setFirstRawScalingValue(  alarmvalue   );

                alarmvalue = prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN);
                tempChannel.setSecondRawScalingValue( alarmvalue  );

                alarmvalue = prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN);
                tempChannel.setFirstRealScalingValue( alarmvalue );

                alarmvalue = prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN);
                tempChannel.setSecondRealScalingValue(  alarmvalue );
              }else{
                // When scaling is off, every scaling field is reset to null or NaN so that scaling
                // already on the incoming channel does not carry over.
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 1:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	 OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	 // Case 1 holds its alarm values in alarmvalue2 and otherwise does the same as
                	 // the other cases.
                	 alarmvalue2 = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	 tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	 tempAlarm.setAlarmLow( alarmvalue2);

                	 tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	 tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	 alarmvalue2 = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	 tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	 tempAlarm.setAlarmHigh( alarmvalue2);


                	 tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	 tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	 alarmidx++;

              }

              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 2:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue );

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 3:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue  );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue);

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 4:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue);

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 5:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue);

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 6:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue );
                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue);

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
            case 7:

              tempChannel.setEnabled(prefs.getBoolean("launch_channel_" + ii + "_enable", false) );
              tempChannel.setSensorIndex(prefs.getInt("launch_channel_" + ii + "_selected_sensor", 0));


              if (tempChannel.isAlarmSupported()) {

                	OChannel tempAlarm = oLPToBeFilled.getAlarmChannel(alarmidx);
                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_low_value", Double.NaN);
                	tempAlarm.setLowAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_low_enabled", -1) == 1 );
                	tempAlarm.setAlarmLow( alarmvalue  );

                	tempAlarm.setNumSamplesLowAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_low_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmvalue = prefs.getDouble("launch_channel_" + ii + "_alarm_high_value", Double.NaN);
                	tempAlarm.setHighAlarmEnabled( prefs.getInt("launch_channel_" + ii + "_alarm_high_enabled", -1) == 1);
                	tempAlarm.setAlarmHigh( alarmvalue  );

                	tempAlarm.setNumSamplesHighAlarm((short) prefs.getInt("launch_channel_" + ii + "_alarm_high_samples", 0));

                	tempAlarm.setAlarmMode( (byte) prefs.getInt("launch_channel_" + ii + "_alarm_mode", -1)  );

                	alarmidx++;
              }
              if (scalingEnabled = (prefs.getInt("launch_channel_" + ii + "_scaling_enabled", -1) == 1) ){
                tempChannel.setLinearScaled( scalingEnabled );
                tempChannel.setScaledChannelName( prefs.get("launch_channel_" + ii + "_scaling_name", ""));
                tempChannel.setScaledUnits( prefs.get("launch_channel_" + ii + "_scaling_units", "") );

                tempChannel.setFirstRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw1", Double.NaN)   );
                tempChannel.setSecondRawScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_raw2", Double.NaN) );

                tempChannel.setFirstRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled1", Double.NaN) );
                tempChannel.setSecondRealScalingValue(  prefs.getDouble("launch_channel_" + ii + "_scaling_scaled2", Double.NaN) );
              }else{
                tempChannel.setLinearScaled( false );
                tempChannel.setScaledChannelName( null );
                tempChannel.setScaledUnits( null );
                tempChannel.setFirstRawScalingValue( Double.NaN );
                tempChannel.setSecondRawScalingValue( Double.NaN );
                tempChannel.setFirstRealScalingValue( Double.NaN );
                tempChannel.setSecondRealScalingValue( Double.NaN );
              }
              break;
          }
         }
      }

      //Restore the intervals
     int savedIntervals;
     savedIntervals = prefs.getInt("launch_num_intervals", -1);

     // Intervals are restored only for a saved count from 0 up to the logger's maximum. A missing
     // count reads -1 and keeps the incoming list. A count of 0 clears the list and leaves it
     // empty.
     if (savedIntervals <= logger.getMaxIntervals()  && savedIntervals >= 0) {
       // The list is cleared first so the restored items replace the incoming ones instead of
       // being appended after them.
       oLPToBeFilled.getIntervals().clear();
       double logintvSeconds = 1;
       int logintvTicks = -1;
       int intervalCount = -1;

       String intvDesc = "";


       for (int tagttt = 0; tagttt < savedIntervals; tagttt++) {

    	   // Each case reads the keys that carry its own interval index.
    	   switch (tagttt) {
    	   case 0:
    		   logintvSeconds =  prefs.getDouble("launch_intv0_logintvseconds", -1);
    		   logintvTicks = prefs.getInt("launch_intv0_logintvseconds", -1);
    		   intervalCount = prefs.getInt("launch_intv0_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv0_intvdescription", "");
    		   break;
    	   case 1:
    		   logintvSeconds =  prefs.getDouble("launch_intv1_logintvseconds", -1);
    		   logintvTicks = prefs.getInt("launch_intv1_logintvseconds", -1);
    		   intervalCount = prefs.getInt("launch_intv1_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv1_intvdescription", "");
    		   break;
    	   case 2:
    		   logintvSeconds =  prefs.getDouble("launch_intv2_logintvseconds", -1);
    		   logintvTicks = prefs.getInt("launch_intv2_logintvseconds", -1);
    		   intervalCount = prefs.getInt("launch_intv2_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv2_intvdescription", "");
    		   break;
    	   case 3:
    		   logintvSeconds =  prefs.getDouble("launch_intv3_logintvseconds", -1);
    		   logintvTicks = prefs.getInt("launch_intv3_logintvseconds", -1);
    		   intervalCount = prefs.getInt("launch_intv3_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv3_intvdescription", "");
    		   break;
    	   case 4:
    		   logintvSeconds =  prefs.getDouble("launch_intv4_logintvseconds", -1);
    		   logintvTicks = prefs.getInt("launch_intv4_logintvseconds", -1);
    		   intervalCount = prefs.getInt("launch_intv4_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv4_intvdescription", "");
    		   break;
    	   case 5:
    		   logintvSeconds =  prefs.getDouble("launch_intv5_logintvseconds", -1);
    		   logintvTicks = prefs.getInt("launch_intv5_logintvseconds", -1);
    		   intervalCount = prefs.getInt("launch_intv5_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv5_intvdescription", "");
    		   break;
    	   case 6:
    		   logintvSeconds =  prefs.getDouble("launch_intv6_logintvseconds", -1);
    		   logintvTicks = prefs.getInt("launch_intv6_logintvseconds", -1);
    		   intervalCount = prefs.getInt("launch_intv6_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv6_intvdescription", "");
    		   break;
    	   case 7:
    		   logintvSeconds =  prefs.getDouble("launch_intv7_logintvseconds", -1);
    		   logintvTicks = prefs.getInt("launch_intv7_logintvseconds", -1);
    		   intervalCount = prefs.getInt("launch_intv7_samplestotake", -1);
    		   intvDesc = prefs.get("launch_intv7_intvdescription", "");
    		   break;
    	   }
    	   // Creates a new OInterval Item with the preferences data
           OIntervalItem oii = new OIntervalItem(logintvSeconds, logintvTicks, intervalCount);
           oii.setIntervalDescription(intvDesc);
           oLPToBeFilled.getIntervals().add(oii);
       }
     }

      int lastmode = -1;

      // -1 means no launch type was saved. In that case the incoming launch type is kept.
      lastmode = prefs.getInt("launch_type_of_launch", -1);
      if(lastmode != -1){

         oLPToBeFilled.setLaunchType( lastmode );

         // Launch type 3 is the only one that reads a saved delay time. The value is kept in
         // delayTimeMillis even when it is already in the past.
         if (lastmode == 3) {
            delayTimeMillis = prefs.getLong("launch_delay_time", -1);
            // For date check
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(delayTimeMillis);
            onsetSystem.writeLoggingMessage("Cal generated");
            // dirty becomes true only when the saved delay lies after the current time. A missing
            // delay reads -1, which is before now, so dirty stays as it was. Nothing here sets it
            // back to false.
            if (cal.after(Calendar.getInstance()))
                dirty = true;

         }
      }

     // Wrapping is overwritten every time, and a missing key turns it off.
     oLPToBeFilled.setWrapEnabled( prefs.getBoolean("launch_wrap_enabled", false) );
     String notes;
     // An empty saved note keeps whatever notes the parameters already carry.
     if (!(notes = prefs.get("launch_deployment_notes", "")).equals("") ){
        oLPToBeFilled.setDeployNotes( notes );
     }
       // Sub-interval and battery logging are always overwritten, falling back to 0 and false.
       oLPToBeFilled.setSubInterval(prefs.getInt("launch_sampling_intvl", 0));
       oLPToBeFilled.setLogBattery(prefs.getBoolean("launch_log_battery", false));
      }
  	}
    // The same object that was passed in is returned, modified in place.
    return oLPToBeFilled;
  }
  
  
}
