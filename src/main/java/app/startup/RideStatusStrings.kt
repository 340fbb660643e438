package app.startup

import com.dormeria.R

/** The ride status screen's texts, under the names its mappers read them by. */
object StartupIds {
    @JvmField val share_ride_information_text = R.string.share_ride_information_text
    @JvmField val booking_ride_eta_known = R.string.booking_ride_eta_known
    @JvmField val booking_ride_eta_positive = R.string.booking_ride_eta_positive
    @JvmField val booking_ride_completed = R.string.booking_ride_completed
    @JvmField val booking_ride_waiting = R.string.booking_ride_waiting
    @JvmField val booking_ride_arriving = R.string.booking_ride_arriving
    @JvmField val booking_ride_cancelled = R.string.booking_ride_cancelled
}

/** The ride status header's plural texts. */
object Modifier {
    @JvmField val dropoff_eta_short = R.plurals.dropoff_eta_short
    @JvmField val pickup_distance_short = R.plurals.pickup_distance_short
}

/** The ride status banner's plural texts. */
object Plurals {
    @JvmField val minutes = R.plurals.ride_status_minutes
}

/** The text of an itinerary hop's vehicle: its model and licence plate. */
object VehicleIcons {
    @JvmField val vehicle = R.string.itinerary_vehicle
}

/** The ride's ticket messages. */
object ErrorStrings {
    @JvmField val ticket_cancelled = R.string.ride_ticket_cancelled
    @JvmField val ticket_issued = R.string.ride_ticket_issued
}
