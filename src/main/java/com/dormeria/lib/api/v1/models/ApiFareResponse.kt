/*
 * Holds a fare read from JSON and adds read-only aliases over its properties; the aliases have no
 * backing fields, so they take no part in JSON or in equals.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The price of a ride, estimated or fixed at booking; finalPrice is set once it is charged.
 */
@JsonClass(generateAdapter = true)
data class ApiFareResponse(
    val id: String,
    val version: Int,
    @Json(name = "booking_price") val bookingPrice: ApiMoney,
    @Json(name = "booking_price_type") val bookingPriceType: ApiFareResponse.BookingPriceType,
    @Json(name = "final_price") val finalPrice: ApiMoney?,
    @Json(name = "show_custom_message") val showCustomMessage: Boolean
) {
    val price: ApiMoney get() = bookingPrice
    /**
     * adjustedPrice and overridePrice both return finalPrice, so both are null until a final price
     * is set.
     */
    val adjustedPrice: ApiMoney? get() = finalPrice
    val overridePrice: ApiMoney? get() = finalPrice
    val priceType: BookingPriceType get() = bookingPriceType
    val hasCustomMessage: Boolean get() = showCustomMessage

    /**
     * This enum has no fallback, so a booking_price_type other than "estimate" or "fixed" fails
     * the whole fare.
     */
    enum class BookingPriceType {
        @Json(name = "estimate")
        ESTIMATE,
        @Json(name = "fixed")
        FIXED,
    }
}
