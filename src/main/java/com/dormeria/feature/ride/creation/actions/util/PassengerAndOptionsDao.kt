/*
 * Declares passenger storage, with a default combined upsert that writes the passenger row before
 * its option rows.
 */
package com.dormeria.feature.ride.creation.actions.util

import model.PassengerWithOptions

interface PassengerAndOptionsDao {
    suspend fun upsertPassenger(passenger: PassengerEntity)

    suspend fun upsertOptions(options: List<PassengerOptionEntity>)

    suspend fun getPassengerWithOptions(): PassengerWithOptions?

    suspend fun upsertPassengerWithOptions(
        passenger: PassengerEntity,
        options: List<PassengerOptionEntity>,
    ) {
        // The passenger is written first because each option row points at its passenger id
        // through a foreign key.
        upsertPassenger(passenger)
        upsertOptions(options)
    }
}
