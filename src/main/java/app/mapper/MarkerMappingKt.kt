/*
 * Turns a ride's cancelled status into the note shown for it: an optional message plus the
 * analytics event to log. A private lookup maps each status case to its tracking event, and the
 * public extension picks the message. Most statuses take a fixed string resource from the aliased
 * id holder. Two cases can instead return early, one with a custom icon URI and one with text
 * supplied by the caller. Cancel stages carry no message at all, and the JvmName annotation sets
 * the Java-facing class name for these top-level functions.
 */
@file:JvmName("MarkerMappingKt")

package app.mapper

import android.net.Uri
import app.analytics.events.BookingMissedOfferTime
import app.analytics.events.CancelNoStations
import app.analytics.events.CancelNoTasklist
import app.analytics.events.CancelNoVehicle
import app.analytics.events.CancelOfferedRide
import app.analytics.events.CancelParallelFilter
import app.analytics.events.CancelRequestOutdated
import app.analytics.events.CancelSearchedRide
import app.analytics.events.CancelStatusAwaitingDriver
import app.analytics.events.RideCancelAfterPickupEvent
import app.analytics.events.RideCancelDriverCancelled
import app.analytics.events.RideCancelDriverNotAcceptedInTime
import app.analytics.events.RideCancelDriverRejects
import app.analytics.events.RideCancelExpiredRide
import app.analytics.events.RideCancelNoReason
import app.analytics.events.RideCancelTransactionalSaveFailed
import app.analytics.events.RideCancelUnknownReason
import app.analytics.events.RideDetailsCancelCtaTapEvent
import app.analytics.events.RideDetailsCancelGeneral
import app.analytics.events.Trackable
import app.booking.model2.RideStatus.CancelledStatus
import errors.ErrorCode
import text.ref.ErrorMessage
import app.mapper.CancelStringIds as StringIds
import di.provider.CancellationNote

/**
 * Maps each cancelled status case to its analytics event. The when has no else branch, so a new
 * status case will not compile until it gets an entry here.
 */
private fun iconFor(status: CancelledStatus): Trackable =
    when (status) {
        CancelledStatus.CancelStage.General -> RideDetailsCancelGeneral
        CancelledStatus.CancelStage.BookedRide -> RideDetailsCancelCtaTapEvent
        CancelledStatus.CancelStage.OfferedRide -> CancelOfferedRide
        CancelledStatus.CancelStage.SearchingRide -> CancelSearchedRide
        CancelledStatus.CancelStage.AfterPickup -> RideCancelAfterPickupEvent
        CancelledStatus.CancelStage.WaitingForDriver -> CancelStatusAwaitingDriver
        CancelledStatus.PassengerNotAcceptedInTime -> BookingMissedOfferTime
        CancelledStatus.DriverNotAcceptedInTime ->
            RideCancelDriverNotAcceptedInTime
        CancelledStatus.DriverCancelled ->
            RideCancelDriverCancelled
        CancelledStatus.DriverRejected ->
            RideCancelDriverRejects
        CancelledStatus.NoVehicleAvailable ->
            CancelNoVehicle
        CancelledStatus.RideRequestOutdated ->
            CancelRequestOutdated
        CancelledStatus.NoStationsFound -> CancelNoStations
        CancelledStatus.TransactionSaveFailed ->
            RideCancelTransactionalSaveFailed
        CancelledStatus.ApplyFailed ->
            RideCancelExpiredRide
        CancelledStatus.NoTaskListFound -> CancelNoTasklist
        CancelledStatus.CancelDetail.NoReason ->
            RideCancelNoReason
        CancelledStatus.CancelDetail.UnknownReason ->
            RideCancelUnknownReason
        CancelledStatus.ParallelFilter ->
            CancelParallelFilter
    }

internal fun CancelledStatus.toMarkerModel(customIcon: Uri?, cancellationReason: String?): CancellationNote {
    // Holds the string resource id for the message, or null when the status shows no message.
    val markerStringId =
        when (this) {
            CancelledStatus.NoVehicleAvailable ->
                if (customIcon != null) {
                    // With a custom icon, the no-vehicle note uses the error-code message and
                    // carries the icon as its public transport URI, skipping the plain string id.
                    return CancellationNote(
                        message = ErrorMessage.fromResource(ErrorCode.noVehicleAvailable),
                        publicTransportUri = customIcon,
                        analyticsEvent = CancelNoVehicle,
                    )
                } else {
                    StringIds.noVehicleAvailable
                }
            is CancelledStatus.CancelDetail ->
                if (cancellationReason != null) {
                    // A caller-supplied reason takes precedence over the generic resource and is
                    // shown as literal text. The event still comes from the lookup.
                    return CancellationNote(
                        message = ErrorMessage.fromText(cancellationReason),
                        analyticsEvent = iconFor(this),
                    )
                } else {
                    StringIds.cancelDetail
                }
            is CancelledStatus.CancelStage -> null
            CancelledStatus.PassengerNotAcceptedInTime -> StringIds.passengerNotAcceptedInTime
            CancelledStatus.DriverNotAcceptedInTime -> StringIds.driverNotAcceptedInTime
            CancelledStatus.DriverCancelled -> StringIds.driverCancelled
            CancelledStatus.DriverRejected -> StringIds.driverRejected
            CancelledStatus.RideRequestOutdated -> StringIds.rideRequestOutdated
            CancelledStatus.NoStationsFound -> StringIds.noStationsFound
            CancelledStatus.ApplyFailed -> StringIds.applyFailed
            CancelledStatus.TransactionSaveFailed -> StringIds.transactionSaveFailed
            CancelledStatus.NoTaskListFound -> StringIds.noTaskListFound
            CancelledStatus.ParallelFilter -> StringIds.parallelFilter
        }
    // This is the shared path. For example, DriverRejected gives a message from
    // StringIds.driverRejected and the RideCancelDriverRejects event.
    return CancellationNote(
        message = markerStringId?.let { ErrorMessage.fromResource(it) },
        analyticsEvent = iconFor(this),
    )
}
