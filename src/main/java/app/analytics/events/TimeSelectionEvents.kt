package app.analytics.events

/** The prebooking time sheet is shown (app/offers/bottomsheet/ConfirmRideBottomSheetContent). */
data object TimeSelection : NamedAnalyticsEvent("booking_time_selection_screen")
