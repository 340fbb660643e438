/*
 * Classifies a ride snapshot as a RideStatus by testing lifecycle state, cancellation reason,
 * vehicle-arrival flags and rating in a fixed order, and returns the first match. Every
 * cancellation predicate also requires the CANCELLED state. The stale-route case alone compares
 * the pickup or origin time with the snapshot's current time plus the configured pickup-soon
 * window. A snapshot that matches no branch raises IllegalStateException, whose message lists the
 * lifecycle state, the arrival flags, the pickup and origin times and the cancellation type.
 */
package app.ride.passengers

import app.ride.current.PickupSoonConfig
import app.ride.display.RideStatus
import app.ride.model.CancelReason
import app.ride.model.RideLifecycleState
import com.dormeria.lib.api.v1.models.ApiLocation
import java.time.Instant

/**
 * Order matters here. The specific cancellation reasons must come before isCancelled, which
 * matches any CANCELLED ride and yields OtherReason. The stale-route check must come before the
 * other two DRIVER_ACCEPTED branches, because between them those two match every accepted ride.
 */
internal fun RideSnapshot.toRideStatus(): RideStatus = when {
    isPassengerCancellation() -> RideStatus.FailedStatus.PassengerCancelled
    isPassengerDidNotAcceptInTime() -> RideStatus.FailedStatus.PassengerNotAcceptedInTime
    isDriverCancelled() -> RideStatus.FailedStatus.DriverCancelled
    isDriverRejected() -> RideStatus.FailedStatus.DriverRejected
    isDriverDidNotAcceptInTime() -> RideStatus.FailedStatus.DriverNotAcceptedInTime
    isRideRequestOutdated() -> RideStatus.FailedStatus.RideRequestOutdated
    isNoVehicleAvailable() -> RideStatus.FailedStatus.NoVehicleAvailable
    isNoStationsFound() -> RideStatus.FailedStatus.NoStationsFound
    isApplyFailed() -> RideStatus.FailedStatus.ApplyFailed
    isTransactionalSaveFailed() -> RideStatus.FailedStatus.TransactionSaveFailed
    isNoTaskListFound() -> RideStatus.FailedStatus.NoTaskListFound
    isCancelled() -> RideStatus.FailedStatus.OtherReason
    // Example: an accepted, tracked ride with a route gives Future2 if its pickup time is null or
    // later than now plus the pickup-soon window. If the time falls at or within that window, the
    // ride drops through to the arrival-based branches.
    isDriverAcceptedWithStaleRoute() -> RideStatus.ActiveStatus.Future2
    isDriverAcceptedNotReachedPickup() -> RideStatus.ActiveStatus.EnRoute.MovingToPickup
    isDriverAcceptedAndVehicleReachedPickup() -> RideStatus.ActiveStatus.EnRoute.ArrivedAtPickup
    isPickedUpNotReachedDropoff() -> RideStatus.ActiveStatus.EnRoute.MovingToDropoff
    isPickedUpAndVehicleReachedDropoff() -> RideStatus.ActiveStatus.EnRoute.ArrivedAtDropoff
    // Both dropped-off branches pass through the ride's rateable and tippable flags; only the
    // ride's rating being missing or given picks Unrated or Rated.
    isDroppedOffWithoutDestination() -> RideStatus.ActiveStatus.RatingStatus.Unrated(ride.isRateable, ride.isTippable)
    isDroppedOffWithDestination() -> RideStatus.ActiveStatus.RatingStatus.Rated(ride.isRateable, ride.isTippable)
    else -> error(
        """RideStatus.Unknown:
        | state: ${ride.state},
        | vehicleReachedPickup: ${ride.vehicleReachedPickup},
        | vehicleReachedDropoff: ${ride.vehicleReachedDropoff},
        | pickupTime: ${ride.pickup?.time},
        | originTime: ${ride.origin.time},
        | cancellationType: ${ride.cancellationType}
        """.trimMargin()
    )
}

private fun RideSnapshot.isDroppedOffWithDestination() =
    ride.state == RideLifecycleState.DROPPED_OFF && ride.rating != null

private fun RideSnapshot.isDroppedOffWithoutDestination() =
    ride.state == RideLifecycleState.DROPPED_OFF && ride.rating == null

