package address

import android.location.Address
import com.dormeria.lib.api.v1.models.ApiAddress
import place.Addressable

/**
 * Turns the backend's, the platform geocoder's and a place's address into one line of text.
 */
interface AddressFormatter {
    fun formatApiAddress(address: ApiAddress): String

    fun formatPlatformAddress(address: Address): String

    fun formatAddressable(addressable: Addressable): String

    fun format(address: ApiAddress): String = formatApiAddress(address)

    fun format(address: Address): String = formatPlatformAddress(address)

    fun format(addressable: Addressable): String = formatAddressable(addressable)
}
