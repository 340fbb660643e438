package app.search

import app.map.viewport.LocationAddress.DetailedAddress
import com.dormeria.lib.api.v1.models.ApiLocation
import geo.GeoPoint

/**
 * A missing location name becomes an empty description; other nullable fields pass through
 * unchanged.
 */
fun ApiLocation.toLocationItem(): DetailedAddress = DetailedAddress(
    coordinates = GeoPoint(lat, lng),
    description = locationName.orEmpty(),
    roadName = streetName,
    roadNumber = streetNumber,
    postalCode = postalCode,
    city = city,
    area = county,
    country = country,
    stationIdentifier = stationId,
)
