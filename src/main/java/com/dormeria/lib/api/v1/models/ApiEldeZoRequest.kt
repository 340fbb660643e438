/*
 * Request body holding a list of dates, serialized under the JSON key additional_dates.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiEldeZoRequest(
    @Json(name = "additional_dates")
    val additionalDates: List<LocalDate>
)
