package app.marketing;

import kotlinx.coroutines.flow.Flow;

public interface SettingsSource {
    /**
     * The message center destinations (message ids) that the marketing tool asks the app to open.
     */
    Flow<String> messageDestinations();
}
