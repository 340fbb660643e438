/*
 * Holds a marketing record with an id, creation and update instants, a type string and an
 * authenticated user.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiMarketingResponse(
    val id: String,
    @Json(name = "created_at")
    val createdAt: Instant,
    @Json(name = "updated_at")
    val updatedAt: Instant,
    val type: String,
    val user: ApiAuthenticatedUserResponse
)
