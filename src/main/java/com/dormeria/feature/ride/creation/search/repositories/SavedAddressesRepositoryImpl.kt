/*
 * Persists SavedAddresses as a JSON string in a PersistedValue and reads it back. An empty
 * SavedAddresses is substituted whenever nothing is stored or reading fails with an IOException.
 * Each setter reads the current value, changes one field with copy and writes the whole object
 * back.
 */
package com.dormeria.feature.ride.creation.search.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import logging.LogLevel
import logging.Logger
import app.prefs.PersistedValue
import java.io.IOException

internal class SavedAddressesRepositoryImpl(
    private val persistedValue: PersistedValue<String?>,
) : SavedAddressesRepository {

    /**
     * Built on first use with the SavedAddress polymorphic factory registered, so the home and
     * work values resolve to Place or Station.
     */
    private val adapter: JsonAdapter<SavedAddresses> by lazy {
        Moshi.Builder()
            .add(SavedAddressAdapterFactory.createFactory())
            .build()
            .adapter(SavedAddresses::class.java)
    }

    override fun getSavedAddresses(): SavedAddresses {
        val value = persistedValue.value as String?
        if (value.isNullOrEmpty()) {
            return SavedAddresses()
        } else {
            try {
                // A stored JSON literal null makes fromJson return null, which also maps to the
                // empty object.
                return adapter.fromJson(value) ?: SavedAddresses()
            } catch (e: IOException) {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.log(this, "Failure deserialising search settings, defaulting to default object.", e)
                }
                return SavedAddresses()
            }
        }
    }

    private fun saveAddresses(savedAddresses: SavedAddresses) {
        val jsonString = adapter.toJson(savedAddresses)

        persistedValue.value = jsonString
    }

    override fun setHome(home: SavedAddresses.SavedAddress) {
        saveAddresses(
            getSavedAddresses()
                .copy(
                    home = home,
                ),
        )
    }

    override fun setWork(work: SavedAddresses.SavedAddress) {
        saveAddresses(
            getSavedAddresses()
                .copy(
                    work = work,
                ),
        )
    }

    /**
     * Stores the JSON of a default object rather than removing the stored string.
     */
    override fun clear() {
        saveAddresses(SavedAddresses())
    }
}
