/*
 * Loads past rides through the api service and turns each one into a recent-ride entry that holds
 * the ride's destination as a location item. Each foldResult branch maps to an outcome: api and
 * intercepted failures become Failure, connectivity failures become ConnectionError and generic
 * failures become ServerError. Every branch except the intercepted one logs first.
 */
package app.search

import app.api.ApiService
import app.api.foldResult
import app.api.logFailure
import app.payment10.RideFilterType
import com.dormeria.lib.api.v1.models.ApiRideResponse
import logging.logError
import logging.logWarning

internal class LastRidesSource(
    private val iokiService: ApiService,
) : LastRidesAction {
    override suspend fun loadLastRides(): LastRidesAction.Outcome = iokiService
        .updateRideStop(RideFilterType.PAST, 0)
        .foldResult(
            onSuccess = { rides -> mapRides(rides) },
            onApiFailure = { apiError ->
                logFailure(apiError) { "Error on loading last rides" }
                LastRidesAction.Outcome.Failure
            },
            onConnectivityFailure = { connError ->
                logWarning(connError.error)
                LastRidesAction.Outcome.ConnectionError
            },
            onGenericFailure = { serverError ->
                logError(serverError.error)
                LastRidesAction.Outcome.ServerError
            },
            onInterceptedFailure = { _ ->
                LastRidesAction.Outcome.Failure
            }
        )

    /**
     * Keeps the order and count of the rides, so an empty list gives Rides with no entries rather
     * than a failure.
     */
    private fun mapRides(rides: List<ApiRideResponse>): LastRidesAction.Outcome = LastRidesAction.Outcome.Rides(
        rides.map { RecentRideData(it.destination.toLocationItem()) }
    )
}
