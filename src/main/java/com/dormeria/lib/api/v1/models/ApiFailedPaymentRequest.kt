/*
 * Deprecated request model serialized by a generated Moshi adapter: amount, ride IDs and a nested
 * payment method are required, while paypal_secure_element and the method's id may be null.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ApiPaymentMethodType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiFailedPaymentRequest(
  val amount: Int,
  @Json(name = "ride_ids")
  val rideIds: List<String>,
  @Json(name = "payment_method")
  val paymentMethod: PaymentMethod,
  @Json(name = "paypal_secure_element")
  val paypalSecureElement: String?,
) {
  @Deprecated("")
  @JsonClass(generateAdapter = true)
  data class PaymentMethod(
    @Json(name = "payment_method_type")
    val paymentMethodType: ApiPaymentMethodType,
    val id: String?,
  )
}
