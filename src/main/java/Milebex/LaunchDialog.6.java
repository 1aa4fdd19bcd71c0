package Milebex;

import OLServices.OChannel;
import OLServices.OIntervalItem;
import OLServices.OLaunchParameters;
import OLServices.OLaunchParameters.OEventChannels;
import java.util.prefs.Preferences;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

//----------------------------------------------------------------------------
public class LaunchDialog extends ODialog
{
    private JLabel hintLabel = new JLabel();
	JLabel statusLabel = new JLabel();
    private JCheckBox wrapCheckBox;

    /** Frame whose preferences store the launch settings */
    MilebexFrame parentFrame;

	/**
	 * Save the given launch parameters to the application preferences
	 */
	public void updatePrefs(OLaunchParameters lp)
	{
		// Saves the launch settings under the launch node of the parent frame's preferences.
		// parentFrame must be set before this is called. Keys are written one by one and no flush
		// is made here, so persisting them is left to the Preferences implementation.
		Preferences prefsRoot = parentFrame.getPreferences();
		Preferences prefs;          //General launch prefs (product id, etc.)
		Preferences prefsChannel;   //Parameters for a single channel

		//Store the parameters for this launch
		prefs = prefsRoot.node(PreferencesDialog.LAUNCH_PREFS_NODE);

		// The product id is saved as is, with no check.
		int productID = lp.getProductID();
		prefs.putInt("launch_logger_pid", productID);

		OEventChannels ec = lp.getEventChannels();
		// With no event channels, every event and state key is still written, so older event
		// settings don't survive. The step value uses -1.0 as its sentinel, not NaN as the channel
		// doubles do.
		if (ec == null)
		{
			prefs.put("launch_event_name", "");
			prefs.put("launch_event_units", "");
			prefs.putDouble("launch_event_step_value", -1.0);
			prefs.put("launch_state1_name", "");
			prefs.put("launch_state1_open", "");
			prefs.put("launch_state1_close", "");
			prefs.put("launch_state2_name", "");
			prefs.put("launch_state2_open", "");
			prefs.put("launch_state2_close", "");
			prefs.put("launch_state3_name", "");
			prefs.put("launch_state3_open", "");
			prefs.put("launch_state3_close", "");
		}
		else
		{
			prefs.put("launch_event_name", ec.getEventName());
			prefs.put("launch_event_units", ec.getEventUnits());
			prefs.putDouble("launch_event_step_value", ec.getEventStepValue());
			prefs.put("launch_state1_name", ec.getState1Name());
			prefs.put("launch_state1_open", ec.getLine1Open());
			prefs.put("launch_state1_close", ec.getLine1Close());
			prefs.put("launch_state2_name", ec.getState2Name());
			prefs.put("launch_state2_open", ec.getLine2Open());
			prefs.put("launch_state2_close", ec.getLine2Close());
			prefs.put("launch_state3_name", ec.getState3Name());
			prefs.put("launch_state3_open", ec.getLine3Open());
			prefs.put("launch_state3_close", ec.getLine3Close());
		}

		//Save channel configuration to the launch prefs
		int numChan = lp.getChannels().size();

		prefs.putInt("launch_num_channels", numChan);
		// These values live outside the loop, but every branch below assigns each of them. No
		// value from one slot carries into the next.
		int selectedSensorIdx = 0;
		boolean bEnabled = false;
		int channelEnable = 0;
		int alarmLowEnable = -1;
		int alarmHighEnable = -1;
		// These are shorts and alarmMode is a byte. putInt widens them, so the byte sentinel -1 is
		// stored as the int -1.
		short numSamplesLowAlarm = 0;
		short numSamplesHighAlarm = 0;
		byte alarmMode = -1;
		double alarmLow = Double.NaN;
		double alarmHigh = Double.NaN;
		int linearScaleEnable = -1;
		String scaledChannelName = "";
		String scaledUnits = "";
		double firstRawScalingValue = Double.NaN;
		double secondRawScalingValue = Double.NaN;
		double firstRealScalingValue = Double.NaN;
		double secondRealScalingValue = Double.NaN;
		int numAlarmChannels = 0;

		//Enable info for eight channels
		for(int i=0; i<8; i++)
		{
			//If the current channel is not configured then set defaults
			if (i > numChan - 1)
			{
				bEnabled = false;
				selectedSensorIdx = 0;
				// The int sentinels mean -1 for not supported or no channel, 0 for disabled and 1
				// for enabled. Readers must keep -1 distinct from 0.
				alarmLowEnable = -1;
				alarmHighEnable = -1;
				numSamplesLowAlarm = 0;
				numSamplesHighAlarm = 0;
				alarmMode = -1;
				// NaN marks an unset double. Preferences stores doubles as text, so NaN is saved
				// and read back as NaN.
				alarmLow = Double.NaN;
				alarmHigh = Double.NaN;
				linearScaleEnable = -1;
				scaledChannelName = "";
				scaledUnits = "";
				firstRawScalingValue = Double.NaN;
				secondRawScalingValue = Double.NaN;
				firstRealScalingValue = Double.NaN;
				secondRealScalingValue = Double.NaN;
			}
			else
			{
				// The list is cast per element, so each entry must be an OChannel.
				OChannel chan = (OChannel)(lp.getChannels().get(i));
				bEnabled = chan.isEnabled();
				selectedSensorIdx = chan.getSensorIndex();

				if (chan.isAlarmSupported())
				{
					// Alarm channels are counted separately from channels. Only a channel that
					// supports alarms takes the next alarm index, so with alarms on channels 0 and
					// 2 those map to alarm channels 0 and 1.
					OChannel ac =
							lp.getAlarmChannel(numAlarmChannels++);
					alarmLowEnable = (ac.isLowAlarmEnabled() ? 1 : 0);
					alarmHighEnable = (ac.isHighAlarmEnabled() ? 1 : 0);
					numSamplesLowAlarm = ac.getNumSamplesLowAlarm();
					numSamplesHighAlarm = ac.getNumSamplesHighAlarm();
					alarmMode = ac.getAlarmMode();
					alarmLow = ac.getAlarmLow();
					alarmHigh = ac.getAlarmHigh();
				}
				else
				{
					// A configured channel without alarm support stores the same sentinels as an
					// empty slot. Only scaling and sensor fields tell them apart.
					alarmLowEnable = -1;
					alarmHighEnable = -1;
					numSamplesLowAlarm = 0;
					numSamplesHighAlarm = 0;
					alarmMode = -1;
					alarmLow = Double.NaN;
					alarmHigh = Double.NaN;
				}
				// For a configured channel this is only 0 or 1. The value -1 appears only for
				// empty slots.
				linearScaleEnable = (chan.isLinearScaled() ? 1 : 0);
				if (linearScaleEnable == 0)
				{
					scaledChannelName = "";
					scaledUnits = "";
					firstRawScalingValue = Double.NaN;
					secondRawScalingValue = Double.NaN;
					firstRealScalingValue = Double.NaN;
					secondRealScalingValue = Double.NaN;
				}
				else
				{
					scaledChannelName = chan.getScaledChannelName();
					scaledUnits = chan.getScaledUnits();
					firstRawScalingValue = chan.getFirstRawScalingValue();
					secondRawScalingValue = chan.getSecondRawScalingValue();
					firstRealScalingValue = chan.getFirstRealScalingValue();
					secondRealScalingValue = chan.getSecondRealScalingValue();
				}
			}

		    // Each case writes the same sixteen keys. A new channel field needs a key added in all
		    // eight cases and a matching default in both reset branches. The default case cannot
		    // run, since i stays below 8.
		    switch(i)
			{
				// Every channel writes into the same launch node. The channel number lives only in
				// the key name, so a key must keep its index text to stay paired with its slot.
				case 0:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_0_enable", bEnabled);
							prefsChannel.putInt("launch_channel_0_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_0_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_0_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_0_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_0_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_0_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_0_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_0_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_0_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_0_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_0_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_0_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_0_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_0_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_0_scaling_scaled2", secondRealScalingValue);
							break;
				case 1:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_1_enable", bEnabled);
							prefsChannel.putInt("launch_channel_1_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_1_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_1_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_1_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_1_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_1_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_1_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_1_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_1_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_1_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_1_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_1_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_1_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_1_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_1_scaling_scaled2", secondRealScalingValue);
							break;
				case 2:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_2_enable", bEnabled);
							prefsChannel.putInt("launch_channel_2_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_2_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_2_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_2_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_2_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_2_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_2_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_2_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_2_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_2_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_2_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_2_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_2_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_2_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_2_scaling_scaled2", secondRealScalingValue);
							break;
				case 3:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_3_enable", bEnabled);
							prefsChannel.putInt("launch_channel_3_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_3_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_3_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_3_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_3_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_3_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_3_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_3_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_3_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_3_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_3_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_3_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_3_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_3_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_3_scaling_scaled2", secondRealScalingValue);
							break;
				case 4:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_4_enable", bEnabled);
							prefsChannel.putInt("launch_channel_4_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_4_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_4_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_4_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_4_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_4_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_4_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_4_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_4_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_4_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_4_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_4_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_4_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_4_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_4_scaling_scaled2", secondRealScalingValue);
							break;
				case 5:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_5_enable", bEnabled);
							prefsChannel.putInt("launch_channel_5_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_5_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_5_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_5_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_5_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_5_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_5_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_5_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_5_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_5_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_5_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_5_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_5_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_5_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_5_scaling_scaled2", secondRealScalingValue);
							break;
                case 6:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_6_enable", bEnabled);
							prefsChannel.putInt("launch_channel_6_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_6_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_6_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_6_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_6_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_6_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_6_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_6_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_6_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_6_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_6_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_6_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_6_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_6_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_6_scaling_scaled2", secondRealScalingValue);
							break;
                case 7:		prefsChannel = prefs;
							prefsChannel.putBoolean("launch_channel_7_enable", bEnabled);
							prefsChannel.putInt("launch_channel_7_selected_sensor", selectedSensorIdx);
							prefsChannel.putInt("launch_channel_7_alarm_low_enabled", alarmLowEnable);
							prefsChannel.putInt("launch_channel_7_alarm_high_enabled", alarmHighEnable);
							prefsChannel.putInt("launch_channel_7_alarm_low_samples", numSamplesLowAlarm);
							prefsChannel.putInt("launch_channel_7_alarm_high_samples", numSamplesHighAlarm);
							prefsChannel.putInt("launch_channel_7_alarm_mode", alarmMode);
							prefsChannel.putDouble("launch_channel_7_alarm_low_value", alarmLow);
							prefsChannel.putDouble("launch_channel_7_alarm_high_value", alarmHigh);
							prefsChannel.putInt("launch_channel_7_scaling_enabled", linearScaleEnable);
							prefsChannel.put("launch_channel_7_scaling_name", scaledChannelName);
							prefsChannel.put("launch_channel_7_scaling_units", scaledUnits);
							prefsChannel.putDouble("launch_channel_7_scaling_raw1", firstRawScalingValue);
							prefsChannel.putDouble("launch_channel_7_scaling_raw2", secondRawScalingValue);
							prefsChannel.putDouble("launch_channel_7_scaling_scaled1", firstRealScalingValue);
							prefsChannel.putDouble("launch_channel_7_scaling_scaled2", secondRealScalingValue);
							break;
				default:  	//This should never happen
							break;
		    }
		}

		//Save launch intervals configuration to launch prefs
		if (lp.getLaunchDescription().equals(""))
		{
			prefs.put("launch_description", "---------------------------------------------");
		}
		else
		{
			prefs.put("launch_description", lp.getLaunchDescription());
		}

		int numIntervals = lp.getIntervals().size();

		prefs.putInt("launch_num_intervals", numIntervals);
		double logIntvSeconds = 0.0;
		double sampleIntvSeconds = 0.0;
		int samplesToTake = 0;
		// Starts as null but is assigned on both branches before the put. Preferences.put rejects
		// a null value, so an empty slot must keep the empty string.
		String intvDescription = null;
		OIntervalItem ii = null;
		for(int i=0; i<8; i++)
		{
			// Interval slots follow the same rule as channels. Eight slots are always written, and
			// unused ones get -1 and an empty description. Intervals past the eighth are not
			// saved.
			if (i > numIntervals - 1)
			{
				logIntvSeconds = -1.0;
				sampleIntvSeconds = -1.0;
				samplesToTake = -1;
				intvDescription = "";
			}
			else
			{
				// Each interval entry must be an OIntervalItem.
				ii = (OIntervalItem)(lp.getIntervals().get(i));
				logIntvSeconds = ii.getLogIntervalSeconds();
				sampleIntvSeconds = ii.getSampleIntervalSeconds();
				samplesToTake = ii.getSamplesToTake();
				intvDescription = ii.getIntervalDescription();
			}

			switch(i)
			{
				case 0:		prefs.putDouble("launch_intv0_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv0_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv0_samplestotake", samplesToTake);
							prefs.put("launch_intv0_intvdescription", intvDescription);
							break;
				case 1:		prefs.putDouble("launch_intv1_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv1_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv1_samplestotake", samplesToTake);
							prefs.put("launch_intv1_intvdescription", intvDescription);
							break;
				case 2:		prefs.putDouble("launch_intv2_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv2_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv2_samplestotake", samplesToTake);
							prefs.put("launch_intv2_intvdescription", intvDescription);
							break;
				case 3:		prefs.putDouble("launch_intv3_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv3_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv3_samplestotake", samplesToTake);
							prefs.put("launch_intv3_intvdescription", intvDescription);
							break;
				case 4:		prefs.putDouble("launch_intv4_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv4_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv4_samplestotake", samplesToTake);
							prefs.put("launch_intv4_intvdescription", intvDescription);
							break;
				case 5:		prefs.putDouble("launch_intv5_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv5_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv5_samplestotake", samplesToTake);
							prefs.put("launch_intv5_intvdescription", intvDescription);
							break;
				case 6:		prefs.putDouble("launch_intv6_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv6_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv6_samplestotake", samplesToTake);
							prefs.put("launch_intv6_intvdescription", intvDescription);
							break;
				case 7:		prefs.putDouble("launch_intv7_logintvseconds", logIntvSeconds);
							prefs.putDouble("launch_intv7_sampleintvseconds", sampleIntvSeconds);
							prefs.putInt("launch_intv7_samplestotake", samplesToTake);
							prefs.put("launch_intv7_intvdescription", intvDescription);
							break;
				default:  //This should never happen
							break;
		    }
	    }

		//Save type of launch to launch prefs
		prefs.putInt("launch_type_of_launch", lp.getLaunchType());

		//For launch type 3 save the delay time to the prefs
		if (lp.getLaunchType() == 3)
	    {
			prefs.putLong("launch_delay_time", lp.getNewLaunchTime().getTimeInMillis());
		}
		else
		{
			prefs.putLong("launch_delay_time", -1);
		}

		//Save Wrap and Notes options to launch prefs
		prefs.putBoolean("launch_wrap_enabled", lp.getWrapEnabled());
		// Preferences.put throws on a null value, so null notes are skipped. In that case the
		// notes saved by an earlier launch stay in place unchanged.
		if (lp.getDeployNotes() != null)
		{
			prefs.put("launch_deployment_notes", lp.getDeployNotes());
		}

		//Save sampling interval and log battery options to launch prefs
		prefs.putInt("launch_sampling_intvl", lp.getSubInterval());
		prefs.putBoolean("launch_log_battery", lp.getLogBattery());

	} //updatePrefs()

	//------------------------------------------------------------------------

} // class
