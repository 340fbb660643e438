/*
 * Drives a date and time picker step of a booking flow on top of a FeatureKnot. View calls become
 * Action values pushed into the knot's inputs, reducers in the companion rewrite the
 * BookingPrebookingTime step of a Ready MapState, and derived observables read that state back out
 * for the view. Reducers may return effects: ApiProductAndTime effects run a validity inquiry
 * whose result returns as InvalidDateTime or ValidDateTime actions, and picker request effects are
 * relayed through actionRelay to the view's picker streams. Initialise is raised from state itself
 * whenever the picker config changes, and register must run before inputs are accepted so that
 * handlers and bindings exist.
 */
package location2

import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.asFlow
import com.jakewharton.rxrelay3.PublishRelay
import app.feature.Feature
import app.mapper.TimeValidationError as ValidityReason
import app.mapper.success as confirmed
import app.mapper.failure as success
import app.mapper.withDate
import app.mapper.withDateOf
import app.mapper.withTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import result.Result2
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model.Address2
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Observable
import app.ticket.Notification
import app.ticket.NotificationReader
import optional.isAbsent
import optional.toOptionalNullable
import app.format.DateFormatter
import app.format.TimeSource
import app.di5.R
import app.ride.booking.ProductAction
import knot.ActionBinding
import knot.ActionBinding2
import knot.ActionBuilder
import knot.ChangeBuilder
import knot.FeatureBuilder
import knot.FeatureKnot
import knot.ReduceResult
import app.booking.model2.BookingState.BookingPrebookingTime
import app.booking.model2.DateTimeValidity
import app.booking.model2.MapState
import app.booking.model2.toNotifications
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Optional

