package di.provider

import app.booking.model2.ChargeState
import app.booking.model2.RideData
import app.booking.model2.toRideStatus
import app.booking.toPassengerSelections
import app.booking.toProductModelForVehicle
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse

/**
 * Null when there is no solution or no fare, so callers can tell "unknown" from "free".
 */
internal fun ApiOfferedSolution?.toFareState(): ChargeState? {
    val apiFareWithBookingMarketPrice = this?.fare
    return when {
        apiFareWithBookingMarketPrice != null -> {
            when {
                // A custom message wins over any amount, even zero.
                apiFareWithBookingMarketPrice.isCustomMessage -> ChargeState.CustomMessage
                // Zero is tested on the base price, not the final price, so a zero base price
                // shows as no charge even if a final price exists.
                apiFareWithBookingMarketPrice.price.amount == 0 -> ChargeState.NoCharge
                else -> ChargeState.Charge(
                    price = apiFareWithBookingMarketPrice.finalPrice?.amount ?: apiFareWithBookingMarketPrice.price.amount,
                    priceType = apiFareWithBookingMarketPrice.bookingPriceType,
                    currency = apiFareWithBookingMarketPrice.finalPrice?.currency ?: apiFareWithBookingMarketPrice.price.currency,
                )
            }
        }
        else -> null
    }
}

/**
 * Plate number comes from the product, not the ride response; passenger selections are built with
 * the flag set to true.
 */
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
