/*
 * Builds RideData from a ride response and its product. Ids, driver, stops, offer and price come
 * from the response, and the plate number comes from the product. Passenger selections and picks
 * are derived using the product, with toPassengerSelections given true.
 */
package di.provider

import app.booking.model2.ChargeState
import app.booking.model2.RideData
import app.booking.model2.toRideStatus
import app.booking.toPassengerSelections
import app.booking.toProductModelForVehicle
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse

internal fun ApiRideResponse.toRideDetails(product: ApiProduct) =
    RideData(
        rideId = id,
        status = toRideStatus(),
        driverName = driverName,
        plateNumber = product.plateNumber,
        fromStopId = fromStopId,
        toStopId = toStopId,
        rideOfferId = rideOfferId,
        passengerSelections = passengers.toPassengerSelections(product, true),
        picks = toProductModelForVehicle(product, vehicle),
        priceTag = priceTag,
        priceCurrency = priceCurrency,
    )
