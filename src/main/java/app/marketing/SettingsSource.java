package app.marketing;

import Uh.g_2;

public interface SettingsSource {
    /**
     * Returns the current configuration as a g_2 value.
     */
    g_2 getConfig();
}
