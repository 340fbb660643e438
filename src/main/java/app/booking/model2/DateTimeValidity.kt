package app.booking.model2

import java.time.Instant

/** Whether a chosen pre-booking time can be booked, as the ride inquiry answers it. */
sealed class DateTimeValidity {
    data object DefaultDateTimeValidity : DateTimeValidity()
    data object Valid : DateTimeValidity()

    sealed class Invalid : DateTimeValidity() {
        abstract val bookingTime: Instant?

        data class SameDay(override val bookingTime: Instant?) : Invalid()
        data class OtherDay(override val bookingTime: Instant?) : Invalid()
        data class NoNextAvailability(override val bookingTime: Instant?) : Invalid()
    }
}
