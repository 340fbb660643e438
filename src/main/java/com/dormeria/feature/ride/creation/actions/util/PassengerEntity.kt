/*
 * Passenger row model: the default id of 0 is the row that getPassengerWithOptions reads, and the
 * optional name spans two nullable columns.
 */
package com.dormeria.feature.ride.creation.actions.util

data class PassengerEntity(
    val id: Int = 0,
    val passengerTypeId: String,
    val name: PassengerName?,
) {
    data class PassengerName(
        val firstName: String,
        val lastName: String,
    )
}
