/*
 * Turns API addresses, Android `Address` results and `Addressable` items into one display string.
 * `Addressable` is routed through the API-address path. A non-blank location name takes priority
 * over street and locality parts.
 */
package address

import android.location.Address
import com.dormeria.lib.api.v1.models.ApiAddress
import place.Addressable

class DefaultAddressFormatter : AddressFormatter {

    /**
     * Trim only strips outer spaces, so a blank postal code leaves just the city.
     */
    private fun localityLine(address: ApiAddress) = "${address.postalCode} ${address.city}".trim()

    private fun streetLine(address: ApiAddress) = "${address.streetName} ${address.streetNumber}".trim()

    /**
     * Example: streetName "Main", streetNumber "5", postalCode "12345", city "Springfield" gives
     * "Main 5, 12345 Springfield".
     */
    override fun formatApiAddress(address: ApiAddress): String = if (address.locationName.isBlank()) {
        "${streetLine(address)}, ${localityLine(address)}"
    } else {
        address.locationName
    }

    /**
     * Each branch is tried in order: street plus number, then street plus locality, then feature
     * name, then the first address line.
     */
    override fun formatPlatformAddress(address: Address) = when {
        address.thoroughfare != null && !address.thoroughfare.isBlank() && address.subThoroughfare != null && !address.subThoroughfare.isBlank() -> {
            "${address.thoroughfare} ${address.subThoroughfare}"
        }
        address.thoroughfare != null && !address.thoroughfare.isBlank() && address.locality != null && !address.locality.isBlank() -> {
            "${address.thoroughfare}, ${address.locality}"
        }
        address.featureName != null && !address.featureName.isBlank() -> address.featureName
        else -> address.getAddressLine(0)
    }

    override fun formatAddressable(addressable: Addressable): String = formatApiAddress(addressable.address)
}
