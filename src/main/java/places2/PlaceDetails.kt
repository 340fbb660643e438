/*
 * A resolved place: its id, latitude and longitude, name, formatted address and separate address
 * parts.
 */
package places2

data class PlaceDetails(
    val id: String,
    val lat: Double,
    val lng: Double,
    val name: String,
    val formattedAddress: String,
    val streetName: String,
    val streetNumber: String,
    val postalCode: String,
    val city: String,
    val county: String,
    val country: String
)
