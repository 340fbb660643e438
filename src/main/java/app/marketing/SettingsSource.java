package app.marketing;

import kotlinx.coroutines.flow.Flow;

public interface SettingsSource {
    /**
     * Returns the current configuration as a Flow value.
     */
    Flow getConfig();

    /**
     * The ids of the messages that push or in-app links open; navigation shows each in the message center.
     */
    Flow<String> messageDestinations();
}
