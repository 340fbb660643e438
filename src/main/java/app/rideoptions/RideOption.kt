package app.rideoptions

import app.booking.model.RideOption.RideOptionType
import app.booking.model.RideOption as BookingRideOption

/**
 * A ride option of the booking (app.booking.model.RideOption) as the options sheet shows it: its [label], the
 * [icon] of its kind and its value, by the value's type.
 */
sealed class RideOption {
    abstract val id: String
    abstract val label: String
    abstract val icon: RideOptionType

    /** The booking's option that this row shows. */
    abstract val option: BookingRideOption

    data class Boolean(override val option: BookingRideOption.BooleanRideOption) : RideOption() {
        val value: kotlin.Boolean? get() = option.value
        override val id get() = option.id
        override val label get() = option.name
        override val icon get() = option.type
    }

    data class Integer(override val option: BookingRideOption.IntegerRideOption) : RideOption() {
        val value: Int? get() = option.value
        override val id get() = option.id
        override val label get() = option.name
        override val icon get() = option.type
    }

    data class Text(override val option: BookingRideOption.StringRideOption) : RideOption() {
        val value: String? get() = option.value
        override val id get() = option.id
        override val label get() = option.name
        override val icon get() = option.type
    }
}

fun BookingRideOption.toRideOption(): RideOption = when (this) {
    is BookingRideOption.BooleanRideOption -> RideOption.Boolean(this)
    is BookingRideOption.IntegerRideOption -> RideOption.Integer(this)
    is BookingRideOption.StringRideOption -> RideOption.Text(this)
}
