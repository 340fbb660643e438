/*
 * Moshi model for one incident update. Reading updated_at requires an Instant adapter in the Moshi
 * instance, which InstantJsonAdapter provides.
 */
package com.dormeria.lib.incidents.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
public data class StatusPageIncidentUpdate(
    val id: String,
    val body: String,
    @Json(name = "updated_at")
    val updated: Instant,
    @Json(name = "affected_components")
    val affectedComponents: List<StatusPageIncidentAffectedComponent>
)
