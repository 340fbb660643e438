package com.dormeria.lib.api.v1.models

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

/**
 * A kind of discount the passenger can buy, with its price and how long it is valid.
 */
@JsonClass(generateAdapter = true)
data class ApiPersonalDiscountTypeResponse(
    val id: String,
    val title: String,
    val description: String,
    val price: ApiMoney,
    val timeValidityMode: ApiPersonalDiscountTypeResponse.TimeValidityMode?,
    val defaultDuration: Int?,
    val fixedStartDate: LocalDate?,
    val fixedEndDate: LocalDate?
) {
    @FallbackEnum(name = "UNSUPPORTED")
    enum class TimeValidityMode {
        @Json(name = "duration")
        DURATION,
        @Json(name = "fixed")
        FIXED,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }
}
