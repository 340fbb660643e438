package app.search

import app.common.ActionResult
import app.product.GetSelectedProductAction
import app.station.toStation
import kotlinx.coroutines.flow.first

internal class SelectedProductStations(
    private val getSelectedProductAction: GetSelectedProductAction,
) : FixedStationsAction {
    override suspend fun loadFixedStations(): FixedStationsAction.Outcome {
        // Only the first emitted value is taken, so later product changes are not seen by this
        // call.
        val selectedProduct = getSelectedProductAction().first()
        // A failure is passed through unchanged, a product is mapped to its stations
        val stations = when (selectedProduct) {
            is ActionResult.Failure -> selectedProduct
            is ActionResult.Success -> ActionResult.Success(
                FixedStationsAction.Outcome.Stations(
                    selectedProduct.value.m().map { FixedStationData(it.toStation()) }
                )
            )
        }
        // Any failure of getting the product collapses into a plain Failure outcome without
        // logging.
        return when (stations) {
            is ActionResult.Failure -> FixedStationsAction.Outcome.Failure
            is ActionResult.Success -> stations.value
        }
    }
}
