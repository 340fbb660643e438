package app.booking.model

/**
 * The value of the option, null while it is unset.
 */
fun PassengerOption.getValue(): Any? = value

/**
 * The value of the ride option, null while it is unset.
 */
fun RideOption.getValue(): Any? = getOptionValue()
