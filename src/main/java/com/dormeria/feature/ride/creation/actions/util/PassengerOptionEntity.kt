/*
 * Models one passenger option as an option id plus a value made of an integer type code and a
 * nullable string.
 */
package com.dormeria.feature.ride.creation.actions.util

data class PassengerOptionEntity(
    val id: Int = 0,
    val passengerId: Int = 0,
    val optionId: String,
    val optionValue: PassengerOptionValue
) {
    data class PassengerOptionValue(
        val type: Int,
        val value: String?
    ) {
        enum class PassengerOptionValueType(val value: Int) {
            Integer(0),
            String(1),
            Boolean(2)
        }
    }
}
