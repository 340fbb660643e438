/*
 * Loads points of interest for the currently selected product. It reads the first value from the
 * selected-product action and returns Failure if that value is an api failure. It returns an empty
 * list when the product's venues feature is off. Otherwise it fetches venues from the api service
 * and keeps only those whose productId matches the product's id. Connectivity failures become
 * ConnectionError, while api, generic and intercepted failures all become Failure.
 */
package app.search

import app.api.ApiService
import app.api.foldResult
import app.api.logFailure
import app.product.selection.SelectedProductAction as GetSelectedProductAction
import result.Result2 as ActionResult
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiVenueResponse
import kotlinx.coroutines.flow.first
import logging.LogLevel
import logging.Logger
import logging.logError
import logging.logWarning

internal class SelectedProductPointsOfInterest(
    private val getSelectedProductAction: GetSelectedProductAction,
    private val iokiService: ApiService,
) : PointsOfInterestAction {
    override suspend fun loadPointsOfInterest(): PointsOfInterestAction.Outcome {
        // The cast assumes the action emits a Result2 that carries an ApiProduct. first() suspends
        // until the flow emits one value and throws if the flow completes without emitting.
        val product = when (val selectedProduct = getSelectedProductAction().first() as ActionResult<ApiProduct, *>) {
            is ActionResult.ApiFailure -> {
                if (Logger.isEnabled(LogLevel.WARN)) {
                    Logger.warn(this, "Can't get selected product id...", null)
                }
                return PointsOfInterestAction.Outcome.Failure
            }
            is ActionResult.ApiSuccess -> selectedProduct.value
        }
        // Skips the network call when the product has venues disabled, so the caller gets an empty
        // list rather than a failure.
        if (!product.features.venues) {
            return PointsOfInterestAction.Outcome.PointsOfInterest(emptyList())
        }
        return iokiService
            .getVenues()
            .foldResult(
                onSuccess = { venues -> mapVenues(product, venues) },
                onApiFailure = { apiError ->
                    logFailure(apiError) { "Error on loading PointOfInterests" }
                    PointsOfInterestAction.Outcome.Failure
                },
                onConnectivityFailure = { connError ->
                    logWarning(connError.error)
                    PointsOfInterestAction.Outcome.ConnectionError
                },
                onGenericFailure = { serverError ->
                    logError(serverError.error)
                    PointsOfInterestAction.Outcome.Failure
                },
                onInterceptedFailure = { _ ->
                    PointsOfInterestAction.Outcome.Failure
                }
            )
    }

    // Only venues that belong to the selected product are kept
    private fun mapVenues(product: ApiProduct, result: List<ApiVenueResponse>): PointsOfInterestAction.Outcome =
        PointsOfInterestAction.Outcome.PointsOfInterest(
            result
                .filter { it.productId == product.id }
                .map { PointOfInterestData(it.toVenueItem()) }
        )
}
