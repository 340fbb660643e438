package app.booking.vehicle

/**
 * The vehicle of a ride: its name, and for an autonomous vehicle the text resource that says so.
 */
data class VehicleType(
    val name: String,
    val autonomousText: Int?,
) {
    companion object {
        fun autonomous(autonomousText: Int, name: String) = VehicleType(name, autonomousText)

        fun standard(name: String) = VehicleType(name, null)
    }
}
