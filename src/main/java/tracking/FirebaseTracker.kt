/*
 * Sends analytics to Firebase Analytics after validation. Each event or user property first goes
 * through the EventValidator and is dropped with a warning if rejected. Events flagged raw are
 * sent as a screen_view event that carries their name as screen_name. All other events are sent
 * under their own name, with their data entries as bundle parameters.
 */
package tracking

import userproperties.UserProperty
import app.analytics.events.AnalyticsPayload
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import logging.LogLevel
import logging.Logger

internal class FirebaseTracker(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val eventValidator: EventValidator
) : TrackingDestination {

    private fun logEvent(event: AnalyticsPayload) {
        val eventName = event.eventName
        val params = when {
            // When there are no data entries, null is passed instead of an empty bundle.
            event.data.isEmpty() -> null
            else -> bundleOf(*event.data.map { it.name to it.value }.toTypedArray())
        }
        firebaseAnalytics.logEvent(eventName, params)
    }

    private fun logScreenView(event: AnalyticsPayload) {
        // Only the name is sent for raw events; any data entries they carry are dropped.
        firebaseAnalytics.logEvent("screen_view", bundleOf("screen_name" to event.eventName))
    }

    override fun trackEvent(event: AnalyticsPayload) {
        if (!eventValidator.isValidEvent(event)) {
            if (Logger.instance.isLoggable(LogLevel.WARN)) {
                Logger.instance.warn(this, "Skipping invalid Tracking Event: ${event.eventName}", null)
            }
            return
        }
        if (Logger.instance.isLoggable(LogLevel.DEBUG)) {
            Logger.instance.info(this, "Sending tracked Event to Firebase: ${event.eventName}")
        }
        when {
            event.raw -> logScreenView(event)
            else -> logEvent(event)
        }
    }

    override fun trackUserProperty(userProperty: UserProperty) {
        if (!eventValidator.isValidUserProperty(userProperty)) {
            if (Logger.instance.isLoggable(LogLevel.WARN)) {
                Logger.instance.warn(this, "Skipping invalid Tracking User Property: ${userProperty.name}", null)
            }
            return
        }

        if (Logger.instance.isLoggable(LogLevel.DEBUG)) {
            Logger.instance.info(this, "Sending tracked User Property to Firebase: ${userProperty.name}")
        }
        // The name and value have already passed the validator's length, prefix and character
        // checks at this point.
        firebaseAnalytics.setUserProperty(userProperty.name, userProperty.value)
    }

}
