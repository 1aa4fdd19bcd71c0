package Milebex;

import java.util.prefs.Preferences;

/**
 * The licence of the application: a trial that starts at the first run and a key that only the
 * licence check can accept
 */
public class LicenseKey
{
    private static final String TRIAL_START_KEY = "trial_start";
    private static final long TRIAL_PERIOD = 30L * 24 * 60 * 60 * 1000;

    private Preferences prefs;
    private boolean m_bNewInstallation = false;

    public LicenseKey( Preferences prefs )
    {
        this.prefs = prefs;
        // No trial start stored means this is the first run: the trial starts now
        if( prefs.getLong(TRIAL_START_KEY, -1) == -1 )
        {
            m_bNewInstallation = true;
            prefs.putLong(TRIAL_START_KEY, System.currentTimeMillis());
        }
    }

    // A start later than the stored one is ignored, so the trial can end sooner but never last longer
    public void setTrialStart( long millis )
    {
        prefs.putLong(TRIAL_START_KEY, Math.min(millis, prefs.getLong(TRIAL_START_KEY, millis)));
    }

    public boolean isExpired()
    {
        // A clock set back before the trial start does not bring the trial back
        long age = System.currentTimeMillis() - prefs.getLong(TRIAL_START_KEY, 0);
        return age < 0 || age > TRIAL_PERIOD;
    }

    public boolean isNewInstallation()
    {
        return m_bNewInstallation;
    }

    public boolean isTrial()
    {
        return !isValid() && !isExpired();
    }

    // Nothing grants a second trial
    public boolean isRetrial()
    {
        return false;
    }

    // Only the licence check can accept a key, and no key is made or accepted here
    public boolean isValid()
    {
        return false;
    }
}
