package app.search2

import app.map.viewport.LocationAddress

/**
 * A station found by a search, with its full address.
 */
data class AreaData(val location: LocationAddress.DetailedAddress)

/** The search results' name for a found station. */
typealias Station = AreaData
