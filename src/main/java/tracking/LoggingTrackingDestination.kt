/*
 * Discards every event and user property, so nothing reaches an analytics backend. When debug
 * logging is enabled, it writes only their names to the log at info level.
 */
package tracking

import userproperties.UserProperty
import app.analytics.events.AnalyticsPayload
import logging.LogLevel
import logging.Logger

internal data object LoggingTrackingDestination : TrackingDestination {
    override fun trackEvent(event: AnalyticsPayload) {
        if (Logger.instance.isLoggable(LogLevel.DEBUG)) {
            Logger.instance.info(this, "Not Tracking: ${event.eventName}")
        }
    }

    override fun trackUserProperty(userProperty: UserProperty) {
        if (Logger.instance.isLoggable(LogLevel.DEBUG)) {
            Logger.instance.info(this, "Not Tracking: ${userProperty.name}")
        }
    }
}
