/*
 * Sets the map camera target for the current booking step. resolveState hands the MapState.Ready
 * to resolveLayers, which switches on the kind of step. It returns either the same state or a copy
 * whose step holds a new viewport, with every other field kept. Product selection fits the
 * products' combined bounds. Options, offer and booking steps frame a selection built by
 * StationMappingKt.createSelection from an origin, the route's end coordinate and a zoom. The two
 * time steps fall back through the product's bounding boxes. Origin and destination steps pass
 * through as they are, and a step kind with no branch throws NoWhenBranchMatchedException.
 */
package location2;

import app.booking.model2.BookingState;
import app.booking.model2.MapState;
import app.booking.model2.OptionsData;
import app.booking.model2.ProductMappingKt;
import app.map.viewport.MapCameraTarget;
import app.mapper.MapConversionsKt;
import app.mapper.RouteStepsKt;
import app.mapper.StationMappingKt;

import com.dormeria.lib.api.v1.models.ApiBoundingBox;

import geo.CoordinateBounds;

import kotlin.NoWhenBranchMatchedException;

public abstract class LayerMapper {

    /**
     * Returns the same instance when the step needs no new camera target, otherwise a copy made
     * with copy$default.
     */
    public static final MapState.Ready resolveState(MapState.Ready ready) {
        return resolveLayers(ready);
    }

