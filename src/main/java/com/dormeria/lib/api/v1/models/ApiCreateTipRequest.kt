/*
 * JSON body for creating a tip. It holds a required integer amount, a required payment method and
 * an optional PayPal secure element string.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated(DEPRECATION_MESSAGE)
public data class ApiCreateTipRequest(
    val amount: Int,
    @Json(name = "payment_method") val paymentMethod: ApiPaymentMethodRequest,
    @Json(name = "paypal_secure_element") val paypalSecureElement: String?,
)
