/*
 * Models a booking view's header as one of three shapes: a ride header with three texts, a header
 * whose third part is a plain string, or an empty header. The companion offers shorthands for the
 * empty and single-ride cases.
 */
package di.provider

import text.ref.ErrorMessage

sealed interface BookingHeader {
    /**
     * Single places title, transport types and duration into primary, secondary and time.
     */
    companion object {
        /** No ride data to show. */
        val EMPTY: BookingHeader get() = EmptyBookingHeader

        /** The header of a single ride. */
        fun Single(title: ErrorMessage, transportTypesText: ErrorMessage, duration: ErrorMessage): BookingHeader =
            RideBookingHeader(title, transportTypesText, duration)
    }

    data class RideBookingHeader(
        val primary: ErrorMessage,
        val secondary: ErrorMessage,
        val time: ErrorMessage,
    ) : BookingHeader

    /**
     * Unlike the ride header, the third part here is a raw string rather than a message.
     */
    data class EldeZoBookingHeader(
        val primary: ErrorMessage,
        val secondary: ErrorMessage,
        val tertiary: String,
    ) : BookingHeader

    data object EmptyBookingHeader : BookingHeader
}
