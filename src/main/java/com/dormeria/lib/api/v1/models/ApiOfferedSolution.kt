package com.dormeria.lib.api.v1.models

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import enums.TransportType

/**
 * An offer for a ride: its fare and the hops from origin to destination.
 */
@JsonClass(generateAdapter = true)
data class ApiOfferedSolution(
    val type: String,
    val id: String,
    val bookable: Boolean,
    val fare: ApiFareResponse?,
    val hops: List<ApiOfferedSolution.Hop>
) {

    @JsonClass(generateAdapter = true)
    data class Hop(
        @Json(name = "transport_mode") val transportMode: ApiOfferedSolution.Hop.TransportMode,
        val from: ApiLocation,
        val to: ApiLocation,
        val track: String?,
        val duration: Int,
        val vehicle: ApiVehicle?,
        val details: ApiOfferedSolution.Hop.Details?
    ) {
        @FallbackEnum(name = "UNSUPPORTED")
        enum class TransportMode {
            @Json(name = "drt")
            DRT,
            @Json(name = "public_transport")
            PUBLIC_TRANSPORT,
            @Json(name = "walk")
            WALK,
            @Json(name = "unsupported")
            UNSUPPORTED,
        }


        @JsonClass(generateAdapter = true)
        data class Details(
            val direction: String?,
            val name: String?,
            @Json(name = "transport_type") val transportType: TransportType?,
            /** The agency's contact, which an itinerary shows beside its name; the API's details carry none. */
            val email: String? = null,
        )
    }
}
