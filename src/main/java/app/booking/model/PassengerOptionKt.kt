/*
 * Adds helpers that read and replace an option's value, each branching on the concrete subclass.
 */
package app.booking.model

/**
 * Matches on the id string only; the type field plays no part.
 */
val PassengerOption.isPublicTransportTicket: Boolean
    get() = id == "public_transport_ticket"

val PassengerOption.value: Any?
    get() = when (val option = this) {
        is PassengerOption.BooleanPassengerOption -> option.value
        is PassengerOption.IntegerPassengerOption -> option.value
        is PassengerOption.StringPassengerOption -> option.value
    }

/**
 * False and null both count as empty, as do 0 and blank text; for example, IntegerPassengerOption
 * with value 0 is empty.
 */
val PassengerOption.isEmpty: Boolean
    get() = when (val option = this) {
        is PassengerOption.BooleanPassengerOption -> option.value != true
        is PassengerOption.IntegerPassengerOption -> option.value == null || option.value == 0
        is PassengerOption.StringPassengerOption -> option.value.isNullOrBlank()
    }

/**
 * Any Number is cut to Int, so 2.7 becomes 2; a value whose type does not fit the subclass throws
 * IllegalStateException.
 */
fun PassengerOption.withValue(value: Any): PassengerOption {
    return when {
        this is PassengerOption.BooleanPassengerOption && value is Boolean -> copy(value = value)
        this is PassengerOption.IntegerPassengerOption && value is Number -> copy(value = value.toInt())
        this is PassengerOption.StringPassengerOption && value is String -> copy(value = value)
        else -> error("Try to put a ${value::class} with value $value to an ${this::class} which is not supported...")
    }
}
