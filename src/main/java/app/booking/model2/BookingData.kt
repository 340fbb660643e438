/*
 * Identifies a ride and an optional solution chosen for booking.
 */
package app.booking.model2

data class BookingData(
    val rideId: String,
    val solutionId: String?,
    val supportsMultipleBookingSolutions: Boolean,
)
