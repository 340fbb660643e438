package com.dormeria.feature.ride.creation.actions.util

import e2.t_2

/**
 * Callers reach the passenger and option tables only through passengerDao.
 */
abstract class PassengerDatabase : t_2() {
    abstract val passengerDao: PassengerAndOptionsDao
}
