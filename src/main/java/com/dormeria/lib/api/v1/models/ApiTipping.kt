/*
 * Holds tip bounds and suggested amounts; only maximum may be null or absent in JSON.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

@Deprecated(DEPRECATION_MESSAGE)
@JsonClass(generateAdapter = true)
data class ApiTipping(
        val minimum: ApiMoney,
        val maximum: ApiMoney?,
        val suggestions: List<ApiMoney>,
)
