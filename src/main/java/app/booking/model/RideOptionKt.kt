/*
 * Reads and replaces the value of a RideOption, whichever of its three subtypes it is.
 */
package app.booking.model

import app.booking.model.RideOption.BooleanRideOption
import app.booking.model.RideOption.IntegerRideOption
import app.booking.model.RideOption.StringRideOption

fun RideOption.getOptionValue(): Any? {
    return when (this) {
        is BooleanRideOption -> value
        is IntegerRideOption -> value
        is StringRideOption -> value
    }
}

/**
 * Copies with the new value only when its type fits the subtype; otherwise error throws
 * IllegalStateException.
 */
fun <T : RideOption> T.withValue(value: Any): RideOption = when {
    this is BooleanRideOption && value is Boolean -> copy(value = value)
    // Any Number fits, truncated by toInt, so 2.7 stores 2.
    this is IntegerRideOption && value is Number -> copy(value = value.toInt())
    this is StringRideOption && value is String -> copy(value = value)
    else -> error("Try to put a ${value::class} with value $value to an ${this::class}" +
            " which is not supported...")
}
