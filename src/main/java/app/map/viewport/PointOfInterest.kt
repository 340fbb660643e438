/*
 * Holds one point of interest with its id, product id, coordinate, category and address; every
 * address field is non-null, unlike the optional fields of LocationAddress.DetailedAddress.
 */
package app.map.viewport

import geo.GeoPoint

data class PointOfInterest(
    val id: String,
    val address: Address,
    val point: GeoPoint,
    val productId: String,
    val type: PoiType
) {

    enum class PoiType {
        DRUGSTORE,
        COFFEE,
        WINEBAR,
        RESTAURANT,
        HOSPITAL,
        GROCERYSTORE,
        HOTEL,
        STATION,
        TRAM,
        BUS,
        TRAIN,
        SHARING_STATION,
        OTHER
    }

    data class Address(
        val city: String,
        val county: String,
        val country: String,
        val formattedStreet: String,
        val locationName: String,
        val postalCode: String,
        val streetName: String,
        val streetNumber: String
    )
}
