package location2

import app.booking.DepartureTime
import app.booking.model2.BookingState.BookingPrebookingTime
import app.booking.model2.DateTimeValidity
import app.booking.model2.MapState
import com.dormeria.passenger.R
import app.booking.model2.TimePickerConfig
import androidx.annotation.PluralsRes
import app.format.TimeSource
import app.ticket.Notification
import app.ticket.NotificationReader
import text.ref.ErrorMessage
import app.mapper.TimeValidationError
import app.mapper.currentInstantRounded
import app.mapper.getStartInstant
import app.mapper.validateTime
import com.dormeria.lib.api.v1.models.ApiProduct
import de.halfbit.knot3.ActionBinding
import de.halfbit.knot3.ActionBinding2
import de.halfbit.knot3.ActionsBuilder
import de.halfbit.knot3.Effect
import de.halfbit.knot3.PrimeBuilder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Optional
import kotlin.reflect.KClass

// The prebooking time step's requests, picker events and readers that DateTimePickerPresenter uses.

/** A knot's input, called as `knot.inputs()`: the consumer its changes go to. */
operator fun <T : Any> Consumer<T>.invoke(): Consumer<T> = this

/** A date of the series picker, as the picker counts it: the epoch millis of its start in UTC ([toEpochMillis]). */
typealias AbsoluteDateTime = Long

/** The multi-date picker of a ride series is to open with [SeriesDatesSelectionClicked.dates] chosen. */
typealias SeriesDatesPickerRequest = SeriesDatesSelectionClicked

val SeriesDatesSelectionClicked.start: Long get() = startDate

val SeriesDatesSelectionClicked.end: Long get() = endDate

/** Ask the backend whether [product] can be booked at [departureTime]. */
data class ApiProductAndTime(val product: ApiProduct, val departureTime: DepartureTime.Fixed)

/** The time picker is to open at [time]. */
data class TimePickerRequest(val time: ZonedDateTime)

/** The date picker is to open at [date]. */
data class DatePickerRequest(val date: ZonedDateTime)

/** What the view is asked to show: the time picker at [time]. */
data class ShowTimePicker(val time: ZonedDateTime)

/** What the view is asked to show: the date picker at [date]. */
data class ShowDatePicker(val date: ZonedDateTime)

/** The prebooking time steps of the ready map, as the knot's state moves. */
fun Observable<Any>.mapToConfigStates(): Observable<BookingPrebookingTime> =
    ofType(MapState.Ready::class.java).map { it.step }.ofType(BookingPrebookingTime::class.java)

/** The steps whose booking time holds a chosen time (not "depart now"). */
fun Observable<BookingPrebookingTime>.mapToSelectedTimes(): Observable<BookingPrebookingTime> =
    filter { it.bookingTime.value is DepartureTime.Fixed }

/**
 * The chosen time of the step: a confirmed "depart now" (a time inside the ad-hoc window) goes back
 * to the time the picker started with.
 */
fun BookingPrebookingTime.toBookingTimeOrNull(): DepartureTime.Fixed =
    bookingTime.value as? DepartureTime.Fixed ?: timePickerConfig.initialBookingTime

/** Why the chosen time can't be booked (in the past, before or after the prebooking window), if it can't. */
fun BookingPrebookingTime.validityReason(timeProvider: TimeSource): Optional<TimeValidationError> =
    toBookingTimeOrNull().time.atZone(timePickerConfig.timezone).validateTime(timePickerConfig, timeProvider)

/** The time the picker starts at: the product's first bookable time, on the picker's step. */
val TimePickerConfig.startInstant: Instant? get() = getStartInstant()

/** Whether arrival or departure can be chosen: only where the product matches rides by arrival time. */
val TimePickerConfig.submitEnabled: Boolean get() = isArrivalBasedMatchingEnabled

/** The current time in [timezone], rounded up to the picker's [step]. */
fun currentInstantRounded(timeProvider: TimeSource, timezone: ZoneId, step: Duration): Instant =
    timeProvider.currentInstantRounded(timezone, step)

/** A day as the date pickers count it: the epoch millis of its start in UTC. */
fun LocalDate.toEpochMillis(): Long = atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

fun List<LocalDate>.toEpochMillisAll(): List<Long> = map { it.toEpochMillis() }

/** The day that a date picker's epoch millis ([toEpochMillis]) stand for. */
fun Long.toPickerDate(): LocalDate = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

/** Adds a performer given as a binding (`builder.add(ActionBinding(...))`). */
fun ActionsBuilder<Any, Any>.add(binding: ActionBinding<*, *>) = bind(binding)

/** Adds a watcher given as a binding (`builder.addWatch(ActionBinding2(...))`). */
fun <A : Any> ActionsBuilder<Any, Any>.addWatch(binding: ActionBinding2<A>) = watch(binding)

/** Reduces the changes of [type] in the screen's [MapState]. */
fun <C : Any> PrimeBuilder.ChangesBuilder<Any, Any, Any>.on(
    type: KClass<C>,
    reducer: (MapState, C) -> Effect<Any, Any>,
) = reduce(type) { state, change -> reducer(state as MapState, change) }

/** Moves to [state] and performs [action]. */
fun PrimeBuilder.ChangesBuilder<Any, Any, Any>.reducedWithEffect(state: Any, action: Any): Effect<Any, Any> =
    Effect.WithAction(state, action)

/** A change that the step can't take (a series change where the product offers no series). */
fun PrimeBuilder.ChangesBuilder<Any, Any, Any>.invalid(state: Any, change: Any): Nothing = unexpected(state, change)

/** A plurals resource for [count], formatted with [args]. */
fun ErrorMessage.Companion.ofPlural(@PluralsRes id: Int, count: Int, vararg args: Any?): ErrorMessage =
    ErrorMessage.CREATOR.ofQuantity(id, count, *args)

/** What the user is told when the backend refuses the chosen prebooking time. */
val DateTimeValidity.Invalid.messages: List<ErrorMessage>
    get() = listOf(
        when (this) {
            is DateTimeValidity.Invalid.SameDay -> ErrorMessage.of(R.string.prebooking_time_unavailable_same_day)
            is DateTimeValidity.Invalid.OtherDay -> ErrorMessage.of(R.string.prebooking_time_unavailable_other_day)
            is DateTimeValidity.Invalid.NoNextAvailability -> ErrorMessage.of(R.string.prebooking_time_unavailable)
        },
    )

// The bindings under the argument names DateTimePickerPresenter gives them: `ActionBinding(clazz = ..., action = ...)`
// (its import of knot.ActionBinding names the binding's own parameters type and transformer).

/** The actions of [clazz] go through [action] into changes. */
@Suppress("UNCHECKED_CAST")
fun <A : Any> ActionBinding(clazz: Class<A>, action: (Observable<Any>) -> Observable<Any>): ActionBinding<Any, Any> =
    ActionBinding(clazz) { actions -> action(actions as Observable<Any>) }

/** [action] sees each action of [clazz]. */
fun <A : Any> ActionBinding2(clazz: Class<A>, action: (A) -> Unit): ActionBinding2<A> = ActionBinding2(type = clazz, watcher = action)
