/*
 * Declares a request model with a ride id, purchase and redemption option lists, a payment method
 * and a PayPal element, each property bound to a snake_case JSON key.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated(
    "This API model is no longer actively used.",
)
/**
 * The nullable properties rideId and paypalSecureElement may be absent or null in JSON. The three
 * non-null ones must be present and non-null when read.
 */
@JsonClass(generateAdapter = true)
public data class ApiPurchaseTicketingProductRequest(
    @Json(name = "ride_id")
    public val rideId: String?,
    @Json(name = "purchase_options")
    public val purchaseOptions: List<Option>,
    @Json(name = "redemption_options")
    public val redemptionOptions: List<Option>,
    @Json(name = "payment_method")
    public val paymentMethod: ApiPaymentMethodRequest,
    @Json(name = "paypal_secure_element")
    public val paypalSecureElement: String?,
) {
    @Deprecated(
        "This API model is no longer actively used.",
    )
    @JsonClass(generateAdapter = true)
    public data class Option(val slug: String, val value: Any)
}
