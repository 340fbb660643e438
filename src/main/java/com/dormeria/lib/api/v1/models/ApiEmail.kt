/*
 * JSON model of an email entry with a required address and three flags, newsletter, receipt and
 * confirmed, each of which may be null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated(DEPRECATION_MESSAGE)
public data class ApiEmail(
    @Json(name = "email_address") val emailAddress: String,
    val newsletter: Boolean?,
    val receipt: Boolean?,
    val confirmed: Boolean?,
)
