/*
 * Reduces a stream of map states to an optional value taken from the booking confirmation step.
 */
package di.provider

import app.booking.model2.BookingState
import app.booking.model2.MapState
import io.reactivex.rxjava3.core.Observable
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Optional

/**
 * Converts an instant to its calendar date in the given zone; a null instant gives null.
 */
private fun Instant?.toLocalDate(id: ZoneId): LocalDate? = this?.let { LocalDateTime.ofInstant(it, id).toLocalDate() }

/**
 * Any state other than a ready booking confirmation maps to empty. Repeats are compared with
 * Optional.equals, so two confirmations yielding equal values emit once.
 */
internal fun <T : Any> Observable<MapState>.distinctOptionalSelection(block: (BookingState.Booking.BookingConfirmation) -> Optional<T>): Observable<Optional<T>> =
    this
        .map { mapState ->
            when {
                // Checking step's type here lets the next line pass it to block as a confirmation.
                mapState is MapState.Ready && mapState.step is BookingState.Booking.BookingConfirmation -> {
                    block(mapState.step)
                }
                else -> Optional.empty<T>()
            }
        }.distinctUntilChanged()
