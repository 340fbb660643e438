/*
 * Deprecated credit package purchase request; cost, value and payment_method are required, while
 * paypal_secure_element may be null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated(DEPRECATION_MESSAGE)
@JsonClass(generateAdapter = true)
public data class ApiPurchasingCreditPackageRequest(
  public val cost: Int,
  public val `value`: Int,
  @Json(name = "payment_method")
  public val paymentMethod: ApiPaymentMethodRequest,
  @Json(name = "paypal_secure_element")
  public val paypalSecureElement: String?,
)
