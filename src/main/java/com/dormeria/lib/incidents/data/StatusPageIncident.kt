/*
 * Moshi model for one incident; its updates come from the JSON key incident_updates, and all four
 * fields are required.
 */
package com.dormeria.lib.incidents.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class StatusPageIncident(
    val id: String,
    val name: String,
    @Json(name = "incident_updates")
    val incidentUpdates: List<StatusPageIncidentUpdate>,
    val components: List<StatusPageComponent>
)
