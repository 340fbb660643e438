/*
 * Maps the backend's rating criterion strings to enum constants for Moshi through the @Json names;
 * with the FallbackEnum adapter factory installed, an unknown string is read as UNSUPPORTED
 * instead of failing the parse.
 */
package app.payment10

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A criterion a product lets the passenger rate a ride by.
 */
@FallbackEnum(name = "UNSUPPORTED")
@JsonClass(generateAdapter = false)
enum class AppComponent2 {
    @Json(name = "driver_rating")
    DRIVER_RATING,
    @Json(name = "vehicle_rating")
    VEHICLE_RATING,
    @Json(name = "service_rating")
    SERVICE_RATING,
    @Json(name = "ride_rating")
    RIDE_RATING,
    @Json(name = "waiting_time_rating")
    WAITING_TIME_RATING,
    @Json(name = "punctuality_rating")
    PUNCTUALITY_RATING,
    @Json(name = "vehicle_cleanliness_rating")
    VEHICLE_CLEANLINESS_RATING,
    @Json(name = "autonomous_happiness")
    AUTONOMOUS_HAPPINESS,
    @Json(name = "autonomous_feeling_of_security")
    AUTONOMOUS_FEELING_OF_SECURITY,
    /**
     * UNSUPPORTED has its own wire name, so it is written and read back unchanged.
     */
    @Json(name = "unsupported")
    UNSUPPORTED,
}
