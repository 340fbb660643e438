/*
 * Describes the body of a ride request sent as JSON: a product id, passenger selections, options,
 * origin and destination locations, and an optional note to the driver.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("model changed")
@JsonClass(generateAdapter = true)
public data class ApiRideRequest(
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "passengers")
    val passengers: List<ApiPassengerSelectionRequest>,
    @Json(name = "options")
    val options: List<ApiOption>,
    val origin: ApiLocation,
    val destination: ApiLocation,
    @Json(name = "passenger_note_to_driver")
    val driverNote: String?,
)
