/*
 * Moshi-mapped data class whose JSON keys are each set by a @Json annotation.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import enums.TransportType
import java.time.Instant

@JsonClass(generateAdapter = true)
@Deprecated(
    message = "To be removed with all journey plan endpoints",
    level = DeprecationLevel.WARNING,
)
/**
 * transportType, direction, name and scheduledDeparture must always be supplied; the two platform
 * fields, currentDeparture and type may be null.
 */
data class ApiScheduleResponse(
    @Json(name = "transport_type")
    val transportType: TransportType,
    @Json(name = "direction")
    val direction: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "scheduled_departure")
    val scheduledDeparture: Instant,
    @Json(name = "scheduled_platform")
    val scheduledPlatform: String?,
    @Json(name = "current_departure")
    val currentDeparture: Instant?,
    @Json(name = "current_platform")
    val currentPlatform: String?,
    @Json(name = "type")
    val type: String?,
)
