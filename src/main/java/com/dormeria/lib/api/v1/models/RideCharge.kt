package com.dormeria.lib.api.v1.models

/**
 * Represents how a ride is charged, resolved from its fare and payment method
 */
sealed class RideCharge {

  /**
   * A price is known, but there is no payment method for it.
   */
  data class Calculated(
    val price: Int,
    val priceType: ApiFareResponse.BookingPriceType,
    val currency: String,
  ) : RideCharge()

  /**
   * The amount of the fare is zero.
   */
  data object NotCharged : RideCharge()

  /**
   * The fare is marked to be shown with a custom message instead of a price.
   */
  data object CustomMessage : RideCharge()

  /**
   * A price is known together with the payment method it is charged to.
   */
  data class Charged(val price: Int, val priceType: ApiFareResponse.BookingPriceType, val currency: String, val method: ApiPaymentMethodResponse) : RideCharge()

  /**
   * The ride has no fare
   */
  data object None : RideCharge()
}
