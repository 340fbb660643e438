package com.dormeria.lib.incidents.data

import com.squareup.moshi.JsonClass

/**
 * A component that an incident affects, named by its code.
 */
@JsonClass(generateAdapter = true)
public data class StatusPageIncidentAffectedComponent(
    val code: String
)
