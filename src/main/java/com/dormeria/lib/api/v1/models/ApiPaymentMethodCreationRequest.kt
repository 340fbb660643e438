package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi serializes this request and its nested Details through their matching JsonAdapter classes.
 * The method type and the details object are required, while each of the three Details identifiers
 * is optional.
 */
@JsonClass(generateAdapter = true)
@Deprecated("")
public data class ApiPaymentMethodCreationRequest(
  @Json(name = "payment_method_type")
  public val paymentMethodType: String,
  public val details: Details,
) {
  @JsonClass(generateAdapter = true)
  public data class Details(
    @Json(name = "stripe_payment_method_id")
    public val stripePaymentMethodId: String?,
    @Json(name = "braintree_nonce")
    public val braintreeNonce: String?,
    @Json(name = "paypal_secure_element")
    public val paypalSecureElement: String?,
  )
}
