package app.booking.model

import java.io.Serializable

sealed class Address2 : Serializable {
    /**
     * Data class equality also compares subclass: Confirmed(x) never equals Unconfirmed(x).
     */
    abstract val value: Any?

    /** The address or time held, under the name the booking steps read it by. */
    val location: Any? get() = value

    data class Confirmed(override val value: Any?) : Address2()

    data class Unconfirmed(override val value: Any?) : Address2()
}
