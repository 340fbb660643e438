package RideEnums

import com.dormeria.lib.api.v1.models.ApiAddress

/**
 * A stop that can be shown as an address.
 */
interface Station {
    fun toAddress(): ApiAddress
}
