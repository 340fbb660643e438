package app.ride.current

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import app.di2.AuthViewModelState
import app.format.TimeSource
import RideEnums.RideState
import com.dormeria.lib.api.v1.models.ApiRideResponse
import logging.error
import logging.warn
import java.time.Duration
import java.time.Instant

/**
 * Fetches the current ride from [ApiService] and returns it if it is still relevant.
 */
internal class ActiveRideFetcher(
  private val userAuthRepository: AuthViewModelState,
  private val iokiService: ApiService,
  private val timeProvider: TimeSource,
  private val pickupSoonDuration: Duration,
) : SuspendAction {

  /**
   * Fetches the current ride from the backend; returns null without a session or without a relevant ride.
   */
  override suspend fun execute(): ApiRideResponse? {
    // only fetch when the user has a session
    if (userAuthRepository.session != null) {
      // Every failure branch yields null, so callers cannot tell a network error from "no active
      // ride".
      return iokiService.getCurrentRide().foldResult(onSuccess = { rideResponse ->
        filterActive(rideResponse)
      }, onApiFailure = { failure ->
        onErrorResponse(failure)
      }, onConnectivityFailure =  { error ->
        onLoadError(error)
      }, onGenericFailure = { error ->
        onLoadFailure(error)
      })
    } else {
      // Without a session the backend is never called.
      return null
    }
  }

  private fun filterActive(ride: ApiRideResponse): ApiRideResponse? {
    return if (ride.isRideRelevant()) {
      ride
    } else {
      null
    }
  }

  /**
   * A 404 is treated as the normal "no current ride" answer and is not logged; other API failures
   * are.
   */
  private fun onErrorResponse(failure: NetworkResult.Failure.ApiFailure): ApiRideResponse? {
    if (failure.httpStatusCode != 404) {
      logFailure(failure) { "error on loading current ride" }
    }
    return null
  }

  /**
   * Connectivity problems are expected, so they are only warned about, not logged as errors.
   */
  private fun onLoadError(error: NetworkResult.Failure.ConnectivityFailure): ApiRideResponse? {
    this.warn(throwable = error.error)
    return null
  }

  private fun onLoadFailure(error: NetworkResult.Failure.GenericFailure): ApiRideResponse? {
    this.error(throwable = error.error)
    return null
  }

  /**
   * Order matters: cancelled and dropped-off checks run before the prebooked rule, and any other
   * state counts as relevant.
   */
  private fun ApiRideResponse.isRideRelevant(): Boolean = when {
    this.state == RideState.CANCELLED -> false

    // A dropped-off ride stays visible only while the backend flags it relevantAfterDropOff.
    this.state == RideState.DROPPED_OFF -> this.relevantAfterDropOff

    this.state == RideState.DRIVER_ACCEPTED && this.prebooked -> {
      // A prebooked ride missing a pickup time is hidden and warned about instead of shown.
      this.pickup?.time?.let { isPickupSoon(it) } ?: run {
        warn {
          "Pickup time must not be null, rideId: ${id}, pickup: ${pickup}"
        }
        false
      }
    }

    else -> true
  }

  /**
   * Strictly before now plus the window: with now 12:00 and 10 minutes, a 12:09 pickup is soon,
   * 12:10 is not.
   */
  private fun isPickupSoon(pickupTime: Instant): Boolean {
    val timeHorizon = timeProvider.now().plus(pickupSoonDuration)
    // we consider this pre-booked ride active if its pickup is less than [pickupSoonDuration] away
    return pickupTime < timeHorizon
  }
}
