/*
 * Builds a Moshi adapter factory that tags each SavedAddress with a "type" label, "Place" or
 * "Station", and picks the subtype from that label when reading.
 */
package com.dormeria.feature.ride.creation.search.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object SavedAddressAdapterFactory {

    /**
     * Creates the polymorphic adapter factory for SavedAddress subtypes.
     */
    fun createFactory(): JsonAdapter.Factory = buildPolymorphicFactory()

    private fun buildPolymorphicFactory(): JsonAdapter.Factory {
        // No default value is set, so a JSON object with an unregistered label fails to decode.
        return PolymorphicJsonAdapterFactory.of(
            SavedAddresses.SavedAddress::class.java,
            "type",
        )
            .withSubtype(SavedAddresses.SavedAddress.Place::class.java, "Place")
            .withSubtype(SavedAddresses.SavedAddress.Station::class.java, "Station")
    }
}
