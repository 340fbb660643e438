/*
 * Moshi-mapped data class with snake_case JSON keys set on the constructor parameters;
 * minimumAgeConfirmed is its only nullable field.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated(
    message = "This request model is deprecated",
    level = DeprecationLevel.WARNING,
)
data class ApiSignUpRequest(
    @param:Json(name = "first_name")
    val firstName: String,
    @param:Json(name = "last_name")
    val lastName: String,
    @param:Json(name = "terms_accepted")
    val termsAccepted: Boolean,
    @param:Json(name = "minimum_age_confirmed")
    val minimumAgeConfirmed: Boolean?,
    val email: ApiEmail,
    val version: Int,
)
