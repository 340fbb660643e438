package tracking

import app.analytics.events.AnalyticsPayload
import userproperties.UserProperty

/** Where tracked events and user properties go (Firebase, or only the log). */
interface TrackingDestination {
    fun trackEvent(event: AnalyticsPayload)

    fun trackUserProperty(userProperty: UserProperty)
}