    /**
     * Applies layer-specific overrides to the current map state based on the active booking step.
     */
    private static final MapState.Ready resolveLayers(MapState.Ready ready) {
        // Each branch below re-reads ready.getStep(), casts it to the kind just tested and changes
        // only that step.
        BookingState bookingState = ready.getStep();
        if (bookingState instanceof BookingState.ProductSelection) {
            // combineBoundingBoxes may return null. Together with an empty product list, that
            // leaves the state unchanged rather than fitting the camera to nothing.
            CoordinateBounds combinedBounds = ProductMappingKt.combineBoundingBoxes(((BookingState.ProductSelection) ready.getStep()).getProducts());
            // Otherwise the step gets a FitBoundingBox target. Mask 15 (binary 1111) keeps the
            // step's first four fields and replaces the fifth, the camera target. The outer mask
            // 11 (binary 1011) keeps every Ready field except the third, the step, and the same
            // outer mask is used in each branch below.
            return (((BookingState.ProductSelection) ready.getStep()).getProducts().isEmpty() || combinedBounds == null)
                    ? ready
                    : MapState.Ready.copy$default(ready, null, null, BookingState.ProductSelection.copy$default((BookingState.ProductSelection) ready.getStep(), null, null, null, null, new MapCameraTarget.FitBoundingBox(combinedBounds), 15, null), null, 11, null);
        }
        // Origin and destination steps get no override, so the viewport they already hold is kept.
        if (bookingState instanceof BookingState.BookingOrigin) {
            return ready;
        }
        if (bookingState instanceof BookingState.BookingDestination) {
            return ready;
        }
        if (bookingState instanceof BookingState.BookingOptions) {
            // The options step frames the trip from its origin location, the end coordinate from
            // RouteStepsKt.getEndCoordinate and the zoom stored on the step. Mask 7679 leaves only
            // bit 9 clear, so the tenth of thirteen fields, the selection, is the only one
            // replaced.
            return MapState.Ready.copy$default(ready, null, null, BookingState.BookingOptions.copy$default((BookingState.BookingOptions) ready.getStep(), null, null, null, null, null, null, null, 0.0f, false, StationMappingKt.createSelection(((BookingState.BookingOptions) ready.getStep()).getOrigin().getLocation(), RouteStepsKt.getEndCoordinate(ready.getStep()), ((BookingState.BookingOptions) ready.getStep()).getLocationZoom()), null, null, false, 7679, null), null, 11, null);
        }
        if (bookingState instanceof BookingState.BookingOffers) {
            // Offer steps are rebuilt per sub-kind in resolveOverlay, and the result goes back in
            // as the step.
            return MapState.Ready.copy$default(ready, null, null, resolveOverlay((BookingState.BookingOffers) ready.getStep()), null, 11, null);
        }
        if (bookingState instanceof BookingState.Booking) {
            // Booking steps go through resolveAction, which returns the step unchanged when it has
            // no options data.
            return MapState.Ready.copy$default(ready, null, null, resolveAction((BookingState.Booking) ready.getStep()), null, 11, null);
        }
        if (bookingState instanceof BookingState.BookingTime) {
            // Both boxes are converted up front, though at most one is used. A null box just gives
            // a null candidate.
            ApiBoundingBox boundingBox = ready.getProduct().getBoundingBox();
            MapCameraTarget.FitBoundingBox productBounds2 = boundingBox != null ? new MapCameraTarget.FitBoundingBox(MapConversionsKt.toBounds(boundingBox)) : null;
            ApiBoundingBox boundingBox2 = ready.getProduct().getIntermodalBoundingBox();
            MapCameraTarget.FitBoundingBox productBounds3 = boundingBox2 != null ? new MapCameraTarget.FitBoundingBox(MapConversionsKt.toBounds(boundingBox2)) : null;
            // Unlike the options step, this uses the origin's point and the Ready state's zoom
            // level, not a zoom on the step. A null origin skips the selection.
            MapCameraTarget mapViewport = ((BookingState.BookingTime) ready.getStep()).getOrigin() != null
                    ? StationMappingKt.createSelection(((BookingState.BookingTime) ready.getStep()).getOrigin().getLocation().getPoint(),
                            RouteStepsKt.getEndCoordinate(ready.getStep()), ready.getZoomLevel())
                    : null;

            // Fallback when there is no origin: the product's bounding box, then its intermodal
            // box, then the viewport already on the step. Example: no origin, no product box and
            // an intermodal box present gives a fit to the intermodal box.
            if (mapViewport == null) {
                if (productBounds2 == null) {
                    mapViewport = productBounds3 != null ? productBounds3 : ((BookingState.BookingTime) ready.getStep()).getMapViewport();
                } else {
                    mapViewport = productBounds2;
                }
            }
            // Mask 111 (binary 1101111) clears only bit 4, so of seven fields only the fifth, the
            // viewport, is replaced.
            return MapState.Ready.copy$default(ready, null, null, BookingState.BookingTime.copy$default((BookingState.BookingTime) ready.getStep(), null, null, null, null, mapViewport, null, null, 111, null), null, 11, null);
        }
        // Prebooking time is the last handled kind, and any other step reaching here throws.
        if (!(bookingState instanceof BookingState.BookingPrebookingTime)) {
            throw new NoWhenBranchMatchedException();
        }
        // Same scheme as the time step, but here the intermodal box is tried before the product's
        // own box.
        ApiBoundingBox boundingBox3 = ready.getProduct().getIntermodalBoundingBox();
        MapCameraTarget.FitBoundingBox productBounds4 = boundingBox3 != null ? new MapCameraTarget.FitBoundingBox(MapConversionsKt.toBounds(boundingBox3)) : null;
        ApiBoundingBox boundingBox4 = ready.getProduct().getBoundingBox();
        MapCameraTarget.FitBoundingBox fitBoundingBox = boundingBox4 != null ? new MapCameraTarget.FitBoundingBox(MapConversionsKt.toBounds(boundingBox4)) : null;
        MapCameraTarget mapViewport2 = ((BookingState.BookingPrebookingTime) ready.getStep()).getOrigin() != null
                ? StationMappingKt.createSelection(((BookingState.BookingPrebookingTime) ready.getStep()).getOrigin().getLocation().getPoint(),
                        RouteStepsKt.getEndCoordinate(ready.getStep()), ready.getZoomLevel())
                : null;

        // Example: no origin and both boxes present gives the intermodal fit, where the time step
        // above would pick the product box.
        if (mapViewport2 == null) {
            if (productBounds4 == null) {
                mapViewport2 = fitBoundingBox != null ? fitBoundingBox : ((BookingState.BookingPrebookingTime) ready.getStep()).getMapViewport();
            } else {
                mapViewport2 = productBounds4;
            }
        }
        // Mask 495 (binary 111101111) again replaces only the fifth of nine fields, the viewport.
        return MapState.Ready.copy$default(ready, null, null, BookingState.BookingPrebookingTime.copy$default((BookingState.BookingPrebookingTime) ready.getStep(), null, null, null, null, mapViewport2, null, null, null, null, 495, null), null, 11, null);
    }

