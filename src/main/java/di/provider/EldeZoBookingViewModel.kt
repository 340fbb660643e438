/*
 * Runs a booking flow on the map state held in a CompositeKnot and exposes derived Rx streams of
 * it to the screen. A public call such as showDialog or dispose pushes a ViewModelEvent into the
 * knot. The reducers in registerKnot move the BookingState step forward and emit ViewModelActions.
 * The actions block turns those actions into calls on the payment submitter, the EldeZo creator
 * and the notifier, and their results come back as new events. The private observables declared
 * under Init are built at construction from the constructor's knot and only map and deduplicate
 * its state.
 */
package di.provider

import androidx.fragment.app.Fragment
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.RideStatus
import app.booking.model.findOfferedSolution
import app.booking.model.isValid
import app.booking.toVehicleModel
import app.common.navigation.flatMapNullableMaybe
import app.destination.RideStatusDestination
import app.feature.Feature
import app.feature.flowPerform
import app.feature.observeFlow
import app.format.DateFormatter
import app.mapper.revertConfirming
import app.mapper.startCancelling
import app.mapper.startConfirming
import app.payment4.PaymentMethod
import app.payment2.PaymentSubmitter
import result.Result2
import app.ride.booking.Countdown
import app.ride.booking.IntervalCalculator
import app.ride.booking.EldeZo
import app.ride.cancel.CancelRideAction
import app.di5.StringIds
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import errors.ErrorCode
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.Effect
import di.component.DialogComponent
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.rx3.asFlow
import optional.toOptionalNullable
import ride.notifications.EldeZoNotifier
import text.ref.ErrorMessage
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Optional

/**
 * The constructor's knot feeds every observable below, while registerKnot works on the knot passed
 * to it. The two DialogComponents are used differently: snackbarEventQueue receives error messages
 * and navigationEvents receives ride status destinations.
 */
