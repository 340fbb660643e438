/*
 * Decodes the backend's ride state strings by their @Json names, and decodes any unlisted state to
 * UNSUPPORTED as @FallbackEnum names it.
 */
package RideEnums

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * State of a ride on the backend, from the request to its end.
 */
@FallbackEnum(name = "UNSUPPORTED")
@JsonClass(generateAdapter = false)
enum class RideState {
    @Json(name = "not_started")
    NOT_STARTED,
    @Json(name = "searching")
    SEARCHING,
    @Json(name = "ready")
    READY,
    @Json(name = "passenger_accepted")
    PASSENGER_ACCEPTED,
    @Json(name = "driver_accepted")
    DRIVER_ACCEPTED,
    @Json(name = "picked_up")
    PICKED_UP,
    @Json(name = "dropped_off")
    DROPPED_OFF,
    @Json(name = "cancelled")
    CANCELLED,
    @Json(name = "unsupported")
    UNSUPPORTED,
}