    /**
     * Computes the map viewport for booking action states.
     */
    private static final BookingState.Booking resolveAction(BookingState.Booking action) {
        // Each booking kind is rebuilt only when it carries options data. The selection uses the
        // options' origin location and zoom, with the end coordinate read from the booking step
        // itself.
        if (action instanceof BookingState.Booking.BookingLoading) {
            OptionsData optionsData = ((BookingState.Booking.BookingLoading) action).getOptionsData();
            // Null options data returns the step unchanged. Mask 13 (binary 1101) replaces only
            // the second field, the selection.
            return optionsData == null
                    ? action
                    : BookingState.Booking.BookingLoading.copy$default((BookingState.Booking.BookingLoading) action, null, StationMappingKt.createSelection(optionsData.getOrigin().getLocation(), RouteStepsKt.getEndCoordinate(action), optionsData.getLocationZoom()), null, null, 13, null);
        }
        if (action instanceof BookingState.Booking.BookingConfirmation.BookingConfirming) {
            OptionsData optionsData2 = ((BookingState.Booking.BookingConfirmation.BookingConfirming) action).getOptionsData();
            // Confirming, loaded and canceling follow the same shape with mask 29 (binary 11101),
            // again replacing only the second of five fields.
            return optionsData2 == null
                    ? action
                    : BookingState.Booking.BookingConfirmation.BookingConfirming.copy$default((BookingState.Booking.BookingConfirmation.BookingConfirming) action, null, StationMappingKt.createSelection(optionsData2.getOrigin().getLocation(), RouteStepsKt.getEndCoordinate(action), optionsData2.getLocationZoom()), null, null, null, 29, null);
        }
        if (action instanceof BookingState.Booking.BookingConfirmation.BookingLoaded) {
            OptionsData optionsData3 = ((BookingState.Booking.BookingConfirmation.BookingLoaded) action).getOptionsData();
            return optionsData3 == null
                    ? action
                    : BookingState.Booking.BookingConfirmation.BookingLoaded.copy$default((BookingState.Booking.BookingConfirmation.BookingLoaded) action, null, StationMappingKt.createSelection(optionsData3.getOrigin().getLocation(), RouteStepsKt.getEndCoordinate(action), optionsData3.getLocationZoom()), null, null, null, 29, null);
        }
        if (action instanceof BookingState.Booking.BookingCanceling) {
            OptionsData optionsData4 = ((BookingState.Booking.BookingCanceling) action).getOptionsData();
            return optionsData4 == null
                    ? action
                    : BookingState.Booking.BookingCanceling.copy$default((BookingState.Booking.BookingCanceling) action, null, StationMappingKt.createSelection(optionsData4.getOrigin().getLocation(), RouteStepsKt.getEndCoordinate(action), optionsData4.getLocationZoom()), null, null, null, 29, null);
        }
        // A booking kind with no branch here throws NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Computes the map viewport for offer-related overlay states.
     */
    private static final BookingState.BookingOffers resolveOverlay(BookingState.BookingOffers overlay) {
        // Offer steps always rebuild the selection from their booking data's origin location and
        // zoom, and no case returns the step unchanged.
        if (overlay instanceof BookingState.BookingOffers.OffersLoading) {
            return BookingState.BookingOffers.OffersLoading.copy$default((BookingState.BookingOffers.OffersLoading) overlay, null, StationMappingKt.createSelection(((BookingState.BookingOffers.OffersLoading) overlay).getBookingData().getOrigin().getLocation(), RouteStepsKt.getEndCoordinate(overlay), ((BookingState.BookingOffers.OffersLoading) overlay).getBookingData().getLocationZoom()), null, null, 13, null);
        }
        if (overlay instanceof BookingState.BookingOffers.OfferList) {
            // The offer list uses mask 29 over five fields, while loading and cancelling use 13
            // over four. Each replaces only the second field.
            return BookingState.BookingOffers.OfferList.copy$default((BookingState.BookingOffers.OfferList) overlay, null, StationMappingKt.createSelection(((BookingState.BookingOffers.OfferList) overlay).getBookingData().getOrigin().getLocation(), RouteStepsKt.getEndCoordinate(overlay), ((BookingState.BookingOffers.OfferList) overlay).getBookingData().getLocationZoom()), null, null, null, 29, null);
        }
        // Cancelling is the last handled offer kind, and anything else throws.
        if (!(overlay instanceof BookingState.BookingOffers.OffersCancelling)) {
            throw new NoWhenBranchMatchedException();
        }
        return BookingState.BookingOffers.OffersCancelling.copy$default((BookingState.BookingOffers.OffersCancelling) overlay, null, StationMappingKt.createSelection(((BookingState.BookingOffers.OffersCancelling) overlay).getBookingData().getOrigin().getLocation(), RouteStepsKt.getEndCoordinate(overlay), ((BookingState.BookingOffers.OffersCancelling) overlay).getBookingData().getLocationZoom()), null, null, 13, null);
    }
}
