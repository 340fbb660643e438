/*
 * Builds a Moshi factory that reads the "type" label of a debug record payload to choose between
 * the ride and vehicle position subtypes; any other label is a parse error.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

internal class ApiFirebaseDebugRecordRequestPayloadFactory {
    companion object {
        fun create(): JsonAdapter.Factory {
            return PolymorphicJsonAdapterFactory.of(ApiFirebaseDebugRecordRequest.Payload::class.java, "type")
                .withSubtype(ApiFirebaseDebugRecordRequest.Payload.RidePayload::class.java, "RIDE_PAYLOAD_TYPE")
                .withSubtype(ApiFirebaseDebugRecordRequest.Payload.VehiclePositionPayload::class.java, "VEHICLE_POSITION_PAYLOAD_TYPE")
        }
    }
}
