package app.api;

import app.api.model.RideFilterType;

import com.dormeria.lib.api.v1.models.ApiBookingRequest;
import com.dormeria.lib.api.v1.models.ApiCancellationRequest;
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest;
import com.dormeria.lib.api.v1.models.ApiCreateTipRequest;
import com.dormeria.lib.api.v1.models.ApiRatingRequest;
import com.dormeria.lib.api.v1.models.ApiRideInquiryRequest;
import com.dormeria.lib.api.v1.models.ApiRideRequest;
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest;

import java.time.Instant;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Ride endpoints as suspend functions; the Continuation always comes last.
 */
public interface RideApi {
  Object getRides(Continuation continuation);

  /**
   * Takes a filter type and page number, not a ride ID.
   */
  Object updateRideStop(RideFilterType rideFilterType, int page, Continuation continuation);

  /**
   * Cancelling with a voucher and a plain cancellation take different request bodies for the same
   * ride ID.
   */
  Object cancelWithVoucher(String rideId, ApiCancellationVoucherRequest apiCancellationVoucherRequest,
      Continuation continuation);

  Object cancelRide(String rideId, ApiCancellationRequest apiCancellationRequest, Continuation continuation);

  Object getRide(String rideId, Continuation continuation);

  Object createRideInquiry(ApiRideInquiryRequest apiRideInquiryRequest, Continuation continuation);

  /**
   * Looks up the ride at the given instant.
   */
  Object getRideAt(String rideId, Instant instant, Continuation continuation);

  Object bookRide(String rideId, ApiBookingRequest apiBookingRequest, Continuation continuation);

  /**
   * page and perPage set the page of occurrences; both are plain ints passed as given.
   */
  Object getEldeZoOccurrences(String id, List items, int page, int perPage, String filter, Continuation continuation);

  Object rateRide(String rideId, ApiRatingRequest apiRatingRequest, Continuation continuation);

  /**
   * Stops are sent as an untyped list.
   */
  Object addRideStops(String rideId, List stops, Continuation continuation);

  Object createRide(ApiRideRequest apiRideRequest, Continuation continuation);

  Object getEldeZo(int page, Continuation continuation);

  Object getRideStatus(String rideId, Continuation continuation);

  Object updateEldeZo(String id, ApiEldeZoRequest apiEldeZoRequest, Continuation continuation);

  Object getRideTip(String rideId, Continuation continuation);

  Object createRideTip(String rideId, ApiCreateTipRequest apiCreateTipRequest, Continuation continuation);
}