class EldeZoBookingViewModel(
    private val knot: CompositeKnot<MapState>,
    private val snackbarEventQueue: DialogComponent,
    private val purchaseBookingAction: PaymentSubmitter,
    private val createEldeZoAction: EldeZo,
    private val timeFormatter: DateFormatter,
    private val calculateBookingValidity: IntervalCalculator,
    private val navigationEvents: DialogComponent,
    private val eldeZoNotifier: EldeZoNotifier,
) : EldeZoBookingModel, Feature {

    // region Public API

    override fun observeUser(): Observable<Boolean> =
        isBookingEnabled

    /**
     * The public observe methods return the private streams by position, not by matching name, so
     * check the backing field's type and mapping before wiring a new consumer.
     */
    override fun observeItems(): Observable<ErrorMessage> =
        bookingSubtitle

    override fun observeSelection(): Observable<Countdown> =
        bookingSummary

    override fun observeLocation(): Observable<BookingHeader> =
        remainingSeconds

    override fun observeTickets(): Observable<Boolean> =
        isEldeZoSelected

    override fun observePayments(): Observable<Int> =
        remainingTime

    override fun observeSettings(): Observable<Optional<*>> =
        eldeZoSummary

    /**
     * Only has an effect while the step is BookingLoaded. In any other state the CreateBooking
     * reducer leaves the state unchanged and emits no action.
     */
    override fun showDialog(hostFragment: Fragment, paymentMethod: PaymentMethod?) {
        knot.change.accept(ViewModelEvent.CreateBooking(hostFragment, paymentMethod))
    }

    /**
     * Does not release anything itself. It sends CancelClicked, which starts cancelling only while
     * a BookingConfirmation step is active.
     */
    override fun dispose() {
        knot.change.accept(ViewModelEvent.CancelClicked)
    }

    // endregion Public API

    // region Feature

    override fun registerKnot(knot: CompositeKnot<MapState>) {
        // Every reducer below follows the same guard. If the state is not Ready or the step is not
        // the expected subtype, it returns the current state with a null action, so events that
        // arrive late or in the wrong order are dropped.
        knot.registerPrime<ViewModelEvent, Any> {
            changes {
                reduce<ViewModelEvent.CreateBooking> { change ->
                    val ready = this as? MapState.Ready
                    val step = ready?.step
                    if (ready != null && step is BookingState.Booking.BookingConfirmation.BookingLoaded) {
                        check(step is BookingState.Booking.BookingConfirmation.BookingLoaded)
                        // Captures the ride id, the solution id and the ride version from the
                        // loaded step at the moment of the event, so a later state change does not
                        // alter what gets purchased.
                        val action = ViewModelAction.CreateBooking(
                            change.hostFragment,
                            step.bookingData.rideId,
                            step.bookingData.solutionId,
                            step.ride.version,
                            change.paymentMethod,
                        )
                        // Switches to the confirming step and emits the purchase action in one
                        // effect. The Success and Failure reducers act only while this confirming
                        // step is still current.
                        ready.copy(step = startConfirming(step, step.ride)) + action
                    } else {
                        Effect.WithAction(this, null)
                    }
                }

                // On success the confirming step is kept unchanged. Moving on is driven by the
                // ride status becoming Booked, which the events block watches.
                reduce<ViewModelEvent.CreateBooking.Success> {
                    val ready = this as? MapState.Ready
                    if (ready != null && ready.step is BookingState.Booking.BookingConfirmation.BookingConfirming) {
                        ready.only
                    } else {
                        Effect.WithAction(this, null)
                    }
                }

                // Shows the optional user message, then restores the loaded step via
                // revertConfirming so the user can try again. A null message reverts silently.
                reduce<ViewModelEvent.CreateBooking.Failure> { change ->
                    val ready = this as? MapState.Ready
                    val step = ready?.step
                    if (ready != null && step is BookingState.Booking.BookingConfirmation.BookingConfirming) {
                        check(step is BookingState.Booking.BookingConfirmation.BookingConfirming)
                        change.userMessage?.let { snackbarEventQueue.accept(it) }
                        ready.copy(step = revertConfirming(step, step.ride)).only
                    } else {
                        Effect.WithAction(this, null)
                    }
                }

                reduce<ViewModelEvent.CreateEldeZo> { change ->
                    val ready = this as? MapState.Ready
                    val step = ready?.step
                    if (ready != null && step is BookingState.Booking.BookingConfirmation.BookingConfirming) {
                        // The result of unexpected is not used, so an invalid series still falls
                        // through and emits the CreateEldeZo action.
                        if (!step.optionsData?.eldeZo.isValid()) {
                            ready.unexpected(change)
                        }
                        ready.only + ViewModelAction.CreateEldeZo(change.baseRideId, change.additionalDates)
                    } else {
                        Effect.WithAction(this, null)
                    }
                }

                // Navigates to the ride status first and then asks for the creation notification.
                // The confirming step stays as it is.
                reduce<ViewModelEvent.CreateEldeZo.Success> { change ->
                    val ready = this as? MapState.Ready
                    val step = ready?.step
                    if (ready != null && step is BookingState.Booking.BookingConfirmation.BookingConfirming) {
                        check(step is BookingState.Booking.BookingConfirmation.BookingConfirming)
                        navigationEvents.accept(RideStatusDestination(step.bookingData.rideId, false))
                        ready + ViewModelAction.SendEldeZoCreationNotification(change.eldeZoId)
                    } else {
                        Effect.WithAction(this, null)
                    }
                }

                // A failed series creation still opens the ride status of the base ride that was
                // already booked, so the user is not left on the booking screen.
                reduce<ViewModelEvent.CreateEldeZo.Failure> {
                    val ready = this as? MapState.Ready
                    val step = ready?.step
                    if (ready != null && step is BookingState.Booking.BookingConfirmation.BookingConfirming) {
                        check(step is BookingState.Booking.BookingConfirmation.BookingConfirming)
                        navigationEvents.accept(RideStatusDestination(step.bookingData.rideId, false))
                        ready.only
                    } else {
                        Effect.WithAction(this, null)
                    }
                }

                reduce<ViewModelEvent.NavigateToRideStatus> {
                    val ready = this as? MapState.Ready
                    val step = ready?.step
                    if (ready != null && step is BookingState.Booking.BookingConfirmation.BookingConfirming) {
                        check(step is BookingState.Booking.BookingConfirmation.BookingConfirming)
                        navigationEvents.accept(RideStatusDestination(step.bookingData.rideId, false))
                        ready.only
                    } else {
                        Effect.WithAction(this, null)
                    }
                }

                // A BookingConfirmation step moves to cancelling and emits CancelRideAction with
                // the current ride version. Other Booking steps, such as loading, stay unchanged.
                // Non-Booking states fall through to the no-op branch.
                reduce<ViewModelEvent.CancelClicked> {
                    val ready = this as? MapState.Ready
                    val step = ready?.step
                    if (ready != null && step is BookingState.Booking) {
                        if (step is BookingState.Booking.BookingConfirmation) {
                            ready.copy(step = startCancelling(step, step.ride)) +
                                CancelRideAction(step.bookingData.rideId, step.ride.version)
                        } else {
                            ready.only
                        }
                    } else {
                        Effect.WithAction(this, null)
                    }
                }
            }

            events {
                // Once the ride is booked, either creates the remaining rides of the series or opens the ride status
                observeFlow {
                    // take(1) makes this fire once per subscription, on the first Ready state
                    // whose confirming ride reaches Booked. Later Booked emissions are ignored.
                    knot.state.asFlow()
                        .filter { it.isEldeZoBooked() }
                        .take(1)
                        .mapNotNull { state ->
                            check(
                                state is MapState.Ready &&
                                    state.step is BookingState.Booking.BookingConfirmation.BookingConfirming,
                            )
                            // The cast is guaranteed by the check above, which fails with
                            // IllegalStateException if the filter and this branch ever disagree.
                            val step = state.step as BookingState.Booking.BookingConfirmation.BookingConfirming
                            val eldeZo = step.optionsData?.eldeZo
                            if (eldeZo.isValid()) {
                                // Copies the series dates so that removing the already booked date
                                // does not touch the state's list.
                                val dates = eldeZo.dates.toMutableList()
                                val selectedDate = step.optionsData!!.bookingTime.value.toLocalDate2(state.product.timeZone)
                                // Removes the date that was just booked, or the first date when
                                // the booking time does not convert. With three dates and the
                                // second one booked, the first and third are passed on as
                                // additionalDates.
                                dates.remove(selectedDate ?: dates[0])
                                ViewModelEvent.CreateEldeZo(step.bookingData.rideId, dates)
                            } else {
                                ViewModelEvent.NavigateToRideStatus
                            }
                        }
                }
            }

            actions {
                // mapLatest cancels a purchase still running if a new CreateBooking action
                // arrives. Each completed purchase becomes exactly one Success or Failure event.
                flowPerform<ViewModelAction.CreateBooking> {
                    mapLatest { action ->
                        when (
                            val result = purchaseBookingAction.purchase(
                                action.hostFragment,
                                action.rideId,
                                action.solutionId,
                                action.rideVersion,
                                action.paymentMethod,
                            )
                        ) {
                            is Result2.ApiSuccess -> ViewModelEvent.CreateBooking.Success
                            is Result2.ApiFailure -> ViewModelEvent.CreateBooking.Failure(result.error.userMessage)
                        }
                    }
                }

                // Same pattern for creating the series. A Success carries the new id, which the
                // Success reducer turns into a notification action.
                flowPerform<ViewModelAction.CreateEldeZo> {
                    mapLatest { action ->
                        when (val result = createEldeZoAction.createEldeZo(action.baseRideId, action.additionalDates)) {
                            is EldeZo.Result.Success -> ViewModelEvent.CreateEldeZo.Success(result.eldeZoId)
                            EldeZo.Result.Failure -> ViewModelEvent.CreateEldeZo.Failure
                        }
                    }
                }

                // watch performs the notification as a side effect and produces no event back into
                // the knot.
                watch<ViewModelAction.SendEldeZoCreationNotification> {
                    eldeZoNotifier.sendEldeZoCreationNotification(it.eldeZoId)
                }
            }
        }
    }

    // endregion Feature

    // region Events

    sealed class ViewModelEvent {

        /**
         * Failure and Success are nested for grouping only. They extend ViewModelEvent directly,
         * not CreateBooking, so each has its own reducer.
         */
        data class CreateBooking(val hostFragment: Fragment, val paymentMethod: PaymentMethod?) : ViewModelEvent() {
            data class Failure(val userMessage: ErrorMessage?) : ViewModelEvent()
            data object Success : ViewModelEvent()
        }

        data class CreateEldeZo(val baseRideId: String, val additionalDates: List<LocalDate>) : ViewModelEvent() {
            data object Failure : ViewModelEvent()
            data class Success(val eldeZoId: String) : ViewModelEvent()
        }

        data object NavigateToRideStatus : ViewModelEvent()

        data object CancelClicked : ViewModelEvent()
    }

    // endregion Events

    // region Action

    sealed class ViewModelAction {

        /**
         * solutionId may be null and is passed to the purchase call as is. rideVersion comes from
         * the loaded ride.
         */
        data class CreateBooking(
            val hostFragment: Fragment,
            val rideId: String,
            val solutionId: String?,
            val rideVersion: Int,
            val paymentMethod: PaymentMethod?,
        ) : ViewModelAction()

        /**
         * additionalDates excludes the date already booked through CreateBooking.
         */
        data class CreateEldeZo(val baseRideId: String, val additionalDates: List<LocalDate>) : ViewModelAction()

        data class SendEldeZoCreationNotification(val eldeZoId: String) : ViewModelAction()
    }

    // endregion Action

    // region Init

    private val isBookingEnabled: Observable<Boolean> = run {
        // Emits true when there is no booking step, while it is loading, while searching, while
        // confirming, or while cancelling. It emits false only for another Booking step, and
        // distinctUntilChanged suppresses repeats.
        knot.state
                    .map {
                        val step = (it as? MapState.Ready)?.step as? BookingState.Booking
                        when {
                            step == null || step is BookingState.Booking.BookingLoading -> true
                            step.isEldeZoBookable || step.isEldeZoValid -> true
                            else -> step.isEldeZoAvailable
                        }
                    }
                    .distinctUntilChanged()
    }

    /**
     * The order of the cases matters. A confirming step whose ride is still Searching matches the
     * first case and gets the searching text, not the confirming one.
     */
    private val bookingSubtitle: Observable<ErrorMessage> =
        knot.state
                    .map {
                        val step = (it as? MapState.Ready)?.step as? BookingState.Booking
                        when {
                            step == null -> ErrorMessage.EMPTY
                            step.isEldeZoBookable || step is BookingState.Booking.BookingLoading -> ErrorMessage.ofResId(ErrorCode.searchingRide)
                            step.isEldeZoAvailable -> ErrorMessage.ofResId(ErrorCode.cancellingRide)
                            step.isEldeZoValid -> ErrorMessage.ofResId(StringIds.confirmingBooking)
                            else -> ErrorMessage.EMPTY
                        }
                    }
                    .distinctUntilChanged()

    /**
     * True only while a BookingConfirming step has a ride in any ActiveStatus.
     */
    private val isEldeZoSelected: Observable<Boolean> =
        knot.state
                    .map {
                        val step = (it as? MapState.Ready)?.step
                        it is MapState.Ready && step is BookingState.Booking && step.isEldeZoPending
                    }
                    .distinctUntilChanged()

    /**
     * Builds the header only for a BookingConfirmation step whose selected solution is found in
     * the ride. Otherwise it emits BookingHeader.EMPTY.
     */
    private val remainingSeconds: Observable<BookingHeader> =
        knot.state
                    .map { mapState ->
                        when (val bookingData = (mapState as? MapState.Ready)?.step as? BookingState.Booking.BookingConfirmation) {
                            null -> BookingHeader.EMPTY
                            else -> {
                                val offeredSolution = findOfferedSolution(bookingData.ride, bookingData.bookingData.solutionId)

                                when (offeredSolution) {
                                    null -> BookingHeader.EMPTY
                                    else -> {
                                        // The trip runs from the first time of the first hop's
                                        // origin to the first time of the last hop's destination.
                                        // A missing hop or time gives null, which formatTimeRange
                                        // handles.
                                        val firstHopStartTime = offeredSolution.hops.firstOrNull()?.origin?.times?.firstOrNull()
                                        val lastHopEndTime = offeredSolution.hops.lastOrNull()?.destination?.times?.firstOrNull()
                                        val (bookingTimeText, timeToBookTextSpanned) =
                                            formatTimeRange(firstHopStartTime, lastHopEndTime, bookingData.ride.timeZone)

                                        val vehicleSummary = summarizeVehicles(offeredSolution.hops)

                                        val eldeZo = bookingData.optionsData?.eldeZo
                                        // A valid series shows the title, the vehicles and every
                                        // series date. Otherwise the single ride shows its time
                                        // range and duration text.
                                        if (eldeZo.isValid()) {
                                            val datesText = formatDates(eldeZo.dates, bookingData.ride.timeZone)
                                            BookingHeader.EldeZoBookingHeader(
                                                ErrorMessage.ofResId(StringIds.eldeZoTitle),
                                                vehicleSummary,
                                                datesText,
                                            )
                                        } else {
                                            BookingHeader.Single(
                                                ErrorMessage.ofString(bookingTimeText),
                                                vehicleSummary,
                                                timeToBookTextSpanned,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    .distinctUntilChanged()

    /**
     * A countdown is computed only while the confirmation's ride is in ReadyStatus. Every other
     * state yields Countdown.Infinite.
     */
    private val bookingSummary: Observable<Countdown> =
        knot.state
                    .map {
                        val step = (it as? MapState.Ready)?.step
                        when (step is BookingState.Booking.BookingConfirmation &&
                                step.ride.status is RideStatus.ActiveStatus.ReadyStatus) {
                            false -> Countdown.Infinite
                            true -> calculateBookingValidity.between(
                                step.ride.startTime,
                                step.ride.endTime,
                            )
                        }
                    }
                    .distinctUntilChanged()

    /**
     * RemainingSecondsMapper reads the clock only when the state emits, so this stream does not
     * tick by itself between state changes.
     */
    private val remainingTime: Observable<Int> =
        knot.state
                    .flatMapNullableMaybe(RemainingSecondsMapper())
                    .distinctUntilChanged()

    /**
     * Emits the confirmation ride's details wrapped in an Optional, or empty when there is no
     * confirmation step.
     */
    private val eldeZoSummary: Observable<Optional<*>> =
        knot.state
                    .map(EldeZoTimeSuccessMapper())
                    .distinctUntilChanged()

    // endregion Init

    // region Helpers

    private fun MapState.isEldeZoBooked(): Boolean {
        // This is the trigger for the events block: a BookingConfirming step whose ride status
        // equals RideStatus.Booked.
        val step = (this as? MapState.Ready)?.step
        return this is MapState.Ready &&
                step is BookingState.Booking.BookingConfirmation.BookingConfirming &&
                step.ride.status == RideStatus.Booked
    }

    /**
     * Uses a type test, so any subtype of ActiveStatus counts as pending.
     */
    private val BookingState.Booking.isEldeZoPending: Boolean
        get() = (this as? BookingState.Booking.BookingConfirmation.BookingConfirming)
            ?.ride
            ?.status is RideStatus.ActiveStatus

    /**
     * Any BookingConfirming step counts, whatever its status. Other confirmation steps count only
     * while their ride is ConfirmingStatus.
     */
    private val BookingState.Booking.isEldeZoValid: Boolean
        get() = this is BookingState.Booking.BookingConfirmation.BookingConfirming ||
                (this is BookingState.Booking.BookingConfirmation &&
                        this.ride.status == RideStatus.ActiveStatus.ConfirmingStatus)

    /**
     * Used for the cancelling text and the enabled flag, nothing else.
     */
    private val BookingState.Booking.isEldeZoAvailable: Boolean
        get() = this is BookingState.Booking.BookingCancelling

    /**
     * Matches any BookingConfirmation subtype, including BookingConfirming, while the ride is
     * still SearchingStatus.
     */
    private val BookingState.Booking.isEldeZoBookable: Boolean
        get() = this is BookingState.Booking.BookingConfirmation &&
                this.ride.status == RideStatus.ActiveStatus.SearchingStatus

    /**
     * Returns the time range text and a duration message. Without an end time the duration is
     * empty, and without a start time both parts are empty.
     */
    private fun formatTimeRange(
        firstHopStartTime: Instant?,
        lastHopEndTime: Instant?,
        timeZone: ZoneId,
    ): Pair<String, ErrorMessage> =
        when {
            firstHopStartTime != null && lastHopEndTime != null -> {
                val startText = timeFormatter.formatInstant(firstHopStartTime, timeZone, DateFormatter.DateFormat2.TIME).toString()
                val endText = timeFormatter.formatInstant(lastHopEndTime, timeZone, DateFormatter.DateFormat2.TIME).toString()
                // Both instants are cut to whole minutes before subtracting, so a start at
                // 10:05:40 and an end at 10:47:10 give 42 minutes, matching the displayed times
                // rather than the 41 minutes of raw elapsed time.
                val durationText = ErrorMessage.ofResId(
                    StringIds.durationInMinutes,
                    Duration.between(
                        firstHopStartTime.truncatedTo(ChronoUnit.MINUTES),
                        lastHopEndTime.truncatedTo(ChronoUnit.MINUTES),
                    ).toMinutes(),
                )
                "$startText — $endText" to durationText
            }
            // A start without an end shows just the start time. An end without a start falls to
            // the empty case.
            firstHopStartTime != null -> {
                val startText = timeFormatter.formatInstant(firstHopStartTime, timeZone, DateFormatter.DateFormat2.TIME).toString()
                startText to ErrorMessage.EMPTY
            }
            else -> "" to ErrorMessage.EMPTY
        }

    /**
     * A hop contributes its vehicle model if present, else its details description. Hops with
     * neither are skipped, so the message count can be lower than the hop count.
     */
    private fun summarizeVehicles(hops: List<ApiOfferedSolution.Hop>): ErrorMessage {
        val messages = hops.mapNotNull { hop ->
            val vehicle = hop.vehicle
            val details = hop.details
            when {
                vehicle != null -> vehicle.toVehicleModel()
                details != null -> ErrorMessage.ofString(details.description)
                else -> null
            }
        }

        // One "%s" placeholder per transport type, filled with the collected messages
        val format = messages.joinToString { "%s" }
        // With three messages the format becomes "%s, %s, %s" because joinToString uses ", " by
        // default. With no messages the inner format is empty.
        return ErrorMessage.ofResId(StringIds.transportTypes, ErrorMessage.ofString(format, *messages.toTypedArray()))
    }

    /**
     * Formats each date as day and month in the ride's time zone and joins them with ", ".
     */
    private fun formatDates(dateList: List<LocalDate>, timeZone: ZoneId): String =
        dateList.joinToString { timeFormatter.formatDate(it, timeZone, DateFormatter.DateFormat2.DAY_MONTH) }

    // endregion Helpers

    class RemainingSecondsMapper : (MapState) -> Int? {
        /**
         * Gives the seconds left until the ready ride's end time, or null outside a ready
         * confirmation or without an end time.
         */
        override fun invoke(state: MapState): Int? =
            when (val ready = state as? MapState.Ready) {
                null -> null
                else -> when (val step = ready.step) {
                    is BookingState.Booking.BookingConfirmation -> when (step.ride.status is RideStatus.ActiveStatus.ReadyStatus) {
                        false -> null
                        // Subtracting the current epoch millis leaves the remaining duration as an
                        // instant, whose epochSecond is the remaining seconds. An end 30 s ahead
                        // gives 30, and a passed end gives a negative value.
                        true -> step.ride.endTime
                            ?.minusMillis(Instant.now().toEpochMilli())
                            ?.epochSecond
                            ?.toInt()
                    }
                    else -> null
                }
            }
    }

    /**
     * Maps MapState to an Optional for the eldeZoSummary stream.
     */
    class EldeZoTimeSuccessMapper : (MapState) -> Optional<*> {

        /**
         * Starting, and Ready without a BookingConfirmation step, give an empty Optional.
         * Otherwise the ride details are wrapped through toOptionalNullable.
         */
        override fun invoke(state: MapState): Optional<*> =
            when (state) {
                is MapState.Starting -> Optional.empty<Any>()
                is MapState.Ready -> when (val bookingData = state.step as? BookingState.Booking.BookingConfirmation) {
                    null -> Optional.empty<Any>()
                    else -> bookingData.ride.details.toOptionalNullable()
                }
            }
    }
}
