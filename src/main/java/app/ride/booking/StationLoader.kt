/*
 * Loads the stations of the selected product and turns each one visible on the map into a station
 * PointOfInterest. It reads the first selected product, returns early when that fails or stations
 * are disabled, requests stations within the product's bounding box, and folds the service result
 * so that every outcome except the first branch yields an empty list.
 */
package app.ride.booking

import app.api.ApiService
import app.api.foldResult
import app.api.logFailure
import app.map.viewport.PointOfInterest
import app.mapper.toBounds
import app.product.selection.SelectedProductAction
import com.dormeria.lib.api.v1.models.ApiStationResponse
import com.dormeria.lib.api.v1.models.ApiStationsRequest
import geo.GeoPoint
import kotlinx.coroutines.flow.first
import logging.logError
import logging.logWarning
import result.getOrThrowError

internal class StationLoader(
    private val getSelectedProductAction: SelectedProductAction,
    private val iokiService: ApiService,
) : ride.GetStationsPointsOfInterestAction {
    override suspend fun run(): List<PointOfInterest> {
        // Only the first emitted product is used; if it cannot be obtained, a warning is logged
        // and no points of interest are returned.
        val selectedProduct = getSelectedProductAction().first().getOrThrowError {
            logWarning(this, null) { "Can't get selected product id... Return no POIs..." }
            return emptyList()
        }
        if (!selectedProduct.stationsEnabled) {
            return emptyList()
        }

        val bounds = selectedProduct.boundingBox?.toBounds()
        // A missing bounding box is only logged, so the request is still sent with all four corner
        // coordinates set to null.
        if (bounds == null) {
            logWarning(this, null) { "Cannot find bounding box for product with id: ${selectedProduct.id}" }
        }

        // prepare station request
        val body = ApiStationsRequest(
            selectedProduct.id,
            "",
            bounds?.northEast?.lng?.toFloat(),
            bounds?.northEast?.lat?.toFloat(),
            bounds?.southWest?.lng?.toFloat(),
            bounds?.southWest?.lat?.toFloat()
        )

        // Of the five result branches, only the first produces stations; the other four return an
        // empty list, three of them after logging.
        return iokiService.getStations(body).foldResult(
            { response ->
                response
                    .filter { it.visibleOnMap }
                    .map { response ->
                        buildStation(response, selectedProduct.id)
                    }
            },
            { apiError ->
                logFailure(apiError) { "Error on loading stations" }
                emptyList()
            },
            { failure ->
                logError(failure.throwable)
                emptyList()
            },
            { failure ->
                logWarning(this, failure.throwable)
                emptyList()
            },
            { emptyList() }
        )
    }

    /**
     * Null optional address fields become empty strings, formattedStreet is always empty and the
     * type is always STATION.
     */
    private fun buildStation(response: ApiStationResponse, productId: String) =
        PointOfInterest(
            id = response.id,
            address = PointOfInterest.Address(
                city = response.city ?: "",
                county = response.county ?: "",
                country = response.country ?: "",
                formattedStreet = "",
                locationName = response.locationName,
                postalCode = response.postalCode ?: "",
                streetName = response.streetName ?: "",
                streetNumber = response.streetNumber ?: "",
            ),
            point = GeoPoint(response.lat, response.lng),
            productId = productId,
            type = PointOfInterest.PoiType.STATION
        )
}
