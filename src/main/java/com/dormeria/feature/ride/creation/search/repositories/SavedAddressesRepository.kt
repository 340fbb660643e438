package com.dormeria.feature.ride.creation.search.repositories

/**
 * The user's saved home and work addresses (SavedAddressesRepositoryImpl).
 */
interface SavedAddressesRepository {
    fun getSavedAddresses(): SavedAddresses

    fun setHome(home: SavedAddresses.SavedAddress)

    fun setWork(work: SavedAddresses.SavedAddress)

    fun clear()

    /** The search screen's names for [setHome] and [setWork]. */
    fun saveHome(home: SavedAddresses.SavedAddress) = setHome(home)

    fun saveWork(work: SavedAddresses.SavedAddress) = setWork(work)
}
