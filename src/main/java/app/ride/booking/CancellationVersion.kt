package app.ride.booking

import app.api.ApiService
import app.connectivity.ActionOutcome
import result.Result2
import result.mapSuccess

/**
 * The ride's current version, which a cancellation request must name: the backend answers 409 to a
 * request with an older one, and RideCanceller then fetches it again.
 */
internal suspend fun fetchCancellationReasonId(api: ApiService, rideId: String): Result2<Int, ActionOutcome> =
    RideFetcher.fetchRide(api, rideId).mapSuccess { it.version }
