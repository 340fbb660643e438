package di.provider

import app.booking.model2.ChargeState
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiOfferedSolution

// The booked offer's fare as the booking sheet charges it (PaypalSecureElementFragment). Moved here from RideMapper.kt,
// whose other half (toRideDetails) builds another shape of RideData and stays out of the build.

/** The backend shows its own message in place of the fare. */
internal val ApiFareResponse.isCustomMessage: Boolean get() = showCustomMessage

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
                // Zero is tested on the price charged: the final price when there is one.
                (apiFareWithBookingMarketPrice.finalPrice ?: apiFareWithBookingMarketPrice.price).amount == 0 -> ChargeState.NoCharge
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
