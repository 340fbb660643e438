/*
 * Decides which products need fixed stations and whether a ride's endpoints fall outside a
 * product's stations.
 */
package app.estimate

import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse

class ProductBookingFilter : ProductChecker {

    override fun isAvailable(product: ApiProduct): Boolean {
        return !product.requiresFixedStation
    }

    /**
     * True only when the product requires fixed stations and the origin or destination has a
     * station id missing from the product's station list.
     */
    override fun isCompatibleWithRide(booking: ApiRideResponse, product: ApiProduct): Boolean {
        return product.requiresFixedStation && (
            booking.origin
                .isLocationOutsideProduct(product) || booking.destination
                .isLocationOutsideProduct(product)
            )
    }

    /**
     * A location without a station id never counts as outside.
     */
    private fun ApiLocation.isLocationOutsideProduct(product: ApiProduct): Boolean {
        val stationId = this.stationId
        return if (stationId != null) {
            val productStationIds = product.fixedStations.map { it.id }

            !productStationIds.contains(stationId)
        } else {
            false
        }
    }
}
