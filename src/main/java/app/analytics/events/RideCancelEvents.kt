package app.analytics.events

/** The ride was cancelled without a reason, or by the passenger. */
object RideCancelNoReason : NamedAnalyticsEvent("ride_cancel_no_reason")

/** The ride was cancelled because the driver did not accept it in time. */
object RideCancelDriverNotAcceptedInTime : NamedAnalyticsEvent("ride_cancel_driver_not_accepted_in_time")

/** The driver cancelled the ride. */
object RideCancelDriverCancelled : NamedAnalyticsEvent("ride_cancel_driver_cancelled")

/** The driver rejected the ride. */
object RideCancelDriverRejects : NamedAnalyticsEvent("ride_cancel_driver_rejects")

/** The ride request was outdated. */
object CancelRequestOutdated : NamedAnalyticsEvent("cancel_request_outdated")

/** No stations were found for the ride. */
object CancelNoStations : NamedAnalyticsEvent("cancel_no_stations")

/** The ride could not be saved. */
object RideCancelTransactionalSaveFailed : NamedAnalyticsEvent("ride_cancel_transactional_save_failed")

/** The ride was cancelled for an unknown reason. */
object RideCancelUnknownReason : NamedAnalyticsEvent("ride_cancel_unknown_reason")

/** No task list was found for the ride. */
object CancelNoTasklist : NamedAnalyticsEvent("cancel_no_tasklist")
