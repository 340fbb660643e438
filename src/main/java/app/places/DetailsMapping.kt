/*
 * Converts PlaceDetails into a DetailedAddress, joining lat and lng into one GeoPoint and copying
 * the name and address fields across unchanged.
 */
package app.places

import app.map.viewport.LocationAddress
import geo.GeoPoint
import places2.PlaceDetails

fun PlaceDetails.toLocation(): LocationAddress.DetailedAddress =
    LocationAddress.DetailedAddress(
        point = GeoPoint(lat, lng),
        locationName = name,
        streetName = streetName,
        streetNumber = streetNumber,
        postalCode = postalCode,
        city = city,
        county = county,
        country = country
    )
