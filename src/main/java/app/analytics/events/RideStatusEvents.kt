package app.analytics.events

/** The ride status screen was shown. */
object RideScreen : NamedAnalyticsEvent("ride_screen")

/** The back button on the ride status map was tapped. */
object RideBackFabTap : NamedAnalyticsEvent("ride_back_fab_tap")

/** The share button on the ride status map was tapped. */
object RideShareCtaTap : NamedAnalyticsEvent("ride_share_cta_tap")

/** The menu button on the ride status map was tapped. */
object RideMenuFabTap : NamedAnalyticsEvent("ride_menu_fab_tap")

/** The button for more passengers on the ride status map was tapped. */
object RideAdditionalPsgFabTap : NamedAnalyticsEvent("ride_additional_psg_fab_tap")

/** The details button in the ride status footer was tapped. */
object RideDetailsCtaTap : NamedAnalyticsEvent("ride_details_cta_tap")

/** The ticket button in the ride status footer was tapped. */
object RideTicketCtaTap : NamedAnalyticsEvent("ride_ticket_cta_tap")

/** The done button in the ride status footer of a booked ride was tapped. */
object BookingBookedDoneCtaTap : NamedAnalyticsEvent("booking_booked_done_cta_tap")

/** The autonomous vehicle onboarding, opened from the ride, was closed; it travels in the dialog's arguments. */
data object RideAutoOnboardingCloseCtaTap : NamedAnalyticsEvent("ride_auto_onboarding_close_cta_tap"), java.io.Serializable

/** The ride was cancelled because the offer was not accepted in time. */
object BookingMissedOfferTime : NamedAnalyticsEvent("booking_missed_offer_time")

/** The ride was cancelled because no vehicle was found. */
object CancelNoVehicle : NamedAnalyticsEvent("cancel_no_vehicle")

/** The dialog about the missed offer time was shown. */
object DialogMissedOfferScreen : NamedAnalyticsEvent("dialog_missed_offer_screen")

/** The dialog about the missing vehicle was shown. */
object DialogNoVehicleScreen : NamedAnalyticsEvent("dialog_no_vehicle_screen")

/** The OK button of the no-vehicle dialog was tapped. */
object DialogueNoVehicleCtaTap : NamedAnalyticsEvent("dialogue_no_vehicle_cta_tap")

/** The no-vehicle dialog was left without opening the public transport app. */
object DialogueNoVehiclePtCancelCtaTap : NamedAnalyticsEvent("dialogue_no_vehicle_pt_cancel_cta_tap")

/** The public transport app was opened from the no-vehicle dialog. */
object DialogueNoVehiclePtOpenAppCtaTap : NamedAnalyticsEvent("dialogue_no_vehicle_pt_open_app_cta_tap")

/** The call button on the vehicle details screen was tapped. */
object RideShuttleCallDriverCtaTap : NamedAnalyticsEvent("ride_shuttle_call_driver_cta_tap")

/** The call was confirmed in the call-driver dialog. */
object DialogueCallDriverCallCtaTap : NamedAnalyticsEvent("dialogue_call_driver_call_cta_tap")

/** The call-driver dialog was cancelled. */
object DialogueCallDriverCancelCtaTap : NamedAnalyticsEvent("dialogue_call_driver_cancel_cta_tap")

/** The cancel-ride screen was shown for a ride that is free to cancel. */
object RideCancelDialogScreen : NamedAnalyticsEvent("dialogue_rideCancel_screen")

/** The cancel-ride screen was shown for a ride whose cancellation costs a fee. */
object RideCancelFeeDialogScreen : NamedAnalyticsEvent("dialogue_rideCancelFee_screen")

/** The cancel button of a free cancellation was tapped. */
object RideCancelCancelTapEvent : NamedAnalyticsEvent("dialogue_rideCancel_cancel_tap")

/** The cancel button of a cancellation with a fee was tapped. */
object RideCancelFeeCancelTapEvent : NamedAnalyticsEvent("dialogue_rideCancelFee_cancel_tap")

/** The back button of a free cancellation was tapped. */
object RideCancelBackTapEvent : NamedAnalyticsEvent("dialogue_rideCancel_back_tap")
