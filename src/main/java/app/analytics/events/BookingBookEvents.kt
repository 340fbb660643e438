package app.analytics.events

/** A tap on the booking sheet's book button (app.offers.bottomsheet.BookingBottomSheetContentKt). */
data object BookingBookCtaTap : NamedAnalyticsEvent("booking_book_cta_tap")
