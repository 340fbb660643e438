/*
 * Moshi model for one component: its id and its ComponentStatus, both required.
 */
package com.dormeria.lib.incidents.data

import com.squareup.moshi.JsonClass
import status.ComponentStatus

@JsonClass(generateAdapter = true)
public data class StatusPageComponent(
    val id: String,
    val status: ComponentStatus
)
