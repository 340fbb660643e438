/*
 * Groups the passengers, ride options and driver note for a booking.
 */
package app.booking.model2

data class BookingOptions(
    val passengers: List<BookingSylaVo>,
    val rideOptions: List<BookingRideOption>,
    val driverNote: DriverNote
)