class DateTimePickerPresenter(
    private val knot: FeatureKnot,
    private val timeFormatter: DateFormatter,
    private val timeProvider: TimeSource,
    private val inquireDateTimeValidityAction: ProductAction,
    private val notificationSender: NotificationReader
) : TripView, Feature {
    /**
     * Carries picker-opening requests from the effect watchers to the view; a PublishRelay keeps
     * no value, so only subscribers present when a request is accepted receive it.
     */
    private val actionRelay: PublishRelay<Any> = PublishRelay.create()
    /**
     * Each state-derived stream below ends in distinctUntilChanged, so the view is told only when
     * the mapped value actually changes, not on every state update.
     */
    private val loungeStream: Observable<Lounge> =
        knot.state.mapToConfigStates().mapToSelectedTimes().map { loungeMapper(it) }
            .distinctUntilChanged()
    /**
     * The time is formatted in the picker config's timezone, so the same instant can show a
     * different clock time under a different config.
     */
    private val timeLabel: Observable<String> = knot.state.mapToConfigStates()
        .mapToSelectedTimes()
        .map { formatTime(this, it) }
        .distinctUntilChanged()
    private val dateLabel: Observable<String> = knot.state.mapToConfigStates()
        .mapToSelectedTimes()
        .map { formatDateMedium(this, it) }
        .distinctUntilChanged()
    /**
     * Exposes whatever validity the InvalidDateTime and ValidDateTime reducers last stored on the
     * step.
     */
    private val validityStream: Observable<DateTimeValidity> = knot.state.mapToConfigStates()
        .map { validityOf(it) }
        .distinctUntilChanged()
    private val submitEnabledStream: Observable<Boolean> = knot.state.mapToConfigStates()
        .map { isSubmittable(it) }
        .distinctUntilChanged()
    /**
     * Turns the step's validityReason into a localized message, or empty when there is no reason;
     * for example a reason of IN_PAST becomes the date_time_in_past message.
     */
    private val seriesDatesStream: Observable<Optional<ErrorMessage>> =
        knot.state.mapToConfigStates()
            .mapToSelectedTimes()
            .map { seriesDatesOf(this, it) }
            .map { it.toValidityMessage() }
            .distinctUntilChanged()
    /**
     * True only while the booking time is not confirmed, the stored validity is the default one
     * and validityReason finds nothing.
     */
    private val seriesEnabledStream: Observable<Boolean> =
        knot.state.mapToConfigStates()
            .map { isSeriesEnabled(this, it) }
            .distinctUntilChanged()
    private val seriesSummaryStream: Observable<Optional<EldeZoContent>> =
        knot.state.mapToConfigStates()
            .map(SeriesSummaryMapper())
            .distinctUntilChanged()
    /**
     * These three streams are fed only by actionRelay, not by state, so they emit once per picker
     * request rather than on each state change.
     */
    private val selectedTimeStream: Observable<ZonedDateTime> =
        actionRelay.ofType(ShowTimePicker::class.java)
            .map { getSelectedTimeOf(it) }
    private val selectedDateStream: Observable<ZonedDateTime> =
        actionRelay.ofType(ShowDatePicker::class.java)
            .map { getSelectedDateOf(it) }
    /**
     * The Triple holds the chosen dates as epoch millis, followed by the series start and end
     * millis built by reduceSeriesDatesClicked.
     */
    private val selectedDateTimeStream: Observable<Triple<List<Long>, Long, Long>> =
        actionRelay.ofType(ShowSeriesDatePicker::class.java)
            .map { toTriple(it) }

    /**
     * Each input method below only posts an Action; any state change happens in the matching
     * reducer, which leaves state untouched unless it is Ready with a BookingPrebookingTime step.
     */
    override fun showFilter(lounge: Lounge) {
        knot.inputs().accept(Action.LoungeSelected(lounge))
    }

    /**
     * Emits the date carried by each DatePickerRequest effect once the watcher has pushed it
     * through actionRelay.
     */
    override fun filterFlow(): Observable<ZonedDateTime> {
        return selectedDateStream
    }

    /**
     * The reducer moves the booking date to this instant in the picker's timezone and also trims
     * the series dates.
     */
    override fun setUpdatedAt(date: Instant) {
        knot.inputs().accept(Action.DateSelected(date))
    }

    /**
     * Posts the request to open the series date picker; the reducer rejects it as invalid when the
     * step has no eldeZo.
     */
    override fun onRefresh() {
        knot.inputs().accept(Action.SeriesDatesSelectionClicked)
    }

    /**
     * Posts DateClicked, which asks the view to show the date picker at the current booking time.
     */
    override fun onRetry() {
        knot.inputs().accept(Action.DateClicked)
    }

    override fun timeFlow(): Observable<Boolean> {
        return seriesEnabledStream
    }

    /**
     * Posts TimeClicked, which asks the view to show the time picker at the current booking time.
     */
    override fun onDismiss() {
        knot.inputs().accept(Action.TimeClicked)
    }

    override fun loadingFlow(): Observable<ZonedDateTime> {
        return selectedTimeStream
    }

    override fun titleFlow(): Observable<Boolean> {
        return submitEnabledStream
    }

    /**
     * Switches eldeZo on or off; when there is no eldeZo the reducer reports the action as
     * invalid.
     */
    override fun setVisible(visible: Boolean) {
        knot.inputs().accept(Action.SeriesEnabled(visible))
    }

    override fun stopsFlow(): Observable<Triple<List<Long>, Long, Long>> {
        return selectedDateTimeStream
    }

    override fun routeFlow(): Observable<Optional<EldeZoContent>> {
        return seriesSummaryStream
    }

    override fun mapFlow(): Observable<String> {
        return dateLabel
    }

    /**
     * The reducer applies the hour and minute in the picker's timezone and then triggers a fresh
     * validity inquiry.
     */
    override fun scrollTo(hour: Int, minute: Int) {
        knot.inputs().accept(Action.TimeSelected(hour, minute))
    }

    override fun distanceFlow(): Observable<String> {
        return timeLabel
    }

    override fun ratingFlow(): Observable<Optional<ErrorMessage>> {
        return seriesDatesStream
    }

    override fun priceFlow(): Observable<DateTimeValidity> = validityStream

    /**
     * The knot parameter shadows the constructor field, and this passed knot is the one whose
     * state feeds the Initialise events.
     */
    override fun register(knot: FeatureKnot) {
        knot.registerPrime { configureReducers(knot, this@DateTimePickerPresenter, this) }
    }

    /**
     * The dates arrive as epoch millis and are read as UTC calendar days by reduceSeriesDates.
     */
    override fun showStops(dates: List<Long>) {
        knot.inputs().accept(Action.SeriesDatesSelected(dates))
    }

    /**
     * Triggers the confirm reducer, which may replace the chosen time with DepartNow.
     */
    override fun hideStops() {
        knot.inputs().accept(Action.Confirmed)
    }

    override fun errorFlow(): Observable<Lounge> = loungeStream

    /**
     * InvalidDateTime and ValidDateTime are never posted by the view: they come back from the
     * validity inquiry, and Initialise comes from registerEvents.
     */
    private sealed interface Action {

        data class LoungeSelected(val lounge: Lounge) : Action

        data class DateSelected(val date: Instant) : Action

        data class TimeSelected(val hour: Int, val minute: Int) : Action

        data class SeriesEnabled(val enabled: Boolean) : Action

        data class SeriesDatesSelected(val dates: List<Long>) : Action

        data object TimeClicked : Action

        data object DateClicked : Action

        data object SeriesDatesSelectionClicked : Action

        data object Confirmed : Action

        data class InvalidDateTime(val validity: DateTimeValidity.Invalid) : Action

        data object ValidDateTime : Action

        data object Initialise : Action
    }

    companion object {
        /**
         * Wires the three parts of the feature: the Initialise event source from state, one change
         * handler per Action type, and the effect bindings.
         */
        private fun configureReducers(
            knot: FeatureKnot,
            presenter: DateTimePickerPresenter,
            it: FeatureBuilder
        ) {
            it.events { source { registerEvents(knot) } }
            it.changes { registerChangeHandlers(presenter, this) }
            it.actions { registerActions(presenter, this) }
        }

        /**
         * Each handler receives the current MapState and the action and returns a ReduceResult;
         * returning ReduceResult.Change with the same state is how the handlers ignore states they
         * do not apply to.
         */
        private fun registerChangeHandlers(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder
        ) {
            it.on(Action.Initialise::class) { u, c -> reduceInitialise(presenter, it, u, c) }
            it.on(Action.LoungeSelected::class) { u, c -> reduceLoungeSelected(presenter, it, u, c) }
            it.on(Action.DateSelected::class) { u, c -> reduceDateSelected(presenter, it, u, c) }
            it.on(Action.TimeSelected::class) { u, c -> reduceTimeSelected(presenter, it, u, c) }
            it.on(Action.SeriesEnabled::class) { u, c -> reduceSeriesEnabled(presenter, it, u, c) }
            it.on(Action.SeriesDatesSelected::class) { u, a ->
                reduceSeriesDates(
                    presenter,
                    it,
                    u,
                    a
                )
            }
            it.on(Action.TimeClicked::class) { u, a -> reduceTimeClicked(presenter, it, u, a) }
            it.on(Action.DateClicked::class) { u, a -> reduceDateClicked(presenter, it, u, a) }
            it.on(Action.SeriesDatesSelectionClicked::class) { u, a ->
                reduceSeriesDatesClicked(
                    presenter,
                    it,
                    u,
                    a
                )
            }
            it.on(Action.Confirmed::class) { u, a -> reduceConfirmed(presenter, it, u, a) }
            it.on(Action.InvalidDateTime::class) { u, a -> reduceInvalidDateTime(presenter, it, u, a) }
            it.on(Action.ValidDateTime::class) { u, a -> reduceValidDateTime(presenter, it, u, a) }
        }

        private fun reduceLoungeSelected(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            u: MapState,
            a: Action.LoungeSelected
        ): ReduceResult {
            // If the state is not Ready or the step is not BookingPrebookingTime, the state passes
            // through unchanged; every reducer below starts with these same two guards.
            val state = u as? MapState.Ready ?: return ReduceResult.Change(u)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(u)
            // Only the lounge changes here; the time stays as it is and no validity inquiry is
            // started.
            return it.reduced(state.copy(step = step.copy(bookingTime = success(
                step.toBookingTimeOrNull().copy(lounge = a.lounge)))))
        }

        private fun reduceDateSelected(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            u: MapState,
            a: Action.DateSelected
        ): ReduceResult {
            val state = u as? MapState.Ready ?: return ReduceResult.Change(u)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(u)
            // Keeps only series dates between the newly selected date and the series end.
            val updatedSeries = step.eldeZo?.let { series ->
                val selectedDate =
                    a.date.atZone(step.timePickerConfig.timezone).toLocalDate()
                val endDate =
                    step.eldeZo.endDate.atZone(step.timePickerConfig.timezone).toLocalDate()
                val end = endDate.toEpochMillis()
                // The new date is added so it always belongs to the series, and distinct keeps it
                // from appearing twice when it was already there.
                val dates = series.dates.toMutableList().apply {
                    add(selectedDate)
                }
                    .distinct()
                // Dates are compared as epoch millis through toEpochMillis. Example: series days
                // 3, 5 and 9 with new date day 4 and end day 8 give days 3, 4, 5 and 9 after
                // adding, and only days 4 and 5 remain.
                val updatedDates = dates.filter { it.toEpochMillis() in selectedDate.toEpochMillis()..end }
                series.copy(dates = updatedDates)
            }
            // The booking time is rebuilt from its current value and the chosen instant through
            // withDateOf in the picker's timezone; the lounge is kept.
            val updated =
                step.toBookingTimeOrNull().copy(
                    time = step.toBookingTimeOrNull().time.withDateOf(
                        a.date,
                        step.timePickerConfig.timezone
                    )
                )
            // The ApiProductAndTime effect starts a validity inquiry for the product at the new
            // time.
            return it.reducedWithEffect(
                state.copy(step = step.copy(bookingTime = success(updated), eldeZo = updatedSeries)),
                ApiProductAndTime(step.product, updated)
            )
        }

        private fun reduceTimeSelected(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            u: MapState,
            a: Action.TimeSelected
        ): ReduceResult {
            val state = u as? MapState.Ready ?: return ReduceResult.Change(u)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(u)
            // Hour and minute are applied to the current booking time through withTime in the
            // picker's timezone.
            val updatedTime =
                step.toBookingTimeOrNull().copy(
                    time = step.toBookingTimeOrNull().time.withTime(
                        a.hour,
                        a.minute,
                        step.timePickerConfig.timezone
                    )
                )
            return it.reducedWithEffect(
                state.copy(step = step.copy(bookingTime = success(updatedTime))),
                ApiProductAndTime(step.product, updatedTime)
            )
        }

        private fun reduceSeriesEnabled(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            u: MapState,
            a: Action.SeriesEnabled
        ): ReduceResult {
            val state = u as? MapState.Ready ?: return ReduceResult.Change(u)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(u)
            // A missing eldeZo makes this action invalid instead of creating a series.
            step.eldeZo ?: return it.invalid(u, a)
            val selectedDate = step.toBookingTimeOrNull().time
                .atZone(step.timePickerConfig.timezone)
                .toLocalDate()
            // An empty date list is seeded with the currently selected day, so enabling a series
            // does not leave it with zero dates; existing dates are kept as they are.
            val updated =
                step.eldeZo.copy(
                    userEnabled = a.enabled,
                    dates = step.eldeZo.dates.ifEmpty { listOf(selectedDate) }
                )
            return it.reduced(state.copy(step = step.copy(eldeZo = updated)))
        }

        private fun reduceSeriesDates(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            u: MapState,
            a: Action.SeriesDatesSelected
        ): ReduceResult {
            val state = u as? MapState.Ready ?: return ReduceResult.Change(u)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(u)
            step.eldeZo ?: return it.invalid(u, a)
            // Picker millis are read as UTC days, while the booking time itself is interpreted in
            // the picker's timezone.
            val dates =
                a.dates.map { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }
            val selectedDate =
                step.toBookingTimeOrNull().time.atZone(step.timePickerConfig.timezone)
                    .toLocalDate()
            // The booking moves to the earliest chosen day. For example, days 9 and 4 move it to
            // day 4, and an empty list keeps the current day.
            val updatedTime =
                step.toBookingTimeOrNull().copy(
                    time = step.toBookingTimeOrNull().time.withDate(
                        dates.sorted().firstOrNull() ?: selectedDate,
                        step.timePickerConfig.timezone
                    )
                )
            // No effect is returned, so this change starts no validity inquiry, unlike date or
            // time selection; the dates are stored in the order given.
            return it.reduced(
                state.copy(
                    step = step.copy(
                        bookingTime = success(updatedTime),
                        eldeZo = step.eldeZo.copy(
                            dates = dates
                        )
                    )
                )
            )
        }

        /**
         * Leaves state as it is and emits a TimePickerRequest carrying the current booking time in
         * the picker's timezone, which the watcher in registerActions turns into ShowTimePicker.
         */
        private fun reduceTimeClicked(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            it1: MapState,
            it2: Action.TimeClicked
        ): ReduceResult {
            val state = it1 as? MapState.Ready ?: return ReduceResult.Change(it1)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(it1)
            val updated = it.reduced(state)
            val current =
                step.toBookingTimeOrNull().time.atZone(step.timePickerConfig.timezone)
            return updated.effect(TimePickerRequest(current))
        }

        /**
         * Works the same way as reduceTimeClicked, but emits a DatePickerRequest that reaches the
         * view as ShowDatePicker.
         */
        private fun reduceDateClicked(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            it1: MapState,
            it2: Action.DateClicked
        ): ReduceResult {
            val state = it1 as? MapState.Ready ?: return ReduceResult.Change(it1)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(it1)
            val update = it.reduced(state)
            val current =
                step.toBookingTimeOrNull().time.atZone(step.timePickerConfig.timezone)
            return update.effect(DatePickerRequest(current))
        }

        /**
         * Opens the series picker with the chosen days as millis and the series start and end as
         * local-day millis in the picker's timezone; it is rejected as invalid when there is no
         * eldeZo.
         */
        private fun reduceSeriesDatesClicked(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            it1: MapState,
            it2: Action.SeriesDatesSelectionClicked
        ): ReduceResult {
            val state = it1 as? MapState.Ready ?: return ReduceResult.Change(it1)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(it1)
            step.eldeZo ?: return it.invalid(it1, it2)
            val selectedDates = step.eldeZo.dates.toEpochMillisAll()
            val start = step.eldeZo.startDate.atZone(step.timePickerConfig.timezone)
                .toLocalDate()
                .toEpochMillis()
            val end = step.eldeZo.endDate.atZone(step.timePickerConfig.timezone)
                .toLocalDate()
                .toEpochMillis()
            return it.reducedWithEffect(state, SeriesDatesPickerRequest(selectedDates, start, end))
        }

        private fun reduceConfirmed(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            it1: MapState,
            it2: Action.Confirmed
        ): ReduceResult {
            val state = it1 as? MapState.Ready ?: return ReduceResult.Change(it1)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(it1)
            val selectedTime = step.toBookingTimeOrNull().time
            // A time inside the ad-hoc window counts as departing now.
            val offsetZone = if (step.timePickerConfig.isAdhocBookingEnabled) Instant.now()..Instant.now() + step.timePickerConfig.prebookingOffsetStart else null
            // Example: with ad hoc booking on and a prebookingOffsetStart of 15 minutes, a time 10
            // minutes ahead becomes DepartNow, while one 20 minutes ahead, or any time with ad hoc
            // booking off, stays as picked.
            val timing = if (offsetZone?.contains(selectedTime) == true) DepartureTime.DepartNow else step.toBookingTimeOrNull()
            val updatedTiming = confirmed(timing)
            // Confirming also sorts the series dates into ascending order.
            return it.reduced(
                state.copy(
                    step = step.copy(
                        bookingTime = updatedTiming,
                        eldeZo = step.eldeZo?.copy(
                            dates = step.eldeZo.dates.sorted()
                        )
                    )
                )
            )
        }

        private fun reduceInvalidDateTime(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            u: MapState,
            a: Action.InvalidDateTime
        ): ReduceResult {
            val state = u as? MapState.Ready ?: return ReduceResult.Change(u)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(u)
            // Warnings are sent as a side effect here, one batch per Invalid result that has
            // messages; an empty message list sends nothing but still stores the validity.
            val producers = a.validity.messages
            if (producers.isNotEmpty()) {
                presenter.notificationSender.send(producers.toNotifications(Notification.NotificationType.WARNING))
            }
            return it.reduced(state.copy(step = step.copy(dateTimeValidity = a.validity)))
        }

        private fun reduceValidDateTime(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            u: MapState,
            a: Action.ValidDateTime
        ): ReduceResult {
            val state = u as? MapState.Ready ?: return ReduceResult.Change(u)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(u)
            // Resets the step to DefaultDateTimeValidity, the value isSeriesEnabled requires.
            return it.reduced(
                state.copy(
                    step = step.copy(
                        dateTimeValidity = DateTimeValidity.DefaultDateTimeValidity
                    )
                )
            )
        }

        /**
         * Runs each time registerEvents sees a new timePickerConfig, replacing any earlier
         * selection with a fresh one.
         */
        private fun reduceInitialise(
            presenter: DateTimePickerPresenter,
            it: ChangeBuilder,
            u: MapState,
            a: Action.Initialise
        ): ReduceResult {
            val state = u as? MapState.Ready ?: return ReduceResult.Change(u)
            val step = state.step as? BookingPrebookingTime ?: return ReduceResult.Change(u)
            // A configured startInstant wins; otherwise currentInstantRounded rounds the current
            // time using the config's timezone and step.
            val updatedTime =
                step.timePickerConfig.startInstant ?: currentInstantRounded(
                    presenter.timeProvider,
                    step.timePickerConfig.timezone,
                    step.timePickerConfig.step
                )
            val selected = step.timePickerConfig.initialBookingTime.copy(
                time = updatedTime
            )
            val updated = state.copy(step = step.copy(bookingTime = success(selected)))
            // The effect validates the fresh selection right away.
            return it.reducedWithEffect(updated, ApiProductAndTime(step.product, selected))
        }

        /**
         * ApiProductAndTime is handled by an ActionBinding whose result stream is the validity
         * pipeline, while the three picker requests use addWatch and only forward into
         * actionRelay.
         */
        private fun registerActions(
            presenter: DateTimePickerPresenter,
            builder: ActionBuilder
        ) {
            builder.add(ActionBinding(
                clazz = ApiProductAndTime::class.java,
                action = FlowPerformer { validityFlow(presenter, it) },
            ))

            builder.addWatch(ActionBinding2(
                clazz = TimePickerRequest::class.java,
                action = { presenter.actionRelay.accept(ShowTimePicker(it.time)) },
            ))
            builder.addWatch(ActionBinding2(
                clazz = DatePickerRequest::class.java,
                action = { presenter.actionRelay.accept(ShowDatePicker(it.date)) },
            ))
            // Null dates are dropped and the rest are converted by toPickerDate before the view
            // receives them.
            builder.addWatch(ActionBinding2(
                clazz = SeriesDatesPickerRequest::class.java,
                action = {
                    presenter.actionRelay.accept(
                        ShowSeriesDatePicker(
                            it.dates.filterNotNull().map { date -> date.toPickerDate() },
                            it.start,
                            it.end
                        )
                    )
                },
            ))
        }

        /**
         * The order of wrapping matters: SeriesFlowWrapper runs the inquiry for each request
         * first, then DataReadyWrapper maps its Result2 into an action.
         */
        private fun validityFlow(presenter: DateTimePickerPresenter, flow: Flow<Any?>): Flow<Any?> {
            return DataReadyWrapper(SeriesFlowWrapper(flow, presenter))
        }

        /**
         * Emits Initialise for the first config seen and again for each different one; updates
         * that keep an equal config emit nothing, and other states or steps are skipped.
         */
        private fun registerEvents(knot: FeatureKnot): Observable<Action> {
            return knot.state
                .ofType(MapState.Ready::class.java)
                .map { it.step }
                .ofType(BookingPrebookingTime::class.java)
                .map { it.timePickerConfig }
                .distinctUntilChanged()
                .map<Action> { Action.Initialise }
        }

        /**
         * Checks in order: a booking time that is Address2.Confirmed disables the series, then any
         * non-default validity does, and otherwise any reason found by validityReason does.
         */
        private fun isSeriesEnabled(presenter: DateTimePickerPresenter, it: BookingPrebookingTime): Boolean {
            return when {
                it.bookingTime is Address2.Confirmed -> false
                it.dateTimeValidity != DateTimeValidity.DefaultDateTimeValidity -> false
                else -> it.validityReason(presenter.timeProvider).isAbsent()
            }
        }

        private fun Optional<ValidityReason>.toValidityMessage(): Optional<ErrorMessage> {
            return this.map { it.toErrorMessage() }
        }

        /**
         * The when has no else branch, so as an expression it must cover every ValidityReason
         * value.
         */
        private fun ValidityReason.toErrorMessage(): ErrorMessage {
            return when (this) {
                ValidityReason.IN_PAST -> ErrorMessage.of(R.string.date_time_in_past)
                ValidityReason.TOO_EARLY -> ErrorMessage.of(R.string.date_time_too_early)
                ValidityReason.TOO_LATE -> ErrorMessage.of(R.string.date_time_too_late)
            }
        }

        /**
         * Returns the step's validityReason unchanged; seriesDatesStream turns it into the
         * message.
         */
        private fun seriesDatesOf(
            presenter: DateTimePickerPresenter,
            it: BookingPrebookingTime
        ): Optional<ValidityReason> {
            return it.validityReason(presenter.timeProvider)
        }

        private fun validityOf(step: BookingPrebookingTime): DateTimeValidity {
            return step.dateTimeValidity
        }

        /**
         * Reads the flag straight from the config, independent of the stored validity.
         */
        private fun isSubmittable(it: BookingPrebookingTime): Boolean {
            return it.timePickerConfig.submitEnabled
        }

        /**
         * Formats the booking time with DATE_MEDIUM in the config's timezone and converts the
         * result with toString.
         */
        private fun formatDateMedium(presenter: DateTimePickerPresenter, it: BookingPrebookingTime): String {
            return presenter.timeFormatter.formatInstant(
                it.toBookingTimeOrNull().time,
                it.timePickerConfig.timezone,
                DateFormatter.DateFormat2.DATE_MEDIUM
            ).toString()
        }

        private fun loungeMapper(it: BookingPrebookingTime): Lounge {
            return it.toBookingTimeOrNull().lounge
        }

        private fun formatTime(presenter: DateTimePickerPresenter, it: BookingPrebookingTime): String {
            return presenter.timeFormatter.formatInstant(
                it.toBookingTimeOrNull().time,
                it.timePickerConfig.timezone,
                DateFormatter.DateFormat2.TIME
            ).toString()
        }

        /**
         * Used as a map function on config states; the unchecked cast throws ClassCastException if
         * anything other than BookingPrebookingTime arrives.
         */
        class SeriesSummaryMapper : (Any) -> Optional<EldeZoContent> {
            override fun invoke(it: Any): Optional<EldeZoContent> {
                val step = it as BookingPrebookingTime
                val summary: Optional<EldeZoContent> = when {
                    step.eldeZo == null -> Optional.empty()
                    else -> {
                        val errorMessage = when {
                            // Example: three dates give the plural resource with 3 passed as both
                            // quantity and format argument, while zero dates use the
                            // ride_not_selected title.
                            step.eldeZo.dates.isEmpty() -> ErrorMessage.of(
                                R.string.recurring_summary_title__ride_not_selected,
                            )
                            else -> ErrorMessage.ofPlural(
                                R.plurals.recurring_summary_title__ride_selected,
                                step.eldeZo.dates.size,
                                step.eldeZo.dates.size,
                            )
                        }
                        // The summary carries userEnabled alongside the title, so toggling the
                        // series also emits a new value.
                        EldeZoContent(step.eldeZo.userEnabled, errorMessage)
                            .toOptionalNullable()
                    }
                }
                return summary
            }
        }

        /**
         * Converts the picker dates back to epoch millis and passes the start and end through
         * unchanged.
         */
        private fun toTriple(it: ShowSeriesDatePicker) =
            Triple(it.dates.toEpochMillisAll(), it.startDate, it.endDate)

        private fun getSelectedDateOf(it: ShowDatePicker) = it.date
        private fun getSelectedTimeOf(it: ShowTimePicker) = it.time
    }

    // Runs an effect observable through a coroutine flow and back into an observable.
    private class FlowPerformer(private val block: (Flow<Any?>) -> Flow<Any?>) : (Observable<Any>) -> Observable<Any> {
        /**
         * The effect observable becomes a flow, block transforms it, nulls are dropped, and the
         * result is an observable running on Dispatchers.Unconfined.
         */
        override fun invoke(perform: Observable<Any>): Observable<Any> {
            return block(perform.asFlow()).filterNotNull().asObservable(Dispatchers.Unconfined)
        }
    }

    private class DataReadyWrapper(private val flow: Flow<Any?>) : Flow<Any?> {
        /**
         * Wraps the collector so that every inquiry result is translated before it reaches the
         * downstream collector.
         */
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(DataReadyCollectWrapper(collector))
        }
    }

    // Turns a validity inquiry result into an action; failed inquiries emit nothing.
    private class DataReadyCollectWrapper(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Any value that is not a Result2 throws here, and an ApiSuccess value must be a
            // DateTimeValidity.
            val result = value as Result2<*, *>
            val action = when (result) {
                is Result2.ApiSuccess -> when (val validity = result.value as DateTimeValidity) {
                    is DateTimeValidity.Invalid -> Action.InvalidDateTime(validity)
                    else -> Action.ValidDateTime
                }
                is Result2.ApiFailure -> null
            }
            action?.let { collector.emit(it) }
        }
    }

    private class SeriesFlowWrapper(
        private val flow: Flow<Any?>,
        private val presenter: DateTimePickerPresenter
    ) : Flow<Any?> {
        /**
         * Each ApiProductAndTime collected from the upstream flow is handed to
         * SeriesFlowCollectWrapper.
         */
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(SeriesFlowCollectWrapper(collector, presenter))
        }
    }

    private class SeriesFlowCollectWrapper(
        private val collector: FlowCollector<Any?>,
        private val presenter: DateTimePickerPresenter
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A value other than ApiProductAndTime throws ClassCastException; each request calls
            // run once with its product and departure time, and the raw result goes downstream.
            val request = value as ApiProductAndTime
            val action = presenter.inquireDateTimeValidityAction
            val product = request.product
            val departureTime = request.departureTime
            val result = action.run(product, departureTime)
            collector.emit(result)
        }
    }
}
