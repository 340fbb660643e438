package app.analytics.events

/** The back button on the ride details screen was tapped. */
object RideDetailsBackFabTap : NamedAnalyticsEvent("ride_details_back_fab_tap")

/** The cancel button on the ride details screen was tapped. */
object RideDetailsCancelRideCtaTap : NamedAnalyticsEvent("ride_details_cancel_ride_cta_tap")
