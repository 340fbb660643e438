/*
 * Sends a database path together with the payload found there, which takes one of two shapes under
 * the sealed Payload interface.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reports a change notice the app read from the Realtime Database, for the backend to confirm.
 */
@JsonClass(generateAdapter = true)
data class ApiFirebaseDebugRecordRequest(
    val path: String,
    val payload: ApiFirebaseDebugRecordRequest.Payload
) {

    sealed interface Payload {

        /**
         * Ride notices carry an update time and a random value, both kept as strings.
         */
        @JsonClass(generateAdapter = true)
        data class RidePayload(
            @Json(name = "updated_at") val updatedAt: String,
            @Json(name = "randomized_value") val randomizedValue: String,
            @Json(name = "debug_id") val debugId: String
        ) : Payload

        /**
         * Vehicle positions come as an encrypted string with its iv and tag, under keys ending in
         * _gcm; both payload shapes share debug_id.
         */
        @JsonClass(generateAdapter = true)
        data class VehiclePositionPayload(
            @Json(name = "debug_id") val debugId: String,
            @Json(name = "encrypted_gcm") val encrypted: String,
            @Json(name = "iv_gcm") val iv: String,
            @Json(name = "tag_gcm") val tag: String
        ) : Payload
    }
}
