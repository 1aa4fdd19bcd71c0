package Milebex;

import java.util.prefs.Preferences;

/**
 * The licence of the application: a trial that starts at the first run and a key that only the
 * licence check can accept
 */
public class LicenseKey
{
    private static final String TRIAL_START_KEY = "trial_start";
    private static final String LAST_SEEN_KEY = "trial_last_seen";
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

    public boolean isExpired()
    {
        // The age is taken from the latest time seen, so a clock set back does not bring the trial back
        long now = Math.max(System.currentTimeMillis(), prefs.getLong(LAST_SEEN_KEY, 0));
        prefs.putLong(LAST_SEEN_KEY, now);
        long age = now - prefs.getLong(TRIAL_START_KEY, 0);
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
