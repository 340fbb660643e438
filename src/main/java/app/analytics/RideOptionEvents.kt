package app.analytics

import app.analytics.events.NamedAnalyticsEvent
import app.analytics.events.NamedValue

/** The events of the options sheet (app.offers.bottomsheet.OptionsContent). */
object AnalyticsEvent {
    /** The user changed a ride option: sent with its [RideOptionIdProperty] and [RideOptionValueProperty]. */
    data object RideOptionChanged : NamedAnalyticsEvent("ride_option_changed")
}

typealias AnalyticsProperty = NamedValue

class RideOptionIdProperty(id: String) : NamedValue("ride_option_id", id)

class RideOptionValueProperty(value: Any) : NamedValue("ride_option_value", value)
