/*
 * Holds one vehicle as sent by the deprecated API, mapping snake_case JSON keys onto Kotlin
 * properties; only operator information and avatar may be null, and every other field is required.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("Deprecated API model")
@JsonClass(generateAdapter = true)
data class ApiVehicle(
    @Json(name = "license_plate") val licensePlate: String,
    val nickname: String,
    val manufacturer: String,
    val model: String,
    @Json(name = "fuel_type") val fuelType: String,
    @Json(name = "operator_information") val operatorInfo: String?,
    val avatar: ApiAvatar?,
    val seats: Int,
    @Json(name = "storage_spaces") val storageSpaces: Int,
    val autonomous: Boolean,
)
