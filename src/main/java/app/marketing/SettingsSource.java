package app.marketing;

import kotlinx.coroutines.flow.Flow;

public interface SettingsSource {
    /**
     * Returns the current configuration as a Flow value.
     */
    Flow getConfig();
}
