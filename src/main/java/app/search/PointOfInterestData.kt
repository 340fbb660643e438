package app.search

import app.map.viewport.LocationAddress.DetailedAddress

/**
 * A point of interest (venue) of the selected product.
 */
data class PointOfInterestData(val location: DetailedAddress)
