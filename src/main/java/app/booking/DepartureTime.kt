/*
 * Models a ride's departure as either immediate, with no instant, or fixed at an instant paired
 * with a lounge.
 */
package app.booking

import java.io.Serializable
import java.time.Instant

sealed class DepartureTime : Serializable {
    abstract val time: Instant?

    data object DepartNow : DepartureTime(), Serializable {
        override val time: Instant?
            get() = null
    }

    data class Fixed(override val time: Instant, val lounge: Lounge) : DepartureTime(), Serializable
}
