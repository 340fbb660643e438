package app.search

import app.map.viewport.LocationAddress.DetailedAddress

/**
 * A fixed station of the selected product.
 */
data class StationData(val location: DetailedAddress)
