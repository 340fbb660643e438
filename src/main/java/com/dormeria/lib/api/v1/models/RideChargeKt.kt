package com.dormeria.lib.api.v1.models

/**
 * Extension function to resolve RideCharge from ApiRideResponse
 *
 * @param paymentMethod The payment method used for the ride; when null, the ride's own payment method is used.
 */
fun ApiRideResponse.resolveCharge(paymentMethod: ApiPaymentMethodResponse? = null): RideCharge {
  val charge = this.fare ?: return RideCharge.None
  // Checked first, so a zero-amount fare with a custom message still yields CustomMessage.
  if (charge.hasCustomMessage == true) {
    return RideCharge.CustomMessage
  }
  if ((charge.adjustedPrice?.amount ?: charge.price.amount) == 0) {
    return RideCharge.NotCharged
  }
  val method = paymentMethod ?: this.paymentMethod
  // The adjusted price overrides price here, as in the zero check above.
  val price = charge.adjustedPrice?.amount ?: charge.price.amount
  val priceType = charge.priceType
  val currency = charge.adjustedPrice?.currency ?: charge.price.currency

  return when (method) {
    null -> RideCharge.Calculated(price, priceType, currency)
    else -> RideCharge.Charged(price, priceType, currency, method)
  }
}
