/*
 * Sends analytics events and user properties to whichever tracking destination the shared
 * TrackingHost's controller holds at the moment of the call. The destination is read again on
 * every call, so a consent change applies from the next event. AnalyticsLogger only forwards to
 * the event function.
 */
package di.analytics

import app.analytics.events.AnalyticsPayload
import app.analytics.events.NamedValue
import app.analytics.events.Trackable
import app.analytics.properties.UserPropertyValue
import userproperties.UserProperty

fun <E> logEvent(
    event: E,
    data: List<NamedValue> = emptyList()
) where E : Trackable {
    // Throws if TrackingHost.InstanceHolder.instance was never assigned, since it is lateinit.
    TrackingHost.InstanceHolder.instance
        .controller2.sinkReference
        .get()
        .trackEvent(AnalyticsPayload(event, data))
}

fun <P : UserProperty> setUserProperty(userProperty: P) {
    return TrackingHost
        .InstanceHolder.instance
        .controller2.sinkReference
        .get()
        .trackUserProperty(UserPropertyValue(userProperty))
}

/** The event logger under the name the screens call it by. */
object AnalyticsLogger {
    fun logEvent(event: Trackable) = di.analytics.logEvent(event)

    fun logEvent(event: Trackable, data: List<NamedValue>) = di.analytics.logEvent(event, data)

    /** Same as [logEvent]. */
    fun track(event: Trackable) = di.analytics.logEvent(event)
}
