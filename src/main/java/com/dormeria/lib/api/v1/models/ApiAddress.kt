/*
 * An address model with seven required string fields, whose JSON keys equal the property names.
 * ApiAddressJsonAdapter handles its JSON mapping.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

@Deprecated("Use the new AccessProfile resource (https://docs.example/hc/articles/17113981695633)")
@JsonClass(generateAdapter = true)
public data class ApiAddress(
    val locationName: String,
    val streetName: String,
    val streetNumber: String,
    val postalCode: String,
    val city: String,
    val county: String,
    val country: String
)
