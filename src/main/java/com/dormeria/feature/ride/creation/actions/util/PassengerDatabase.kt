/*
 * An abstract Room database whose only member is the passenger DAO.
 */
package com.dormeria.feature.ride.creation.actions.util

import androidx.room.RoomDatabase

abstract class PassengerDatabase : RoomDatabase() {
    abstract val passengerDao: PassengerAndOptionsDao
}
