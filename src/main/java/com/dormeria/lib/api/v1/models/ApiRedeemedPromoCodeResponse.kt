/*
 * Redeemed promo code record: id, creation Instant, title and description are required, while url
 * may be absent or null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiRedeemedPromoCodeResponse(
    val id: String,
    @Json(name = "created_at") val createdAt: Instant,
    val title: String,
    val description: String,
    val url: String?
)
