/*
 * Turns the knot's stream of Ready map states into ride inquiries and feeds each outcome back into
 * the knot as a change. A resolved booking step is first checked locally for booking time, then
 * area containment, then destination address. Only when all three checks pass is the remote
 * inquiry run. The reducers then apply the outcome. A success moves a time step to the origin
 * step, the origin step to the destination step, and the destination step to the options step. A
 * failure or verification error notifies the user and unconfirms part of the step. While the map
 * is still Starting, every outcome is deferred.
 */
package location2

import io.reactivex.rxjava3.kotlin.Maybes
import io.reactivex.rxjava3.kotlin.ofType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxMaybe
import app.ride.booking.AreaConverter
import app.ride.booking.AreaMapper
import app.ride.booking.PreBookingChecker
import app.ride.booking.PreBookingChecker.PreBookingResult
import app.ride.booking.PreBookingChecker.PreBookingResult.PreBookingFailure
import app.ride.booking.ProductAction2
import app.ride.booking.BookingAvailabilityProvider as ProductService
import app.ride.booking.BookingAvailabilityProvider.BookingQuery
import app.ride.booking.VenueFilter
import booking.Assistance
import app.booking.model2.BookingState.Booking.BookingConfirmation
import app.booking.model2.BookingOptions
import app.booking.model2.BookingState
import app.booking.model2.BookingState.BookingStep as StepProvider
import booking.MapState
import app.booking.model2.MapState.Ready
import app.booking.model2.MapState.Starting
import booking.mapToNotifications
import com.dormeria.lib.api.v1.models.ApiArea
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.PassengerApiArea
import common.R
import app.feature.Feature
import geo.GeoPoint
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.FeatureKnot
import knot.ChangeBuilder
import app.booking.model.Address2
import knot.ReduceResult
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import text.ref.ErrorMessage
import app.ticket.Notification
import app.ticket.NotificationReader
import products.equality
import result.Result2
import selection.BookingConstraintsType
import selection.Selection
import di.component.DialogComponent
import steps.isDestinationAddressRequired
import app.mapper.toPlace
import steps.toSelection
import app.mapper.unconfirmAll
import app.mapper.unconfirmEnd
import app.mapper.unconfirmStart
import steps.unconfirmTime
import app.mapper.createSelection as zoomAndTarget

/**
 * Inquires the ride for every resolved booking step of a [Ready] map state and either
 * advances the booking step or resets it, depending on the outcome of the inquiry.
 */
