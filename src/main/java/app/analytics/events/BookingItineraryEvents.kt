package app.analytics.events

/** A tap on the walk to the pickup of a booking's itinerary (app.itinerary.ItineraryWalk). */
data object BookingPickupCtaTap : NamedAnalyticsEvent("booking_pickup_cta_tap")

/** A tap on the walk from the dropoff of a booking's itinerary. */
data object BookingDropoffCtaTap : NamedAnalyticsEvent("booking_dropoff_cta_tap")
