package app.rides

import text.ref.ErrorMessage

/** A row of the bookings list, as RideMapper (RideBookingFormatter) builds it for BookingListScreen. */
sealed interface RideListItems {
    val id: String
    /** The options the row's more button offers. */
    val tags: Set<EldeZoBookingState>

    data class EldeZoItem(
        override val id: String,
        val dates: ErrorMessage,
        val pickupAddress: String,
        val destinationAddress: String,
        val rideCount: ErrorMessage,
        override val tags: Set<EldeZoBookingState>,
    ) : RideListItems

    data class RideBookingItem(
        override val id: String,
        override val tags: Set<EldeZoBookingState>,
        val dateTime: ErrorMessage,
        val pickupAddress: String,
        val destinationAddress: String,
        val status: ErrorMessage?,
        val showReceipt: Boolean,
        val monthYear: ErrorMessage,
        val cancelledStatus: ErrorMessage?,
    ) : RideListItems
}
