package com.dormeria.lib.incidents.data

import com.squareup.moshi.JsonClass

/**
 * One page of incidents from the status page.
 */
@JsonClass(generateAdapter = true)
public data class StatusPageIncidentPage(
    val incidents: List<StatusPageIncident>
)
