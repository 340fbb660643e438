/*
 * Turns the selected product's fixed stations into station entries for search, reading only the
 * first value from the selected-product action. A failure result gives Failure, with no logging.
 */
package app.search

import app.product.selection.SelectedProductAction as GetSelectedProductAction
import com.dormeria.lib.api.v1.models.ApiProduct
import result.Result2 as ActionResult
import ride.search.mapping.toStation
import kotlinx.coroutines.flow.first

internal class SelectedProductStations(
    private val getSelectedProductAction: GetSelectedProductAction,
) : FixedStationsAction {
    override suspend fun loadFixedStations(): FixedStationsAction.Outcome {
        val selectedProduct = getSelectedProductAction().first() as ActionResult<ApiProduct, *>
        // A failure is passed through unchanged, a product is mapped to its stations
        val stations = when (selectedProduct) {
            is ActionResult.ApiFailure -> selectedProduct
            is ActionResult.ApiSuccess -> ActionResult.ApiSuccess(
                FixedStationsAction.Outcome.Stations(
                    selectedProduct.value.fixedStations.map { StationData(it.toStation()) }
                )
            )
        }
        // Unwraps the intermediate result: a passed-through failure becomes Failure, and a success
        // returns the Stations built above, which is empty when the product has no fixed stations.
        return when (stations) {
            is ActionResult.ApiFailure -> FixedStationsAction.Outcome.Failure
            is ActionResult.ApiSuccess -> stations.value
        }
    }
}
