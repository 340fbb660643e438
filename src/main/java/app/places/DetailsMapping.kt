package app.places

import app.map.viewport.LocationAddress
import geo.GeoPoint
import places2.PlaceDetails

/**
 * County maps to district and streetNumber to houseNumber; lat and lng become the GeoPoint.
 */
fun PlaceDetails.toLocation(): LocationAddress.DetailedAddress =
    LocationAddress.DetailedAddress(
        coordinates = GeoPoint(lat, lng),
        name = name,
        streetName = streetName,
        houseNumber = streetNumber,
        postalCode = postalCode,
        city = city,
        district = county,
        country = country
    )
