package location2

import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.OptionsData
import app.booking.model2.isEldeZo
import app.destination.FailedPaymentPrimerDestination
import app.destination.MissingEmailDestination
import app.feature.Feature
import app.feature.flowPerform
import app.ride.booking.RideStarter
import app.ride.booking.RideStarter.StartResult
import app.ride.booking.SlotFinder
import app.ride.booking.SylaVoSaver
import di.component.DialogComponent
import errors.ErrorCode
import io.reactivex.rxjava3.core.Observable
import knot.FeatureKnot
import kotlinx.coroutines.flow.map
import text.ref.ErrorMessage

/**
 * The options step of ride creation (RideOptionsFactory builds it): requesting the offers creates
 * the ride at the backend with the step's time, pickup, destination, passengers and options, once
 * the payment-method reminder (when one is due) has been answered. The created ride moves the step
 * on to its offers and its passengers are kept for the next booking; a refused ride shows the
 * backend's message, or opens the failed payments or the missing e-mail when those are the reason.
 */
internal class BookingOptionsFeature(
    private val knot: FeatureKnot,
    private val createRide: RideStarter,
    private val passengerSaver: SylaVoSaver,
    private val timeFormatter: SlotFinder,
    private val navigationEvents: DialogComponent,
    private val snackbarEventQueue: DialogComponent,
    private val paymentMethodReminder: Suspendable,
) : Feature, BookingOptionsView {

    private val optionsSteps: Observable<BookingState.BookingOptions> = knot.state
        .ofType(MapState.Ready::class.java)
        .map { it.step }
        .ofType(BookingState.BookingOptions::class.java)

    override fun timeText(): Observable<ErrorMessage> = optionsSteps
        .map { step ->
            val seriesDates = step.eldeZo?.takeIf { it.isEldeZo() }?.dates.orEmpty()
            timeFormatter.findSlots(step.bookingTime, step.product.timezone, seriesDates)
        }
        .distinctUntilChanged()

    override fun creatingRide(): Observable<Boolean> = knot.state
        .map { ((it as? MapState.Ready)?.step as? BookingState.BookingOptions)?.creatingRide == true }
        .distinctUntilChanged()

    override fun requestOffers() = knot.change.accept(RequestOffers)

    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            changes {
                reduce(RequestOffers::class) { state, _ ->
                    val step = (state as? MapState.Ready)?.step as? BookingState.BookingOptions
                    // A second tap while the ride is being created asks for nothing more.
                    if (step == null || step.creatingRide) {
                        only(state)
                    } else {
                        next(state.copy(step = step.copy(creatingRide = true)), CreateRide(step))
                    }
                }
                reduce(RideCreated::class) { state, created ->
                    val step = (state as? MapState.Ready)?.step as? BookingState.BookingOptions
                    only(if (step == null) state else state.copy(step = step.toOffers(created.rideId)))
                }
                reduce(RideNotCreated::class) { state, refused ->
                    refused.message?.let { snackbarEventQueue.accept(it) }
                    val step = (state as? MapState.Ready)?.step as? BookingState.BookingOptions
                    only(if (step == null) state else state.copy(step = step.copy(creatingRide = false)))
                }
            }
            actions {
                flowPerform<CreateRide> { map { create(it.step) } }
            }
        }
    }

    private suspend fun create(step: BookingState.BookingOptions): Any {
        // The reminder's dialog comes first; the user requests the offers again once it is answered.
        if (paymentMethodReminder.loadData() == true) return RideNotCreated(null)
        return when (val result = createRide(step.product.id, step.bookingTime, step.origin, step.destination, step.options)) {
            is StartResult.Success -> {
                step.options.passengers.forEach { passengerSaver.run(it, step.constraints) }
                RideCreated(result.rideId)
            }
            is StartResult.StartError.Default -> RideNotCreated(result.error ?: ErrorMessage.fromResource(ErrorCode.genericError))
            StartResult.StartError.Connectivity -> RideNotCreated(ErrorMessage.fromResource(ErrorCode.connectivityError))
            StartResult.StartError.NoMessage -> RideNotCreated(null)
            StartResult.StartError.OutstandingPayments -> RideNotCreated(null).also { navigationEvents.accept(FailedPaymentPrimerDestination) }
            StartResult.StartError.UserEmailMissing -> RideNotCreated(null).also { navigationEvents.accept(MissingEmailDestination) }
        }
    }

    private fun BookingState.BookingOptions.toOffers(rideId: String) = BookingState.BookingOffers.OffersLoading(
        optionsData = OptionsData(
            bookingTime, origin, destination, options, constraints, originArea, destinationArea, locationZoom, eldeZo,
        ),
        mapViewport = mapViewport,
        rideId = rideId,
        product = product,
    )

    private object RequestOffers

    private data class CreateRide(val step: BookingState.BookingOptions)

    private data class RideCreated(val rideId: String)

    private data class RideNotCreated(val message: ErrorMessage?)
}