class BookingInquiryFeature(
    private val inquireRideAction: ProductService,
    private val areasContainPointAction: VenueFilter,
    private val findCenterOfAreaAction: AreaConverter,
    private val createBookingOptionsAction: ProductAction2,
    private val validateBookingTimeAction: PreBookingChecker,
    private val computeOffsetPointInsideAreaAction: AreaMapper,
    private val notificationSender: NotificationReader,
    private val snackbarEventQueue: DialogComponent,
    private val waitScheduler: Scheduler,
) : Feature {

    /**
     * Hooks this feature into the knot through registerPrime and passes the builder it receives on
     * to registerReducers.
     */
    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            registerReducers(knot, this)
        }
    }

    /**
     * Wires both halves of the feature to the same builder: the event source that produces
     * InquiryOutcome values, and the reducers that consume them.
     */
    private fun registerReducers(knot: FeatureKnot, builder: FeatureBuilder) {
        builder.events { registerEventSource(knot, this) }
        builder.changes { registerChangeHandlers(this) }
    }

    /**
     * Each reducer casts its receiver to MapState, so the knot's state must be a MapState whenever
     * one of these outcomes is reduced.
     */
    private fun registerChangeHandlers(builder: ChangeBuilder) {
        builder.reduce<InquiryOutcome.InquirySuccess> { change -> reduceInquiryResult(builder, this as MapState, change) }
        builder.reduce<InquiryOutcome.InquiryFailure> { change -> reduceAssistanceFailure(builder, this as MapState, change) }
        builder.reduce<InquiryOutcome.VerificationError> { change -> reduceVerificationError(builder, this as MapState, change) }
    }

    /**
     * Applies a successful inquiry. The step only moves forward if the inquiry still matches the
     * current step; otherwise every confirmation in the step is cleared.
     */
    private fun reduceInquiryResult(
        builder: ChangeBuilder,
        state: MapState,
        change: InquiryOutcome.InquirySuccess,
    ): ReduceResult {
        fun reduceReady(ready: Ready): ReduceResult {
            // Info notifications are sent only when the inquiry returned at least one message; an
            // empty list sends nothing.
            change.inquiry.messages.takeIf { it.isNotEmpty() }?.let {
                notificationSender.send(it.mapToNotifications(Notification.NotificationType.INFO))
            }
            // The inquiry's area replaces the product's area only when it is non-null. A null
            // result from updateStepForRequest means the step or query no longer match, and
            // unconfirmAll is used instead.
            val selectedStep =
                updateStepForRequest(
                    ready.step,
                    change.request,
                    ready.product.area.copy(area = change.inquiry.area ?: ready.product.area.area),
                    ready.userLocationData.point,
                    change.inquiry.constraints,
                    change.initialBookingOptions,
                    ready.maxZoom,
                ) ?: ready.step.unconfirmAll()
            return builder.emit(ready.copy(step = selectedStep))
        }
        // A Starting map has no step to update yet, so the change is deferred rather than dropped.
        return when (state) {
            is Starting -> builder.defer(state, change)
            is Ready -> reduceReady(state)
        }
    }

    /**
     * Handles an Invalid availability result by warning the user and unconfirming the part of the
     * step that was inquired.
     */
    private fun reduceAssistanceFailure(
        builder: ChangeBuilder,
        state: MapState,
        change: InquiryOutcome.InquiryFailure,
    ): ReduceResult {
        fun reduceReady(ready: Ready): ReduceResult {
            // Uses the assistances as warnings when there are any, and otherwise falls back to a
            // single generic inquiry-failure warning so the user always sees something.
            notificationSender.send(
                if (change.assistances.isNotEmpty()) {
                    change.assistances.mapToNotifications(Notification.NotificationType.WARNING)
                } else {
                    listOf(inquiryFailureNotification(Notification.NotificationType.WARNING))
                },
            )
            // Only the time, prebooking-time, origin and destination steps are reset here. For any
            // other step the inner function returns early and defers the change instead of
            // emitting.
            val selectedStep =
                when (ready.step.step) {
                    StepProvider.TIME -> ready.step.unconfirmTime()
                    StepProvider.PREBOOKING_TIME -> ready.step.unconfirmTime()
                    StepProvider.ORIGIN -> ready.step.unconfirmStart()
                    StepProvider.DESTINATION -> ready.step.unconfirmEnd()
                    else -> return builder.defer(state, change)
                }
            return builder.emit(ready.copy(step = selectedStep))
        }
        return when (state) {
            is Starting -> builder.defer(state, change)
            is Ready -> reduceReady(state)
        }
    }

    /**
     * Shows the error message through the snackbar queue, then unconfirms based on the step the
     * error names rather than the step currently shown. The run block's result, the emitted
     * change, is what the reducer returns.
     */
    private fun reduceVerificationError(
        builder: ChangeBuilder,
        state: MapState,
        change: InquiryOutcome.VerificationError,
    ): ReduceResult =
        when (state) {
            is Starting -> builder.defer(state, change)
            is Ready ->
                snackbarEventQueue
                    .accept(change.message)
                    .run {
                        val step =
                            when (change.invalidStep) {
                                StepProvider.TIME -> state.step.unconfirmTime()
                                StepProvider.PREBOOKING_TIME -> state.step.unconfirmTime()
                                StepProvider.ORIGIN -> state.step.unconfirmStart()
                                StepProvider.DESTINATION -> state.step.unconfirmEnd()
                                // A product-selection error leaves the step as it is; the options,
                                // offers and booking errors below all unconfirm the destination.
                                StepProvider.PRODUCT_SELECTION -> state.step
                                StepProvider.OPTIONS -> state.step.unconfirmEnd()
                                StepProvider.OFFERS -> state.step.unconfirmEnd()
                                StepProvider.BOOKING -> state.step.unconfirmEnd()
                            }
                        builder.emit(state.copy(step = step))
                    }
        }

    private fun registerEventSource(knot: FeatureKnot, builder: EventsBuilder) {
        builder.source { buildInquiryStream(knot) }
    }

    /**
     * Reacts only to Ready states that differ in inquiry terms and whose step is resolved.
     * switchMapMaybe disposes the pending inquiry whenever a newer state passes the filter, so
     * only the latest inquiry can emit.
     */
    private fun buildInquiryStream(knot: FeatureKnot): Observable<InquiryOutcome> =
        knot
            .state
            .ofType<Ready>()
            .distinctUntilChanged(::isSameInquiry)
            .filter(::isStepInquirable)
            .switchMapMaybe(::createInquiryMaybe)

    /**
     * Two states count as the same inquiry when their steps are in the same state. When both are
     * confirmation steps, the products must also be equal, so changing the product re-runs the
     * inquiry.
     */
    private fun isSameInquiry(a: Ready, b: Ready): Boolean =
        // confirmation steps only count as the same inquiry if the product is the same as well
        if (a.step is BookingConfirmation && b.step is BookingConfirmation) {
            a.product equality b.product && a.step.isSameState(b.step)
        } else {
            a.step.isSameState(b.step)
        }

    /**
     * Unresolved steps never start an inquiry.
     */
    private fun isStepInquirable(state: Ready): Boolean = state.step.isResolved()

    /**
     * Each check is subscribed only if the one before it completed empty, so the first error wins.
     * Zipping with the timer delays the result to at least 500 ms: an answer after 120 ms is
     * emitted at 500 ms, one after 800 ms at 800 ms. If the whole chain is empty, the zip is empty
     * too and no outcome is emitted.
     */
    private fun createInquiryMaybe(stepState: Ready): Maybe<InquiryOutcome> =
        with(stepState) {
            // the outcome is not emitted before the 500 ms timer has completed
            Maybes.zip(
                checkBookingTime(step, product)
                    .switchIfEmpty(fetchAreaVerification(this))
                    .switchIfEmpty(fetchDestinationVerification(this))
                    .switchIfEmpty(deferInitialBookingOptions(step, product)),
                Maybe.timer(500L, TimeUnit.MILLISECONDS, waitScheduler),
            ) { result, _ -> result }
        }

    /**
     * Defer postpones createTrip and the remote call until subscription, so no inquiry starts when
     * an earlier check already produced an error.
     */
    private fun deferInitialBookingOptions(step: BookingState, product: ApiProduct): Maybe<InquiryOutcome> =
        Maybe.defer { inquire(step, product) }

    private fun inquire(step: BookingState, product: ApiProduct): Maybe<InquiryOutcome> {
        // A step that yields no trip request produces no outcome at all.
        val request = step.createTrip() ?: return Maybe.empty()
        // Runs the suspending inquiry on the Unconfined dispatcher; disposing the Maybe, as
        // switchMapMaybe does, cancels the coroutine.
        return rxMaybe(Dispatchers.Unconfined) {
            // An API failure becomes a VerificationError for the step matching the query type. A
            // Valid result becomes a success, with initial options only when it carries
            // constraints. An Invalid result becomes a failure carrying its assistances.
            when (val result = inquireRideAction.inquire(product, request)) {
                is Result2.ApiFailure ->
                    InquiryOutcome.VerificationError(
                        result.error.message,
                        when (request) {
                            is BookingQuery.Time -> StepProvider.TIME
                            is BookingQuery.Origin -> StepProvider.ORIGIN
                            is BookingQuery.Destination -> StepProvider.DESTINATION
                        },
                    )
                is Result2.ApiSuccess ->
                    when (val inquiry = result.value) {
                        is ProductService.AvailabilityResult.Valid ->
                            InquiryOutcome.InquirySuccess(
                                request = request,
                                inquiry = inquiry,
                                initialBookingOptions = inquiry.constraints?.let { constraints ->
                                    createBookingOptionsAction.createInitialBookingOptions(constraints, product)
                                },
                            )
                        is ProductService.AvailabilityResult.Invalid ->
                            InquiryOutcome.InquiryFailure(inquiry.assistances)
                    }
            }
        }
    }

    /**
     * Suggests an unconfirmed start location. The user's point is used when it lies inside the
     * area; otherwise, including when there is no user point, a centre point is derived from the
     * camera target.
     */
    private fun buildPointSelection(
        userPoint: GeoPoint?,
        cameraTarget: MapCameraTarget,
        area: PassengerApiArea,
    ): Selection {
        val location =
            if (userPoint != null && areasContainPointAction.areasContainsPoint(userPoint, listOf(area.area))) {
                userPoint.toPlace()
            } else {
                resolveAreaCenter(cameraTarget, area.area).toPlace()
            }
        return Address2.Unconfirmed(location)
    }

    /**
     * Completes empty when the step has no departure time or the time is valid. Each failure kind
     * maps to its own message, and every one of them is reported against the TIME step.
     */
    private fun checkBookingTime(step: BookingState, product: ApiProduct): Maybe<InquiryOutcome> {
        val bookingTime = step.createDepartureFor() ?: return Maybe.empty()
        val messageId =
            when (val result = validateBookingTimeAction.checkIfBookingTimeIsValid(bookingTime, product)) {
                PreBookingResult.PreBookingSuccess -> null
                is PreBookingFailure ->
                    when (result) {
                        PreBookingFailure.AdHocNotPossible -> R.string.booking_time_ad_hoc_not_possible
                        PreBookingFailure.PrebookingNotPossible -> R.string.booking_time_prebooking_not_possible
                        PreBookingFailure.InPast -> R.string.booking_time_in_past
                        PreBookingFailure.TooEarly -> R.string.booking_time_too_early
                        PreBookingFailure.TooLate -> R.string.booking_time_too_late
                    }
            }
        return if (messageId != null) {
            Maybe.just(InquiryOutcome.VerificationError(ErrorMessage.fromResource(messageId), StepProvider.TIME))
        } else {
            Maybe.empty()
        }
    }

    /**
     * Keeps the camera's centre point if it lies inside the area. For a point outside the area, or
     * for a bounding-box target, the area's own centre from findCenterOfAreaAction is used.
     */
    private fun resolveAreaCenter(cameraTarget: MapCameraTarget, area: ApiArea): GeoPoint =
        when (cameraTarget) {
            is MapCameraTarget.CenterOnPoint ->
                if (areasContainPointAction.areasContainsPoint(cameraTarget.point, listOf(area))) {
                    cameraTarget.point
                } else {
                    findCenterOfAreaAction.toArea(area)
                }
            is MapCameraTarget.FitBoundingBox -> findCenterOfAreaAction.toArea(area)
        }

    /**
     * A null from verifyDestination makes fromCallable complete empty, which lets the next check
     * in the chain run.
     */
    private fun fetchDestinationVerification(stepState: Ready): Maybe<InquiryOutcome> =
        Maybe.fromCallable { verifyDestination(stepState) }

    /**
     * Returns an error only when a destination address is required and the step already has a
     * destination location that is not a DetailedAddress. A missing destination passes.
     */
    private fun verifyDestination(stepState: Ready): InquiryOutcome.VerificationError? {
        if (!stepState.isDestinationAddressRequired()) {
            return null
        }
        val destination = stepState.step.findDestinationLocation() ?: return null
        return if (destination !is LocationAddress.DetailedAddress) {
            InquiryOutcome.VerificationError(
                ErrorMessage.fromResource(R.string.destination_address_missing),
                StepProvider.DESTINATION,
            )
        } else {
            null
        }
    }

    private fun fetchAreaVerification(stepState: Ready): Maybe<InquiryOutcome> =
        Maybe.fromCallable { verifyAreaContainment(stepState) }

    /**
     * Origin and destination steps are tested against their step area plus the product's
     * additional area when present; listOfNotNull drops a missing additional area. Every other
     * step counts as contained.
     */
    private fun verifyAreaContainment(state: Ready): InquiryOutcome.VerificationError? {
        val contained =
            when (val step = state.step) {
                is BookingState.ProductSelection,
                is BookingState.BookingTime,
                is BookingState.BookingPrebookingTime,
                -> true
                is BookingState.BookingOrigin ->
                    areasContainPointAction.areasContainsPoint(
                        (step.origin.value as LocationAddress).point,
                        listOfNotNull(step.originArea.area, state.product.additionalArea?.area),
                    )
                is BookingState.BookingDestination ->
                    areasContainPointAction.areasContainsPoint(
                        (step.destination.value as LocationAddress).point,
                        listOfNotNull(step.destinationArea.area, state.product.additionalArea?.area),
                    )
                is BookingState.BookingOptions,
                is BookingState.BookingOffers,
                is BookingState.Booking,
                -> true
            }
        if (contained) {
            return null
        }
        // Only origin and destination steps can reach this point, because every other step was
        // counted as contained above.
        val messageId =
            when (val step = state.step) {
                is BookingState.BookingOrigin -> R.string.origin_outside_area
                is BookingState.BookingDestination -> R.string.destination_outside_area
                else -> error("Step may not have an invalid area: ${step.step}")
            }
        return InquiryOutcome.VerificationError(ErrorMessage.fromResource(messageId), state.step.step)
    }

    /**
     * Picks the transition from the pair of current step type and query type. Any mismatched pair,
     * such as an Origin query arriving while the step is BookingTime, yields null so the caller
     * unconfirms everything.
     */
    private fun updateStepForRequest(
        step: BookingState,
        request: BookingQuery,
        searchArea: PassengerApiArea,
        userPoint: GeoPoint?,
        constraints: BookingConstraintsType?,
        options: BookingOptions?,
        maxZoom: Float,
    ): BookingState? =
        when {
            step is BookingState.BookingTime && request is BookingQuery.Time ->
                updateDestinationStep(step, request, searchArea, userPoint, maxZoom)
            step is BookingState.BookingPrebookingTime && request is BookingQuery.Time ->
                updateOriginStep(step, request, searchArea, userPoint, maxZoom)
            step is BookingState.BookingOrigin && request is BookingQuery.Origin ->
                updateTimeStep(step, request, searchArea)
            step is BookingState.BookingDestination && request is BookingQuery.Destination ->
                updateBookingStep(step, request, searchArea, constraints, options)
            else -> null
        }

    private fun updateOriginStep(
        step: BookingState.BookingPrebookingTime,
        query: BookingQuery.Time,
        searchArea: PassengerApiArea,
        userPoint: GeoPoint?,
        maxZoom: Float,
    ): BookingState? {
        // A query for a booking time other than the one in the step is stale, so null is returned
        // and the step is not advanced.
        if (step.bookingTime.value != query.bookingTime) {
            return null
        }
        // The suggestion is only a fallback; an origin already present in the step is kept.
        val suggestedOrigin = buildPointSelection(userPoint, step.cameraTarget, searchArea)
        return BookingState.BookingOrigin(
            query.bookingTime,
            step.origin ?: suggestedOrigin,
            step.destination,
            step.options,
            maxZoom,
            searchArea,
            step.eldeZo,
            step.product,
        )
    }

    private fun updateDestinationStep(
        step: BookingState.BookingTime,
        query: BookingQuery.Time,
        searchArea: PassengerApiArea,
        userPoint: GeoPoint?,
        maxZoom: Float,
    ): BookingState? {
        // Here the step's booking time may be null, and a null time never equals the query's time,
        // so the step is not advanced.
        if (step.bookingTime?.value != query.bookingTime) {
            return null
        }
        val suggestedOrigin = buildPointSelection(userPoint, step.cameraTarget, searchArea)
        return BookingState.BookingOrigin(
            query.bookingTime,
            step.origin ?: suggestedOrigin,
            step.destination,
            step.options,
            maxZoom,
            searchArea,
            step.eldeZo,
            step.product,
        )
    }

    private fun updateTimeStep(
        step: BookingState.BookingOrigin,
        query: BookingQuery.Origin,
        searchArea: PassengerApiArea,
    ): BookingState? {
        // Both the booking time and the origin must still match the query; a change to either
        // makes the answer stale.
        if (step.bookingTime != query.bookingTime || step.origin.value != query.origin) {
            return null
        }
        // When no destination is chosen yet, a default is placed at an offset from the origin
        // inside the search area and wrapped as a selection.
        return BookingState.BookingDestination(
            step.bookingTime,
            query.origin,
            step.destination
                ?: computeOffsetPointInsideAreaAction
                    .computeOffsetPoint((step.origin.value as LocationAddress).point, searchArea.area)
                    .toPlace()
                    .toSelection(),
            step.options,
            step.zoom,
            step.originArea,
            searchArea,
            step.eldeZo,
            step.product,
        )
    }

    private fun updateBookingStep(
        step: BookingState.BookingDestination,
        query: BookingQuery.Destination,
        searchArea: PassengerApiArea,
        constraints: BookingConstraintsType?,
        options: BookingOptions?,
    ): BookingState? {
        // Moving to the options step needs time, origin and destination to all match the query,
        // plus non-null constraints and options; otherwise the caller falls back to unconfirmAll.
        if (step.bookingTime != query.bookingTime ||
            step.origin != query.origin ||
            step.destination.value != query.destination ||
            constraints == null ||
            options == null
        ) {
            return null
        }
        // Builds the camera target from the origin and destination points at the step's current
        // zoom.
        val cameraTarget = zoomAndTarget(query.origin.point, query.destination.point, step.zoom)
        // Options already held by the step take precedence over the freshly created initial
        // options.
        return BookingState.BookingOptions(
            step.bookingTime,
            step.origin,
            query.destination,
            step.options ?: options,
            constraints,
            step.originArea,
            searchArea,
            step.zoom,
            false,
            cameraTarget,
            step.eldeZo,
            step.product,
            false,
        )
    }

    /**
     * These outcome types travel from the inquiry stream to the three reducers registered above;
     * each type has exactly one reducer.
     */
    private sealed class InquiryOutcome {
        data class InquiryFailure(
            val assistances: List<Assistance>,
        ) : InquiryOutcome()

        data class InquirySuccess(
            val request: BookingQuery,
            val inquiry: ProductService.AvailabilityResult.Valid,
            val initialBookingOptions: BookingOptions?,
        ) : InquiryOutcome()

        data class VerificationError(
            val message: ErrorMessage,
            val invalidStep: StepProvider,
        ) : InquiryOutcome()
    }
}
