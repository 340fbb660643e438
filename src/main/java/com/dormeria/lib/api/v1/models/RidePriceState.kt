package com.dormeria.lib.api.v1.models

/** What a ride's price row shows: nothing (no fare), free, not known yet (booked without a fare), or the price (with the payment method that pays it). */
sealed interface RidePriceState {
    data object None : RidePriceState

    data object Free : RidePriceState

    data object Unavailable : RidePriceState

    data class Price(
        val amount: Int,
        val currency: String,
        val type: ApiFareResponse.BookingPriceType,
    ) : RidePriceState

    data class PaymentMethodAndPrice(
        val paymentMethod: ApiPaymentMethodResponse,
        val amount: Int,
        val currency: String,
        val type: ApiFareResponse.BookingPriceType,
    ) : RidePriceState
}

/** The ride's price: the final price once there is one, else the booking price. */
fun ApiRideResponse.priceState(): RidePriceState {
    val fare = fare ?: return if (booking != null) RidePriceState.Unavailable else RidePriceState.None
    val money = fare.finalPrice ?: fare.bookingPrice
    val method = paymentMethod
    return when {
        money.amount == 0 -> RidePriceState.Free
        method != null -> RidePriceState.PaymentMethodAndPrice(method, money.amount, money.currency, fare.bookingPriceType)
        else -> RidePriceState.Price(money.amount, money.currency, fare.bookingPriceType)
    }
}
