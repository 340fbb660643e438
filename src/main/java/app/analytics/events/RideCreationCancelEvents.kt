package app.analytics.events

/** A ride in creation was cancelled at a stage of its own (the cancel stages of RideStatus.CancelledStatus). */
object RideDetailsCancelGeneral : NamedAnalyticsEvent("ride_details_cancel_general")

/** A booked ride was cancelled. */
object RideDetailsCancelCtaTapEvent : NamedAnalyticsEvent("ride_details_cancel_cta_tap")

/** A ride was cancelled while its offer was shown. */
object CancelOfferedRide : NamedAnalyticsEvent("cancel_offered_ride")

/** A ride was cancelled while a vehicle was searched for it. */
object CancelSearchedRide : NamedAnalyticsEvent("cancel_searched_ride")

/** A ride was cancelled after the pickup. */
object RideCancelAfterPickupEvent : NamedAnalyticsEvent("ride_cancel_after_pickup")

/** A ride was cancelled while it waited for the driver. */
object CancelStatusAwaitingDriver : NamedAnalyticsEvent("cancel_status_awaiting_driver")

/** A ride expired before it could be applied. */
object RideCancelExpiredRide : NamedAnalyticsEvent("ride_cancel_expired_ride")

/** A ride was filtered out in favour of a parallel request. */
object CancelParallelFilter : NamedAnalyticsEvent("cancel_parallel_filter")
