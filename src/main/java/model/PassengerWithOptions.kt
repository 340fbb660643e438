package model

import com.dormeria.feature.ride.creation.actions.util.PassengerEntity
import com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity

/** The stored passenger with its stored options, as the passenger DAO reads them together. */
data class PassengerWithOptions(
    val passenger: PassengerEntity,
    val options: List<PassengerOptionEntity>,
)
