package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json

/**
 * Books an offered ride: the ride version the offer was made on, the product, and how it is paid.
 */
@Deprecated(DEPRECATION_MESSAGE)
data class ApiBookingRequest(
    @Json(name = "ride_version") val rideVersion: Int,
    @Json(name = "product_id") val productId: String?,
    @Json(name = "payment_method") val paymentMethod: ApiPaymentMethodRequest?,
    @Json(name = "paypal_secure_element") val paypalSecureElement: String?,
)
