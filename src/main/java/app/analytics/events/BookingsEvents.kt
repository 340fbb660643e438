package app.analytics.events

/** The bookings screen's tabs: upcoming, past and failed payments were shown. */
object BookedRidesActiveScreen : NamedAnalyticsEvent("booked_rides_active_screen")
object BookedRidesOutstandingScreen : NamedAnalyticsEvent("booked_rides_outstanding_screen")

/** The bookings screen's back button and tab bar were tapped. */
object MenuBookedRidesBackCtaTap : NamedAnalyticsEvent("menu_booked_rides_back_cta_tap")
object MenuBookedRidesActiveTapbar : NamedAnalyticsEvent("menu_booked_rides_active_tapbar_tap")
object MenuBookedRidesFinishedTapbarTap : NamedAnalyticsEvent("menu_booked_rides_finished_tapbar_tap")
object MenuBookedRidesOutstandingTapbarTap : NamedAnalyticsEvent("menu_booked_rides_outstanding_tapbar_tap")

/** A booked ride, its options and the options' entries were tapped in the upcoming or past list. */
object MenuBookedRidesActiveCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_cta_tap")
object MenuBookedRidesFinishedCtaTap : NamedAnalyticsEvent("menu_booked_rides_finished_cta_tap")
object MenuBookedRidesActiveMoreCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_more_cta_tap")
object FinishedMoreCtaTap : NamedAnalyticsEvent("menu_booked_rides_finished_more_cta_tap")
object MenuBookedRidesActiveCancelCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_cancel_cta_tap")
object MenuBookedRidesActiveCloseCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_close_cta_tap")
object MenuBookedRidesPastCloseCtaTap : NamedAnalyticsEvent("menu_booked_rides_past_close_cta_tap")
object MenuBookedRidesActiceSuppCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_support_cta_tap")
object MenuBookedRidesActiveRebookCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_rebook_cta_tap")
object MenuBookedRidesPastRebookCtaTap : NamedAnalyticsEvent("menu_booked_rides_past_rebook_cta_tap")
object MenuBookedRidesActiveReturnCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_return_cta_tap")
object MenuBookedRidesActiveTomCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_tomorrow_cta_tap")
object MenuBookedRidesActiveWeekCtaTap : NamedAnalyticsEvent("menu_booked_rides_active_week_cta_tap")
object PastWeekCtaTapEvent : NamedAnalyticsEvent("menu_booked_rides_past_week_cta_tap")
object MenuBookedRidesPastReceiptCtaTap : NamedAnalyticsEvent("menu_booked_rides_past_receipt_cta_tap")
object MenuBookedRidesPastPtCtaTap : NamedAnalyticsEvent("menu_booked_rides_past_pt_ticket_cta_tap")

/** A ride series: opened from the list, its back button, one of its rides, its cancellation. */
object MenuBookedRidesActiveSeriesDetail : NamedAnalyticsEvent("menu_booked_rides_active_series_detail")
object MenuBookedRidesActiveSeriesBack : NamedAnalyticsEvent("menu_booked_rides_active_series_back")
object MenuBookedRidesActiveSeriesRide : NamedAnalyticsEvent("menu_booked_rides_active_series_ride")
object MenuBookedRidesSeriesCancel : NamedAnalyticsEvent("menu_booked_rides_series_cancel")
