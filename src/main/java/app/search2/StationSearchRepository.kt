/*
 * Looks up stations that match a query within the selected product. search reads the product,
 * builds a stations request from its id, the query and its bounding box corners, and folds the
 * network result into a stations result. Without a product it returns Failure and sends no
 * request. Without a bounding box it logs a warning and sends null coordinates. Connectivity
 * failures map to NoConnection and every other failure maps to Failure.
 */
package app.search2

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import app.product.selection.SelectedProductAction
import app.search2.QueriedStationsAction.StationsResult as ReducerScope
import result.Result2
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiStationResponse
import com.dormeria.lib.api.v1.models.ApiStationsRequest
import kotlinx.coroutines.flow.first
import logging.LogLevel
import logging.Logger
import logging.logError
import logging.logWarning
import ride.search.mapping.toBoundingBox
import ride.search.mapping.toStation

class StationSearchRepository(
    private val getSelectedProductAction: SelectedProductAction,
    private val iokiService: ApiService,
) : QueriedStationsAction {

    /**
     * A failed product lookup is logged and returns null, which search turns into Failure.
     */
    private suspend fun getSelectedProduct(): ApiProduct? = when (val result = getSelectedProductAction().first() as Result2<ApiProduct, *>) {
        is Result2.ApiFailure -> {
            if (Logger.isLoggable(LogLevel.WARN)) {
                Logger.warn(this, "Can't get selected product...", null)
            }
            null
        }

        is Result2.ApiSuccess -> result.value
    }

    override suspend fun search(query: String): ReducerScope =
        getSelectedProduct()?.let { product ->
            val bounds = product.boundingBox?.toBoundingBox().also { box ->
                if (box == null) {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn(this, "Cannot find bounding box for product with id: ${product.id}", null)
                    }
                }
            }
            // Coordinates are passed as northeast longitude, northeast latitude, southwest
            // longitude, southwest latitude (the request's x is the longitude), narrowed from Double to Float.
            val request = ApiStationsRequest(
                product.id,
                query,
                bounds?.northEast?.longitude?.toFloat(),
                bounds?.northEast?.latitude?.toFloat(),
                bounds?.southWest?.longitude?.toFloat(),
                bounds?.southWest?.latitude?.toFloat(),
            )
            // Each outcome goes to exactly one handler below, and only a connectivity failure
            // yields NoConnection.
            iokiService.getStations(request).foldResult(
                onSuccess = ::toStations,
                onApiError = ::handleApiError,
                onConnectivityError = ::handleServerError,
                onGenericError = ::handleClientError,
                onIntercepted = ::handleUnknownError,
            )
        } ?: ReducerScope.Failure

    /**
     * Each response is converted with toStation and wrapped in AreaData in the same order, so an
     * empty list gives an empty Success.
     */
    private fun toStations(results: List<ApiStationResponse>): ReducerScope {
        return ReducerScope.Success(results.map { AreaData(it.toStation()) })
    }

    /**
     * API failures are logged, then reported as a plain Failure.
     */
    private fun handleApiError(apiError: NetworkResult.Failure.ApiFailure): ReducerScope {
        logFailure(apiError) { "Error on loading stations" }
        return ReducerScope.Failure
    }

    /**
     * Logged at warning level and reported as NoConnection, so callers can tell being offline
     * apart from other failures.
     */
    private fun handleServerError(failure: NetworkResult.Failure.ConnectivityFailure): ReducerScope {
        logWarning(failure.error)
        return ReducerScope.NoConnection
    }

    /**
     * Unlike connectivity problems, generic failures are logged as errors.
     */
    private fun handleClientError(failure: NetworkResult.Failure.GenericFailure): ReducerScope {
        logError(failure.error)
        return ReducerScope.Failure
    }

    /**
     * Intercepted failures are returned as Failure without being logged.
     */
    private fun handleUnknownError(failure: NetworkResult.Failure.ApiFailure.InterceptedFailure) =
        ReducerScope.Failure
}
