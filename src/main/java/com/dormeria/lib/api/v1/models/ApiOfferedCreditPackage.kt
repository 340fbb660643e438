/*
 * Pairs a cost and a value, both ApiMoney, under JSON keys of the same name.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiOfferedCreditPackage(
    @Json(name = "cost")
    val cost: ApiMoney,
    @Json(name = "value")
    val value: ApiMoney,
)
