package status

import com.squareup.moshi.Json

/**
 * State of a component on the status page.
 */
enum class ComponentStatus {
    @Json(name = "operational")
    OPERATIONAL,
    @Json(name = "degraded_performance")
    DEGRADED_PERFORMANCE,
    @Json(name = "partial_outage")
    PARTIAL_OUTAGE,
    @Json(name = "major_outage")
    MAJOR_OUTAGE,
    @Json(name = "under_maintenance")
    UNDER_MAINTENANCE,
}
