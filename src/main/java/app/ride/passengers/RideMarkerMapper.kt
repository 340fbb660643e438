/*
 * Derives, from a stream of ride states, the cancellation note to show for a failed active ride.
 * distinctMarkers keeps only Ready states in Active mode with a failed status. createMarker
 * chooses the note text and either a public transport link or an analytics event. iconForState
 * supplies that event for each failure reason.
 */
package app.ride.passengers

import Ac.BookingMissedOfferTime
import Ac.CancelNoStations
import Ac.CancelNoTasklist
import Ac.CancelNoVehicle
import Ac.CancelRequestOutdated
import Ac.RideCancelDriverCancelled
import Ac.RideCancelDriverNotAcceptedInTime
import Ac.RideCancelDriverRejects
import Ac.RideCancelNoReason
import Ac.RideCancelTransactionalSaveFailed
import Ac.RideCancelUnknownReason
import Ac.Trackable
import app.common.navigation.flatMapNullableMaybe
import android.net.Uri
import app.ride.display.CancellationNote
import app.ride.display.RideMode
import app.ride.display.RideState
import app.ride.display.RideStatus
import app.di5.StringIds
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Observable
import errors.ErrorCode
import optional.toOptionalNullable

/**
 * The when is the function's value, so every FailedStatus needs a branch; PassengerCancelled and
 * OtherReason both map to RideCancelNoReason.
 */
private fun iconForState(status: RideStatus.FailedStatus): Trackable = when (status) {
    RideStatus.FailedStatus.PassengerCancelled ->
        RideCancelNoReason
    RideStatus.FailedStatus.PassengerNotAcceptedInTime ->
        BookingMissedOfferTime
    RideStatus.FailedStatus.DriverNotAcceptedInTime ->
        RideCancelDriverNotAcceptedInTime
    RideStatus.FailedStatus.DriverCancelled ->
        RideCancelDriverCancelled
    RideStatus.FailedStatus.DriverRejected ->
        RideCancelDriverRejects
    RideStatus.FailedStatus.NoVehicleAvailable ->
        CancelNoVehicle
    RideStatus.FailedStatus.RideRequestOutdated ->
        CancelRequestOutdated
    RideStatus.FailedStatus.NoStationsFound ->
        CancelNoStations
    RideStatus.FailedStatus.TransactionSaveFailed ->
        RideCancelTransactionalSaveFailed
    RideStatus.FailedStatus.ApplyFailed ->
        RideCancelUnknownReason
    RideStatus.FailedStatus.NoTaskListFound ->
        CancelNoTasklist
    RideStatus.FailedStatus.OtherReason ->
        RideCancelNoReason
}

fun Observable<RideState>.distinctMarkers() = this
    .flatMapNullableMaybe {
        val state = it as? RideState.Ready
        if (
            state != null &&
            state.rideStatus is RideStatus.FailedStatus &&
            state.rideMode == RideMode.Active
        ) {
            // Wrapped so that a ride without a marker still emits an (empty) value
            createMarker(
                status = state.rideStatus,
                publicTransportUri = state.rideData.publicTransportUri,
                cancellationReasonTranslated = state.rideData.cancellationReasonTranslated,
            ).toOptionalNullable()
        } else {
            // Non-Ready states, statuses that are not failures and rides not in Active mode
            // produce null here instead of a wrapped value.
            null
        }
    }
    .distinctUntilChanged()

/**
 * Branch order matters: a NoVehicleAvailable ride with no public transport URI skips the second
 * branch and gets the generic fallback with the CancelNoVehicle event. A null or blank translated
 * reason, such as "  ", uses a string resource; otherwise the server text is shown as is.
 */
private fun createMarker(
    status: RideStatus.FailedStatus,
    publicTransportUri: Uri?,
    cancellationReasonTranslated: String?,
): CancellationNote? = when {
    // Passenger cancellations get no note, so distinctMarkers emits an empty wrapper for them.
    status == RideStatus.FailedStatus.PassengerCancelled -> null
    // This branch carries the link but no analytics event.
    status == RideStatus.FailedStatus.NoVehicleAvailable && publicTransportUri != null ->
        CancellationNote(
            message = if (cancellationReasonTranslated.isNullOrBlank())
                ErrorMessage.fromResource(ErrorCode.no_vehicle_public_transport_hint)
            else
                ErrorMessage.fromText(cancellationReasonTranslated),
            publicTransportUri = publicTransportUri,
        )
    else -> CancellationNote(
        message = if (cancellationReasonTranslated.isNullOrBlank())
            ErrorMessage.fromResource(StringIds.ride_cancelled_fallback)
        else
            ErrorMessage.fromText(cancellationReasonTranslated),
        analyticsEvent = iconForState(status),
    )
}
