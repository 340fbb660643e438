package app.search

import app.map.viewport.LocationAddress.DetailedAddress
import com.dormeria.lib.api.v1.models.ApiVenueResponse
import geo.GeoPoint

/**
 * A missing venue name becomes an empty description, and no station identifier is set.
 */
fun ApiVenueResponse.toVenueItem(): DetailedAddress = DetailedAddress(
    coordinates = GeoPoint(lat, lng),
    description = name.orEmpty(),
    roadName = streetName,
    roadNumber = streetNumber,
    postalCode = postalCode,
    city = city,
    area = county,
    country = country,
)
