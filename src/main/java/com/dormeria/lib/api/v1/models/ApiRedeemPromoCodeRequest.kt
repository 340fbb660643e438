package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A promo code the passenger redeems.
 */
@JsonClass(generateAdapter = true)
data class ApiRedeemPromoCodeRequest(
    val code: String
)
