/*
 * Models what a booking will cost: no charge, a concrete charge with price, price type and
 * currency, or a custom message in place of a price.
 */
package app.booking.model2

import com.dormeria.lib.api.v1.models.ApiFareResponse.BookingPriceType

sealed class ChargeState {
    data object NoCharge : ChargeState() {
        override fun toString(): String = "NoCharge"
    }

    data class Charge(
        val price: Int,
        val priceType: BookingPriceType,
        val currency: String,
    ) : ChargeState()

    data object CustomMessage : ChargeState() {
        override fun toString(): String = "CustomMessage"
    }
}
