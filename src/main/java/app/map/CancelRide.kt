/*
 * Holds a ride's id and version; equality compares both fields.
 */
package app.map

data class CancelRide(
    val rideId: String,
    val rideVersion: Int,
)
