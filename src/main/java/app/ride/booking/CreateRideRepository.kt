/*
 * Builds a ride-creation request from a product id, a departure time, two detailed addresses and
 * booking options, sends it through the API service, and turns the outcome into a
 * RideStarter.StartResult. invoke converts passengers and ride options to their API forms and
 * times each endpoint by its lounge, then hands the request to startRide. startRide folds the
 * network result with one handler per outcome type. A response becomes Success carrying its id.
 * Each failure kind becomes a StartError variant, and every failure handler except the intercepted
 * one logs before returning.
 */
package app.ride.booking

import app.api.ApiErrorCode
import app.api.ApiService
import app.api.NetworkResult
import app.api.firstErrorCode
import app.api.foldResult
import app.api.hasErrorCode
import app.api.logFailure
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model2.BookingOptions
import app.booking.toApiRideOptions
import app.booking.toSelectionRequest
import app.map.viewport.LocationAddress.DetailedAddress
import app.mapper.getTimeForLounge
import app.mapper.toApiLocation
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.lib.api.v1.models.ApiRideResponse
import logging.logError
import logging.logWarning

internal class CreateRideRepository(
  private val iokiService: ApiService,
) : RideStarter {
  override suspend fun invoke(
    productId: String,
    departure: DepartureTime,
    origin: DetailedAddress,
    destination: DetailedAddress,
    bookingOptions: BookingOptions,
  ): RideStarter.StartResult {
    val sylaVo = bookingOptions.passengers.map { it.toSelectionRequest() }
    val apiRideOptions = bookingOptions.rideOptions.toApiRideOptions()

    val requestModel = ApiRideRequest(
      productId = productId,
      passengers = sylaVo,
      options = apiRideOptions,
      origin = origin.toApiLocation(departure.getTimeForLounge(Lounge.Departure)),
      destination = destination.toApiLocation(departure.getTimeForLounge(Lounge.Arrival)),
      driverNote = bookingOptions.driverNote.rideIdOf(),
    )
    return startRide(requestModel)
  }

  /**
   * Five handlers are passed: one for the success response and one each for four failure types,
   * each taking exactly one of those types as its parameter.
   */
  private suspend inline fun startRide(requestModel: ApiRideRequest) =
    iokiService.createRide(requestModel)
      .foldResult(
        ::toRideCreatedResult,
        ::toRideCreateError,
        ::toRideCompleted,
        ::toRidePaymentFailure,
        ::toRideCancelled,
      )

  @Suppress("UnusedParameter")
  private fun toRideCreatedResult(
    response: ApiRideResponse,
  ): RideStarter.StartResult =
    RideStarter.StartResult.Success(rideId = response.id)

  /**
   * The known error codes map to dedicated StartError values and log only a warning.
   * USER_EMAIL_MISSING is tested first, so a failure carrying both codes yields UserEmailMissing.
   * Any other code is logged as a failure and reported as Default with the first error code.
   */
  private inline fun toRideCreateError(
    error: NetworkResult.Failure.ApiFailure,
  ) = when {
    error.hasErrorCode(ApiErrorCode.USER_EMAIL_MISSING) -> {
      logWarning { "Could not create ride because user email is missing" }
      RideStarter.StartResult.StartError.UserEmailMissing
    }
    error.hasErrorCode(ApiErrorCode.CANNOT_CREATE_RIDE_DUE_TO_FAILED_PAYMENTS) -> {
      logWarning { "Could not create ride due to failed payments" }
      RideStarter.StartResult.StartError.OutstandingPayments
    }
    else -> {
      logFailure(error) { message() }

      RideStarter.StartResult.StartError.Default(
        error = error.firstErrorCode(),
      )
    }
  }

  private inline fun message(): String =
    "error on creating ride"

  @Suppress("UnusedParameter")
  private fun toRideCompleted(
    error: NetworkResult.Failure.ConnectivityFailure,
  ) =
    RideStarter.StartResult.StartError.Connectivity
      .also { logWarning(error.error) }

  /**
   * Default is built with a null error here, unlike the API branch, which passes the first error
   * code; only the underlying error is logged.
   */
  @Suppress("UnusedParameter")
  private fun toRidePaymentFailure(
    error: NetworkResult.Failure.GenericFailure,
  ) =
    RideStarter.StartResult.StartError.Default(error = null)
      .also { logError(error.error) }

  /**
   * Intercepted failures map to NoMessage and, unlike the other failure handlers, log nothing.
   */
  @Suppress("UnusedParameter")
  private fun toRideCancelled(
    error: NetworkResult.Failure.ApiFailure.InterceptedFailure,
  ) =
    RideStarter.StartResult.StartError.NoMessage
}
