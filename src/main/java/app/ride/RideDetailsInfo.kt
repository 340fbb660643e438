/*
 * Pairs a ride's cancellable flag with the items shown in its details.
 */
package app.ride

data class RideDetailsInfo(
    val isCancellable: Boolean,
    val rideDetailsItems: List<app.ride.details2.RideDetailsItem>
)
