/*
 * Wraps ActiveRideFetcher as a SuspendAction, supplying the shared pickupSoonDuration so callers
 * pass only session, API and clock.
 */
package app.ride.current

import app.api.ApiService
import app.di2.AuthViewModelState
import app.format.TimeSource

class ActiveRideFactory {

  fun createActiveRideFetcher(
    userAuthRepository: AuthViewModelState,
    iokiService: ApiService,
    timeProvider: TimeSource,
  ): SuspendAction = ActiveRideFetcher(userAuthRepository, iokiService, timeProvider, pickupSoonDuration)
}
