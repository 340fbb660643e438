package app.search

import app.map.viewport.LocationAddress.DetailedAddress

/**
 * A past ride's destination, offered again on the search screen.
 */
data class RecentRideData(val destination: DetailedAddress)
