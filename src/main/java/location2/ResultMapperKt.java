/*
 * Turns a ride update into a cancel signal. Only an offer status of CancelledStatus gives a
 * result, built as a marker model from the status, the public transport URI and the translated
 * cancellation reason. Every other update gives null.
 */
package location2;

import app.booking.model2.RideStatus;

import app.mapper.MarkerMappingKt;

import di.provider.CancellationNote;

public abstract class ResultMapperKt {
    public static final Modifier toResult(RideTrackingFeature.Action.UpdateRide updateRide) {
        return mapResult(updateRide);
    }

    private static final Modifier mapResult(RideTrackingFeature.Action.UpdateRide updateRide) {
        RideStatus.CancelledStatus cancelledStatus = updateRide.getRideData().getOfferStatus() instanceof RideStatus.CancelledStatus ? (RideStatus.CancelledStatus) updateRide.getRideData().getOfferStatus() : null;
        CancellationNote markerModel = cancelledStatus != null ? MarkerMappingKt.toMarkerModel(cancelledStatus, updateRide.getRideData().getPublicTransportUri(), updateRide.getRideData().getCancellationReasonTranslated()) : null;
        if (markerModel != null) {
            return new Modifier.CancelSignal(markerModel);
        }
        // Null is also returned when toMarkerModel itself gives null.
        return null;
    }
}