/**
 * Whether the vehicle has reached the dropoff decides between ArrivedAtDropoff and
 * MovingToDropoff; accepted rides are split the same way by pickup arrival.
 */
private fun RideSnapshot.isPickedUpAndVehicleReachedDropoff() =
    ride.state == RideLifecycleState.PICKED_UP && ride.vehicleReachedDropoff

private fun RideSnapshot.isPickedUpNotReachedDropoff() =
    ride.state == RideLifecycleState.PICKED_UP && !ride.vehicleReachedDropoff

private fun RideSnapshot.isDriverAcceptedAndVehicleReachedPickup() =
    ride.state == RideLifecycleState.DRIVER_ACCEPTED && ride.vehicleReachedPickup

private fun RideSnapshot.isDriverAcceptedNotReachedPickup() =
    ride.state == RideLifecycleState.DRIVER_ACCEPTED && !ride.vehicleReachedPickup

/**
 * All four conditions must hold. An untracked driver or a missing route sends the ride to the
 * arrival-based branches instead.
 */
private fun RideSnapshot.isDriverAcceptedWithStaleRoute() =
    ride.state == RideLifecycleState.DRIVER_ACCEPTED && ride.isDriverTracked && ride.route != null && !isVehicleLocationStale()

// True when the pickup (or origin) time is not later than now plus the pickup-soon window.
private fun RideSnapshot.isVehicleLocationStale(): Boolean {
    val rideDetails = ride
    // The pickup location is preferred; the origin is used only when the ride has no pickup.
    val apiLocation: ApiLocation = rideDetails.pickup ?: rideDetails.origin
    val apiTimestamp: Instant? = apiLocation.time
    val apiInstant: Instant? = apiTimestamp

    // Without a timestamp the result is false, so the ride counts as outside the window.
    if (apiInstant != null) {
        // Worked example: if the window were 15 minutes and pickup were 20 minutes from now,
        // pickup would be after the limit and the result false. With pickup 10 minutes from now,
        // the result would be true.
        val instant: Instant = this.now.plus(PickupSoonConfig.pickupSoonDuration)
        val canProceed: Boolean = apiInstant.isAfter(instant).not()

        return canProceed
    }

    return false
}

/**
 * Catch-all for a CANCELLED ride whose reason matched none of the earlier checks.
 */
private fun RideSnapshot.isCancelled() =
    ride.state == RideLifecycleState.CANCELLED

private fun RideSnapshot.isApplyFailed() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.APPLY_FAILED

private fun RideSnapshot.isDriverCancelled() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.DRIVER_CANCELLED

/**
 * The six passenger-initiated reasons, tested by list membership, all map to PassengerCancelled.
 */
private val passengerCancelledTypes = listOf(
        CancelReason.PASSENGER_CANCELLED,
        CancelReason.PASSENGER_CANCELLED_BOOKED_RIDE,
        CancelReason.PASSENGER_CANCELLED_OFFERED_RIDE,
        CancelReason.PASSENGER_CANCELLED_SEARCHING_RIDE,
        CancelReason.PASSENGER_CANCELLED_AFTER_PICKUP,
        CancelReason.PASSENGER_CANCELLED_WAITING_FOR_DRIVER,
)

private fun RideSnapshot.isPassengerCancellation() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType in passengerCancelledTypes

private fun RideSnapshot.isDriverDidNotAcceptInTime() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.DRIVER_DID_NOT_ACCEPT_IN_TIME

private fun RideSnapshot.isNoStationsFound() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.NO_STATIONS_FOUND

private fun RideSnapshot.isNoTaskListFound() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.NO_TASK_LIST_FOUND

private fun RideSnapshot.isNoVehicleAvailable() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.NO_VEHICLE_AVAILABLE

private fun RideSnapshot.isPassengerDidNotAcceptInTime() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.PASSENGER_DID_NOT_ACCEPT_IN_TIME

private fun RideSnapshot.isDriverRejected() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.DRIVER_REJECTED

private fun RideSnapshot.isRideRequestOutdated() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.RIDE_REQUEST_OUTDATED

private fun RideSnapshot.isTransactionalSaveFailed() =
    ride.state == RideLifecycleState.CANCELLED && ride.cancellationType == CancelReason.TRANSACTIONAL_SAVE_FAILED
