package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A tip the passenger gave.
 */
@JsonClass(generateAdapter = true)
data class ApiTipResponse(
    val amount: ApiMoney
)
