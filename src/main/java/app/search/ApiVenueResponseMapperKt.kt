/*
 * Converts a venue response into a detailed address the same way locations are mapped, but without
 * a station id.
 */
package app.search

import app.map.viewport.LocationAddress.DetailedAddress
import com.dormeria.lib.api.v1.models.ApiVenueResponse
import geo.GeoPoint

/**
 * A null location name becomes an empty string.
 */
fun ApiVenueResponse.toVenueItem(): DetailedAddress = DetailedAddress(
    point = GeoPoint(lat, lng),
    locationName = locationName.orEmpty(),
    streetName = streetName,
    streetNumber = streetNumber,
    postalCode = postalCode,
    city = city,
    county = county,
    country = country,
)
