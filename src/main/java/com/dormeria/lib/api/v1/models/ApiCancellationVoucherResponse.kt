package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * The voucher a passenger gets for a cancelled ride, with the fee it carries.
 */
@JsonClass(generateAdapter = true)
data class ApiCancellationVoucherResponse(
    val type: String,
    val code: String,
    @Json(name = "fee") val feeObject: ApiMoney,
    @Json(name = "valid_until") val validUntil: Instant,
    @Json(name = "updated_at") val updatedAt: Instant
)
