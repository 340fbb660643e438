package feature.ride.location

import app.map.viewport.LocationAddress

/**
 * Keeps the full address so a selected station can be used without another lookup.
 */
data class Station(
    val title: String,
    val subtitle: String,
    val location: LocationAddress.DetailedAddress
)
