/*
 * Converts an API location into a detailed search address, keeping its coordinates and address
 * parts.
 */
package app.search

import app.map.viewport.LocationAddress.DetailedAddress
import com.dormeria.lib.api.v1.models.ApiLocation
import geo.GeoPoint

/**
 * A missing location name becomes an empty string; the other fields, station id included, pass
 * through unchanged.
 */
fun ApiLocation.toLocationItem(): DetailedAddress = DetailedAddress(
    point = GeoPoint(lat, lng),
    locationName = locationName.orEmpty(),
    streetName = streetName,
    streetNumber = streetNumber,
    postalCode = postalCode,
    city = city,
    county = county,
    country = country,
    stationId = stationId,
)
