package app.ride.current

/** The pickup-soon window, under the name the ride status mapper reads it by. */
object PickupSoonConfig {
    val pickupSoonDuration get() = app.ride.current.pickupSoonDuration
}
