/*
 * Holds the answer to a ride inquiry: availability, the constraints that apply, a list of error
 * strings and a list of assistance entries. @JsonClass(generateAdapter = true) makes Moshi look
 * for classes named ApiRideInquiryResponseJsonAdapter and
 * ApiRideInquiryResponse_<Nested>JsonAdapter with a Moshi constructor. Those adapters hard-code
 * their JSON keys, so changing a @Json name here does not change what they read or write.
 */
package com.dormeria.lib.api.v1.models

import java.time.Instant

@Deprecated("")
@com.squareup.moshi.JsonClass(generateAdapter = true)
data class ApiRideInquiryResponse(
    val availability: com.dormeria.lib.api.v1.models.ApiRideInquiryResponse.Availability,
    val constraints: com.dormeria.lib.api.v1.models.ApiRideInquiryResponse.Constraints,
    val errors: kotlin.collections.List<kotlin.String>,
    val assistances: kotlin.collections.List<com.dormeria.lib.api.v1.models.ApiRideInquiryResponse.Assistance>
) {
    @Deprecated("")
    @com.squareup.moshi.JsonClass(generateAdapter = true)
    data class Assistance(val title: String, val text: String, val href: String?)

    @Deprecated("")
    @com.squareup.moshi.JsonClass(generateAdapter = true)
    data class Availability(
        val available: Boolean,
        @com.squareup.moshi.Json(name = "next_availability") val nextAvailability: Instant?
    )

    @Deprecated("")
    @com.squareup.moshi.JsonClass(generateAdapter = true)
    data class Constraints(
        val area: com.dormeria.lib.api.v1.models.ApiArea?,
        @com.squareup.moshi.Json(name = "drt_area") val drtArea: com.dormeria.lib.api.v1.models.PassengerApiArea?,
        @com.squareup.moshi.Json(name = "max_passengers") val maxPassengers: Int?
    )
}
