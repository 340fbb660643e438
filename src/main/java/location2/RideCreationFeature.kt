/*
 * Handles cancelling a ride while it is being created, as one feature registered on the map knot.
 * cancelBooking pushes a CancelClicked event into a subject that the knot reads as an event
 * source. The CancelRide action waits about a second, asks cancelRideCreationAction to stop the
 * ride by id and version, and maps the result to a change. RideCreationCancelled rolls the booking
 * step back, while UserMessageFailure shows the error text and returns confirming or cancelling
 * steps to ride details.
 */
package location2

import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.feature.Feature
import de.halfbit.knot3.CompositeKnot
import knot.FeatureKnot
import app.feature.flowPerform
import app.map.CancelRide
import app.map.RideCreationCancelledAction
import app.mapper.createRideDetailsState
import app.mapper.unconfirmAll
import app.mapper.unwrapPlan
import result.Result2
import errors.ProductError
import app.ride.booking.StopQuery
import di.component.DialogComponent
import di.provider.EldeZoBookingViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class RideCreationFeature(
    private val cancelRideCreationAction: StopQuery,
    private val snackbarEventQueue: DialogComponent,
    private val dispatcher: CoroutineDispatcher
) : Feature, RideCreationCancellation, CancelRideHandler {

    /** The booking sheet's cancel taps, handed to the knot as the booking's cancel (EldeZoBookingViewModel). */
    private val cancelClicks = PublishSubject.create<EldeZoBookingViewModel.ViewModelEvent>()

    override fun cancelBooking() = cancelClicks.onNext(EldeZoBookingViewModel.ViewModelEvent.CancelClicked)

    /**
     * Same as the primary constructor, with the action's coroutine running on Dispatchers.IO.
     */
    constructor(
        cancelRideCreationAction: StopQuery,
        snackbarEventQueue: DialogComponent
    ) : this(cancelRideCreationAction, snackbarEventQueue, Dispatchers.IO)

    override fun register(knot: FeatureKnot) = (knot as CompositeKnot<MapState>).let { knot ->
        knot.registerPrime {
            changes {
                // A Starting map keeps its state and issues RideCreationCancelledAction. A Ready
                // map gets its step replaced by unwrapPlan's result, or by unconfirmAll when that
                // is null.
                reduce<RideCreationCancelled> {
                    when (this) {
                        is MapState.Starting -> this + RideCreationCancelledAction
                        is MapState.Ready -> copy(step = unwrapPlan(step) ?: unconfirmAll(step)).only
                    }
                }
                reduce<UserMessageFailure> { change ->
                    when (this) {
                        is MapState.Starting -> only
                        is MapState.Ready -> {
                            // The snackbar is queued from inside the reducer, and only when the
                            // failure carries a message.
                            change.userMessage?.let { snackbarEventQueue.accept(it) }
                            // Only these two steps are rebuilt from their own rideData; any other
                            // step stays as it is.
                            when (val currentStep = step) {
                                is BookingState.Booking.BookingConfirmation ->
                                    copy(step = createRideDetailsState(currentStep, currentStep.rideData)).only
                                is BookingState.Booking.BookingCancelling ->
                                    copy(step = createRideDetailsState(currentStep, currentStep.rideData)).only
                                else -> only
                            }
                        }
                    }
                }
            }
            events { source { cancelClicks } }
            actions {
                flowPerform<CancelRide> {
                    map { action ->
                        // Waits one second before cancelling the ride creation.
                        CoroutineScope(dispatcher).launch { delay(1000.milliseconds) }.join()
                        // An ApiFailure becomes UserMessageFailure with the error's message, and
                        // an ApiSuccess becomes RideCreationCancelled; both are handled by the
                        // reducers above.
                        when (val result = cancelRideCreationAction.fetchStop(action.rideId, action.rideVersion) as Result2<Unit, ProductError>) {
                            is Result2.ApiFailure -> UserMessageFailure(result.error.userMessage)
                            is Result2.ApiSuccess -> RideCreationCancelled
                        }
                    }
                }
            }
        }
    }

    sealed class NonInstantiable
}
