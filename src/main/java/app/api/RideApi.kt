/*
 * Declares the ride calls of the backend as suspend functions. Each returns a NetworkResult that
 * wraps the response model, so callers branch on success or on a failure, for instance with
 * foldResult. Lists are paged by a page number, and most other calls are keyed by a ride, booking
 * or eldeZo id.
 */
package app.api

import app.payment10.RideFilterType
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest
import com.dormeria.lib.api.v1.models.ApiCancellationVoucherResponse
import com.dormeria.lib.api.v1.models.ApiCreateTipRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRatingRequest
import com.dormeria.lib.api.v1.models.ApiRatingResponse
import com.dormeria.lib.api.v1.models.ApiRideInquiryRequest
import com.dormeria.lib.api.v1.models.ApiRideInquiryResponse
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiScheduleResponse
import com.dormeria.lib.api.v1.models.ApiTipResponse
import java.time.Instant

/**
 * Ride endpoints as suspend functions.
 */
interface RideApi {
  suspend fun getCurrentRide(): NetworkResult<ApiRideResponse>

  /**
   * Returns a list of ride responses for the filter and the page number the caller gives.
   */
  suspend fun updateRideStop(filter: RideFilterType, page: Int): NetworkResult<List<ApiRideResponse>>

  /**
   * Takes the ride's id and the voucher request body, and answers with an
   * ApiCancellationVoucherResponse.
   */
  suspend fun createCancellationVoucher(
      id: String,
      request: ApiCancellationVoucherRequest,
  ): NetworkResult<ApiCancellationVoucherResponse>

  /**
   * Answers with an ApiRideResponse, so the caller can read the ride after the cancellation.
   */
  suspend fun cancelRide(rideId: String, request: ApiCancellationRequest): NetworkResult<ApiRideResponse>

  /**
   * Keyed by an eldeZo id, and answers with an ApiEldeZoResponse, not a ride response.
   */
  suspend fun getRide(eldeZoId: String): NetworkResult<ApiEldeZoResponse>

  suspend fun createRideInquiry(request: ApiRideInquiryRequest): NetworkResult<ApiRideInquiryResponse>

  /**
   * Looks up the schedules at the given URL for the given instant.
   */
  suspend fun getSchedulesFromUrl(url: String, instant: Instant): NetworkResult<List<ApiScheduleResponse>>

  /**
   * Success carries Unit, so the caller learns only whether the booking call went through.
   */
  suspend fun bookRide(bookingId: String, body: ApiBookingRequest): NetworkResult<Unit>

  /**
   * passengerVersion and paymentVersion are the ride and fare versions the selection was made on.
   */
  suspend fun getEldeZoOccurrences(
      bookingId: String,
      passengers: List<ApiPassengerSelectionRequest>,
      passengerVersion: Int,
      paymentVersion: Int,
      source: String?,
  ): NetworkResult<ApiRideResponse>

  suspend fun rateRide(bookingId: String, body: ApiRatingRequest): NetworkResult<ApiRatingResponse>

  /**
   * Previews the fare of the ride for the given passenger selection.
   */
  suspend fun calculateFare(
      rideId: String,
      passengers: List<ApiPassengerSelectionRequest>,
  ): NetworkResult<ApiFareResponse>

  suspend fun createRide(request: ApiRideRequest): NetworkResult<ApiRideResponse>

  /**
   * Paged like updateRideStop, with the page number as its only argument.
   */
  suspend fun getEldeZo(page: Int): NetworkResult<List<ApiEldeZoResponse>>

  suspend fun getRideStatus(rideId: String): NetworkResult<ApiRideResponse>

  /**
   * Takes a ride id and a request body, and answers with the same type that getRide returns.
   */
  suspend fun createEldeZo(rideId: String, request: ApiEldeZoRequest): NetworkResult<ApiEldeZoResponse>

  /**
   * Success carries Unit, and the call id is its only argument.
   */
  suspend fun logPhoneCall(callId: String): NetworkResult<Unit>

  suspend fun createRideTip(rideId: String, request: ApiCreateTipRequest): NetworkResult<ApiTipResponse>
}
