/*
 * Holds the JSON body of a personal discount purchase request, marked deprecated. The type ID and
 * payment method are non-null, while the PayPal element and valid_from may be null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiPersonalDiscountPurchaseRequest(
    @Json(name = "personal_discount_type_id") val personalDiscountTypeId: String,
    @Json(name = "payment_method") val paymentMethod: ApiPaymentMethodRequest,
    @Json(name = "paypal_secure_element") val paypalSecureElement: String?,
    @Json(name = "valid_from") val validFromDate: String?
)
