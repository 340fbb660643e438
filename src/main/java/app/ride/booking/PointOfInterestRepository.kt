/*
 * Loads the points of interest for the currently selected product. run reads the first emission of
 * the selected-product flow and returns an empty list if that read failed or if the product's
 * venues feature is off. Otherwise it fetches all venues, maps each one through VenueMapper and
 * keeps only those whose productId equals the product's id. Every failure kind from the venue
 * request is folded into an empty list, so callers get fewer points rather than an error.
 */
package app.ride.booking

import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import app.map.viewport.PointOfInterest
import app.product.selection.SelectedProductAction
import com.dormeria.lib.api.v1.models.ApiVenueResponse
import kotlinx.coroutines.flow.first
import logging.LogLevel
import logging.Logger
import logging.logError
import logging.logWarning
import result.Result2

internal class PointOfInterestRepository(
    private val iokiService: ApiService,
    private val getSelectedProductAction: SelectedProductAction,
) : ride.LoadPointsOfInterestAction {

    private fun toPointsOfInterest(venues: List<ApiVenueResponse>): List<PointOfInterest> = venues.map { VenueMapper.toVenue(it) }

    /**
     * An API failure is logged with its details and yields no points.
     */
    private fun onLoadError(failure: NetworkResult.Failure.ApiFailure): List<PointOfInterest> {
        logFailure(failure) { "Error on loading PointOfInterests" }
        return emptyList()
    }

    /**
     * Connectivity failures are logged only at warning level, unlike generic failures, which go
     * through logError.
     */
    private fun onNetworkError(failure: NetworkResult.Failure.ConnectivityFailure): List<PointOfInterest> {
        logWarning(failure.throwable)
        return emptyList()
    }

    private fun onUnknownError(failure: NetworkResult.Failure.GenericFailure): List<PointOfInterest> {
        logError(failure.throwable)
        return emptyList()
    }

    /**
     * Intercepted failures yield an empty list without any logging; the parameter is there only to
     * fit the foldResult signature.
     */
    private fun onVenueError(
        @Suppress("UNUSED_PARAMETER")
        venueNetworkFailure: NetworkResult.Failure.ApiFailure.InterceptedFailure,
    ): List<PointOfInterest> {
        return emptyList()
    }

    override suspend fun run(): List<PointOfInterest> {
        // Only the first emitted value is used, so a later change of product takes effect only on
        // the next call to run.
        val product = when (val selectedProduct = getSelectedProductAction().first()) {
            is Result2.ApiFailure -> {
                if (Logger.isEnabled(LogLevel.WARN)) {
                    Logger.warn(this, "Can' get selected product.. Return empty list for POIs", null)
                }
                return emptyList()
            }

            is Result2.ApiSuccess -> selectedProduct.value
        }
        return if (product.features.venues) {
            // The productId filter after the fold also runs on the empty fallback lists, where it
            // leaves nothing to drop.
            iokiService.getVenues()
                .foldResult(
                    onSuccess = ::toPointsOfInterest,
                    onApiFailure = ::onLoadError,
                    onConnectivityFailure = ::onNetworkError,
                    onGenericFailure = ::onUnknownError,
                    onInterceptedFailure = ::onVenueError,
                )
                .filter { it.productId == product.id }
        } else {
            emptyList()
        }
    }
}
