/*
 * Converts an API ride response into a RideStatus by testing its state and cancel reason in a
 * fixed order, where the first match wins. Non-cancelled states map directly. Each cancel
 * predicate needs state CANCELLED plus one specific reason, so at most one of them holds.
 * hasCancelReason acts as a fallback for any other non-null reason, and a state that no branch
 * matches ends as Booked.
 */
package app.booking.model2

import com.dormeria.lib.api.v1.models.ApiRideResponse

/**
 * Example trace: state CANCELLED with reason DRIVER_REJECTED fails the four state checks and every
 * earlier predicate, then matches isDriverRejected. A state outside the five checked ones that is
 * also not CANCELLED falls through to else and yields Booked.
 */
fun ApiRideResponse.toRideStatus(): RideStatus {
    return when {
        // NOT_STARTED and SEARCHING both map to SearchingStatus, so callers cannot tell them
        // apart.
        state in listOf(RideEnums.RideState.NOT_STARTED, RideEnums.RideState.SEARCHING) -> RideStatus.ActiveStatus.SearchingStatus
        state == RideEnums.RideState.READY -> RideStatus.ActiveStatus.ReadyStatus
        state == RideEnums.RideState.PASSENGER_ACCEPTED -> RideStatus.ActiveStatus.ConfirmingStatus
        state == RideEnums.RideState.DRIVER_ACCEPTED -> RideStatus.Booked
        // From here on, every branch requires state CANCELLED. Their relative order matters only
        // for the two reason-presence checks at the end.
        isPassengerCancelled -> RideStatus.CancelledStatus.CancelStage.General
        isPassengerCancelledBookedRide -> RideStatus.CancelledStatus.CancelStage.BookedRide
        isPassengerCancelledOfferedRide -> RideStatus.CancelledStatus.CancelStage.OfferedRide
        isPassengerCancelledSearchingRide -> RideStatus.CancelledStatus.CancelStage.SearchingRide
        isPassengerCancelledAfterPickup -> RideStatus.CancelledStatus.CancelStage.AfterPickup
        isPassengerCancelledWaitingForDriver -> RideStatus.CancelledStatus.CancelStage.WaitingForDriver
        isPassengerDidNotAcceptInTime -> RideStatus.CancelledStatus.PassengerNotAcceptedInTime
        isDriverCancelled -> RideStatus.CancelledStatus.DriverCancelled
        isDriverRejected -> RideStatus.CancelledStatus.DriverRejected
        isDriverDidNotAcceptInTime -> RideStatus.CancelledStatus.DriverNotAcceptedInTime
        isRideRequestOutdated -> RideStatus.CancelledStatus.RideRequestOutdated
        isNoVehicleAvailable -> RideStatus.CancelledStatus.NoVehicleAvailable
        isNoStationsFound -> RideStatus.CancelledStatus.NoStationsFound
        isApplyFailed -> RideStatus.CancelledStatus.ApplyFailed
        isTransactionSaveFailed -> RideStatus.CancelledStatus.TransactionSaveFailed
        isNoTaskListFound -> RideStatus.CancelledStatus.NoTaskListFound
        isProhibitParallelFilter -> RideStatus.CancelledStatus.ParallelFilter
        // A null reason matches only this branch, since every specific predicate compares against
        // a non-null constant.
        hasNoCancelReason -> RideStatus.CancelledStatus.CancelDetail.NoReason
        // This branch overlaps every specific predicate above. It must stay after them, or every
        // known reason would become UnknownReason.
        hasCancelReason -> RideStatus.CancelledStatus.CancelDetail.UnknownReason
        else -> RideStatus.Booked
    }
}

/**
 * Each predicate below follows the same pattern: state must be CANCELLED and cancelReason must
 * equal one constant. Adding a reason means adding both a predicate and a when branch placed
 * before hasCancelReason.
 */
private val ApiRideResponse.isApplyFailed: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.APPLY_FAILED

private val ApiRideResponse.isDriverCancelled: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.DRIVER_CANCELLED

private val ApiRideResponse.isPassengerCancelled: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.PASSENGER_CANCELLED

private val ApiRideResponse.isPassengerCancelledAfterPickup: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.PASSENGER_CANCELLED_AFTER_PICKUP

private val ApiRideResponse.isPassengerCancelledBookedRide: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.PASSENGER_CANCELLED_BOOKED_RIDE

private val ApiRideResponse.isPassengerCancelledOfferedRide: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.PASSENGER_CANCELLED_OFFERED_RIDE

private val ApiRideResponse.isPassengerCancelledSearchingRide: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.PASSENGER_CANCELLED_SEARCHING_RIDE

private val ApiRideResponse.isPassengerCancelledWaitingForDriver: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.PASSENGER_CANCELLED_WAITING_FOR_DRIVER

private val ApiRideResponse.isDriverDidNotAcceptInTime: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.DRIVER_DID_NOT_ACCEPT_IN_TIME

private val ApiRideResponse.hasNoCancelReason: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == null

private val ApiRideResponse.isNoStationsFound: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.NO_STATIONS_FOUND

private val ApiRideResponse.isNoTaskListFound: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.NO_TASK_LIST_FOUND

private val ApiRideResponse.isNoVehicleAvailable: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.NO_VEHICLE_AVAILABLE

private val ApiRideResponse.isProhibitParallelFilter: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.PROHIBIT_PARALLEL_FILTER

private val ApiRideResponse.isPassengerDidNotAcceptInTime: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.PASSENGER_DID_NOT_ACCEPT_IN_TIME

private val ApiRideResponse.isDriverRejected: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.DRIVER_REJECTED

private val ApiRideResponse.isRideRequestOutdated: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.RIDE_REQUEST_OUTDATED

/**
 * The API constant is TRANSACTIONAL_SAVE_FAILED, while the status object is TransactionSaveFailed.
 */
private val ApiRideResponse.isTransactionSaveFailed: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason == RideEnums.CancelReason.TRANSACTIONAL_SAVE_FAILED

/**
 * This is true for any non-null reason, including those with their own predicates. It is only a
 * safe catch-all because of its position in toRideStatus.
 */
private val ApiRideResponse.hasCancelReason: Boolean
    get() = state == RideEnums.RideState.CANCELLED
            && cancelReason != null
