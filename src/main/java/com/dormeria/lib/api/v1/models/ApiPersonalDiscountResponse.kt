/*
 * Holds a personal discount decoded from JSON, with three enums that fall back to UNSUPPORTED when
 * the backend sends a value they don't list. Every amount field and every date and usage field is
 * nullable, so nothing in decoding ties them to discountType or validity. A reader must check the
 * field that matches the type.
 */
package com.dormeria.lib.api.v1.models

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * A discount the passenger holds; which amount field is set follows discountType, and which of the
 * dates and usage counts apply follows validity.
 */
@JsonClass(generateAdapter = true)
data class ApiPersonalDiscountResponse(
    val id: String,
    val title: String,
    val description: String,
    val channel: Channel,
    @Json(name = "valid_from") val validFrom: Instant?,
    @Json(name = "valid_until") val validUntil: Instant?,
    @Json(name = "maximum_usages") val maximumUsages: Int?,
    val usages: Int?,
    @Json(name = "discount_type") val discountType: DiscountType,
    @Json(name = "relative_discount") val relativeDiscount: Int?,
    @Json(name = "absolute_discount") val absoluteDiscount: ApiMoney?,
    @Json(name = "fixed_price_per_passenger") val fixedPricePerPassenger: ApiMoney?,
    @Json(name = "fixed_price_per_ride") val fixedPricePerRide: ApiMoney?,
    val validity: Validity,
    @Json(name = "redeemed_promo_code_id") val redeemedPromoCodeId: String?
) {
    /**
     * An unknown channel string becomes UNSUPPORTED rather than failing the whole discount.
     */
    @FallbackEnum(name = "UNSUPPORTED")
    enum class Channel {
        @Json(name = "promotion")
        PROMOTION,
        @Json(name = "referral")
        REFERRAL,
        @Json(name = "purchase")
        PURCHASE,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }

    /**
     * relativeDiscount is an Int with no unit given here, while the other three amount fields are
     * ApiMoney; UNSUPPORTED matches none of them.
     */
    @FallbackEnum(name = "UNSUPPORTED")
    enum class DiscountType {
        @Json(name = "relative")
        RELATIVE,
        @Json(name = "absolute")
        ABSOLUTE,
        @Json(name = "fixed_per_passenger")
        FIXED_PER_PASSENGER,
        @Json(name = "fixed_per_ride")
        FIXED_PER_RIDE,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }

    /**
     * USAGE_AND_TIME is a constant of its own, so code that checks only for TIME or only for USAGE
     * misses it.
     */
    @FallbackEnum(name = "UNSUPPORTED")
    enum class Validity {
        @Json(name = "time")
        TIME,
        @Json(name = "usage")
        USAGE,
        @Json(name = "usage_and_time")
        USAGE_AND_TIME,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }
}
