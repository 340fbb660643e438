/*
 * Runs place autocomplete for a query, limited to the selected product's area when one is known.
 * search reads the bounds first, then awaits the autocomplete call and maps each prediction to a
 * place. Connection problems become NoConnection, while other errors are logged and become
 * Failure.
 */
package app.search2

import app.places2.PlacesRepository2
import app.product.selection.SelectedProductAction
import app.search2.QueriedPlacesAction.PlacesResult
import result.Result2
import result.ResultFactory
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.await
import logging.LogLevel
import logging.Logger
import places2.AutoCompleteRequest
import ride.search.mapping.toBoundingBox
import java.util.concurrent.CancellationException

internal class PlaceAutocompleteRepository(
    private val places: PlacesRepository2,
    private val getSelectedProductAction: SelectedProductAction,
) : QueriedPlacesAction {

    /**
     * Reads only the first emission of the selected product flow. A product without a bounding box
     * gives a success holding null, so the search then runs without bounds.
     */
    private suspend fun getSelectedBounds(): LatLngBounds? = when (val product = getSelectedProductAction().first() as Result2<com.dormeria.lib.api.v1.models.ApiProduct, *>) {
        is Result2.ApiFailure -> ResultFactory.valueOrNull(product)
        is Result2.ApiSuccess -> ResultFactory.valueOrNull(Result2.ApiSuccess(product.value.boundingBox?.toBoundingBox()?.toLatLngBounds()))
    }

    override suspend fun search(query: String): PlacesResult {
        // Called outside the try, so an exception while reading the selected product is not mapped
        // to a result and goes to the caller.
        val bounds: LatLngBounds? = getSelectedBounds()
        return try {
            val predictions = places.autocomplete(AutoCompleteRequest(query, bounds)).await()

            PlacesResult.Success(predictions.map { prediction -> prediction.toPlace() })
        } catch (exception: Exception) {
            when {
                // Rethrown so that cancelling the coroutine stops it instead of being reported as
                // a Failure.
                exception is CancellationException -> throw exception
                exception.isConnectionError() -> PlacesResult.NoConnection
                else -> {
                    if (Logger.isLoggable(LogLevel.ERROR)) {
                        Logger.error(this, "Failed to get autocomplete result", exception)
                    }
                    PlacesResult.Failure
                }
            }
        }
    }
}
