/*
 * Serializable stop with coordinates, optional address parts, transport details and a
 * map-visibility flag, convertible to an ApiAddress.
 */
package app.booking

import com.dormeria.lib.api.v1.models.ApiAddress
import com.dormeria.lib.api.v1.models.ApiAvatar
import java.io.Serializable

data class Station(
        val id: String,
        val lat: Double,
        val lng: Double,
        val locationName: String,
        val streetName: String?,
        val streetNumber: String?,
        val postalCode: String?,
        val city: String?,
        val county: String?,
        val country: String?,
        val description: String?,
        val avatar: ApiAvatar?,
        val publicTransportTypes: List<*>?,
        val publicTransportScheduleUrl: String?,
        val visibleOnMap: Boolean) : Serializable {

    /**
     * Each missing address part becomes an empty string, so a station with only locationName
     * yields an ApiAddress whose other six fields are empty.
     */
    fun toAddress() = ApiAddress(locationName, streetName ?: "",
            streetNumber ?: "", postalCode ?: "", city ?: "", county ?: "", country ?: "")
}
