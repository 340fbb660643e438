package app.ride.booking

import app.booking.Passenger
import app.booking.model.PassengerOption
import com.dormeria.feature.ride.creation.actions.util.PassengerEntity
import com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity
import com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity.PassengerOptionValue
import com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity.PassengerOptionValue.PassengerOptionValueType

/** The stored form of the passenger (SylaVoSaver); RideOptionsProvider reads it back. */
internal fun Passenger.toRecord(): PassengerEntity =
    PassengerEntity(passengerTypeId = type.id, name = name?.let { PassengerEntity.PassengerName(it.firstName, it.lastName) })

/** Each option with its value as text and the code of its value type. */
internal fun List<PassengerOption>.toOptionEntities(): List<PassengerOptionEntity> = map { option ->
    val (type, value) = when (option) {
        is PassengerOption.IntegerPassengerOption -> PassengerOptionValueType.Integer to option.value
        is PassengerOption.StringPassengerOption -> PassengerOptionValueType.String to option.value
        is PassengerOption.BooleanPassengerOption -> PassengerOptionValueType.Boolean to option.value
    }
    PassengerOptionEntity(optionId = option.id, optionValue = PassengerOptionValue(type.value, value?.toString()))
}
