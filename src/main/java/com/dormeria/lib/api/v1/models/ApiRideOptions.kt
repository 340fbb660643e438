/*
 * Describes the ride options object that is read from and written to JSON: a nested passenger
 * rule, a flag for destination time-based matching, and an optional pre-booking window. The @Json
 * names map snake_case keys to these properties for the generated adapters.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("model changed")
@JsonClass(generateAdapter = true)
public data class ApiRideOptions(
    public val passengers: Passenger,
    @Json(name = "destination_time_based_matching")
    public val destinationTimeBasedMatching: Boolean,
    @Json(name = "prebooking_threshold")
    public val preBookingThreshold: PreBookingThreshold?,
) {

    @Deprecated("model changed")
    @JsonClass(generateAdapter = true)
    public data class Passenger(
        @Json(name = "name_required_if_no_public_transport_ticket")
        public val nameRequiredIfNoPublicTransportTicket: Boolean,
    )

    /**
     * Both bounds are plain Int seconds read from the keys min and max, and the class itself sets
     * no rule on their order or sign.
     */
    @Deprecated("model changed")
    @JsonClass(generateAdapter = true)
    public data class PreBookingThreshold(
        @Json(name = "min")
        public val minSeconds: Int,
        @Json(name = "max")
        public val maxSeconds: Int,
    )
}
