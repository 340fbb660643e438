/*
 * Models a price as either a charge with an amount, a price type and a currency, or no charge at
 * all.
 */
package app.ride.display

import com.dormeria.lib.api.v1.models.ApiFareResponse.BookingPriceType

sealed class PaymentPrice {
    data class Charge(
        val price: Int,
        val priceType: BookingPriceType,
        val currency: String,
    ) : PaymentPrice()

    data object NoCharge : PaymentPrice()
}
