package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Asks for the cancellation voucher of a ride at the version the passenger saw.
 */
@JsonClass(generateAdapter = true)
data class ApiCancellationVoucherRequest(
    val version: Int
)
