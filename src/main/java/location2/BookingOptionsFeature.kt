package location2

import app.booking.Passenger
import app.booking.model.RideOption
import app.booking.model.PassengerType.PassengerKind
import app.booking.model.withValue
import app.booking.model2.BookingState
import app.booking.model2.DriverNote
import app.booking.model2.MapState
import app.booking.model2.OptionsData
import app.booking.model2.isEldeZo
import app.destination.FailedPaymentPrimerDestination
import app.destination.MissingEmailDestination
import app.mapper.unconfirmEnd
import app.mapper.unconfirmStart
import app.offers.R
import app.feature.Feature
import app.feature.flowPerform
import app.ride.booking.RideStarter
import app.ride.booking.RideStarter.StartResult
import app.ride.booking.SlotFinder
import app.ride.booking.SylaVoSaver
import di.component.DialogComponent
import errors.ErrorCode
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import knot.FeatureKnot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import steps.unconfirmTime
import text.ref.ErrorMessage

/**
 * The options step of ride creation (RideOptionsFactory builds it): requesting the offers creates
 * the ride at the backend with the step's time, pickup, destination, passengers and options, once
 * the payment-method reminder (when one is due) has been answered. The created ride moves the step
 * on to its offers and its first passenger (the user's own) is kept for the next booking; a refused ride shows the
 * backend's message, or opens the failed payments or the missing e-mail when those are the reason.
 * It is the options sheet's view model too (see [BookingOptionsView]): the sheet's state from the step, and the
 * step changed by the sheet's rows, its ride options, driver note and passengers.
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
        .map { it.timeText() }
        .distinctUntilChanged()

    private fun BookingState.BookingOptions.timeText(): ErrorMessage {
        val seriesDates = eldeZo?.takeIf { it.isEldeZo() }?.dates.orEmpty()
        return timeFormatter.findSlots(bookingTime, product.timezone, seriesDates)
    }

    override fun creatingRide(): Observable<Boolean> = knot.state
        .map { ((it as? MapState.Ready)?.step as? BookingState.BookingOptions)?.creatingRide == true }
        .distinctUntilChanged()

    override fun requestOffers() = knot.change.accept(RequestOffers)

    override fun getSelectionFlow(): Flow<RideDetailsViewState> = knot.state
        .map { ((it as? MapState.Ready)?.step as? BookingState.BookingOptions)?.toViewState() ?: RideDetailsViewState.Empty }
        .distinctUntilChanged()
        .asFlow()

    private fun BookingState.BookingOptions.toViewState(): RideDetailsViewState = if (creatingRide) {
        RideDetailsViewState.Loading
    } else {
        RideDetailsViewState.Ready(
            ErrorMessage.fromText(origin.locationName), ErrorMessage.fromText(destination.locationName), timeText(),
            ErrorMessage.CREATOR.ofQuantity(R.plurals.options_sheet_passengers, options.passengers.size, options.passengers.size),
            options.passengers.any { it.type.type == PassengerKind.CHILD }, options.rideOptions, options.driverNote, isEditingDriverNote,
        )
    }

    /** The passengers row was tapped: the passenger screen opens with the step's passengers and constraints. */
    override fun getProgressFlow(): Observable<EditPassengersArguments> = passengerRequests

    private val passengerRequests = PublishRelay.create<EditPassengersArguments>()

    override fun showEmpty() {
        val step = (knot.state.blockingFirst() as? MapState.Ready)?.step as? BookingState.BookingOptions ?: return
        passengerRequests.accept(EditPassengersArguments(step.options.passengers, step.constraints))
    }

    override fun showItems(items: List<*>) = knot.change.accept(PassengersChosen(items.filterIsInstance<Passenger>()))

    override fun showValue(value: RideOption, payload: Any) = knot.change.accept(RideOptionChanged(value, payload))

    override fun showMessage(message: String?) = knot.change.accept(DriverNoteWritten(message))

    override fun hideLoading() = knot.change.accept(OriginTapped)

    override fun showLoading() = knot.change.accept(DestinationTapped)

    override fun hideEmpty() = knot.change.accept(TimeTapped)

    override fun hideError() = knot.change.accept(DriverNoteTapped)

    override fun showError() = requestOffers()

    /** The state with its options step changed by [change]; any other state as it is. */
    private fun Any.onOptionsStep(change: BookingState.BookingOptions.() -> BookingState): Any {
        val ready = this as? MapState.Ready ?: return this
        val step = ready.step as? BookingState.BookingOptions ?: return this
        return ready.copy(step = step.change())
    }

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
                // The route's and time's rows go back to their steps; the passengers chosen replace the
                // step's; the driver note opens its editor and closes it, saved or not; a ride option
                // keeps its new value.
                reduce(OriginTapped::class) { state, _ -> only(state.onOptionsStep { unconfirmStart() }) }
                reduce(DestinationTapped::class) { state, _ -> only(state.onOptionsStep { unconfirmEnd() }) }
                reduce(TimeTapped::class) { state, _ -> only(state.onOptionsStep { unconfirmTime() }) }
                reduce(PassengersChosen::class) { state, chosen ->
                    only(state.onOptionsStep { copy(options = options.copy(passengers = chosen.passengers)) })
                }
                reduce(DriverNoteTapped::class) { state, _ -> only(state.onOptionsStep { copy(isEditingDriverNote = true) }) }
                reduce(DriverNoteWritten::class) { state, edited ->
                    only(state.onOptionsStep {
                        val note = edited.note?.let { if (it.isBlank()) DriverNote.Enabled else DriverNote.Text(it) }
                        copy(isEditingDriverNote = false, options = options.copy(driverNote = note ?: options.driverNote))
                    })
                }
                reduce(RideOptionChanged::class) { state, changed ->
                    only(state.onOptionsStep {
                        val rideOptions = options.rideOptions.map { if (it.id == changed.option.id) it.withValue(changed.value) else it }
                        copy(options = options.copy(rideOptions = rideOptions))
                    })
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
                // The store holds one passenger, the one the next booking starts from: the user's own, listed first.
                step.options.passengers.firstOrNull()?.let { passengerSaver.run(it, step.constraints) }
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

    private object OriginTapped

    private object DestinationTapped

    private object TimeTapped

    private object DriverNoteTapped

    private data class PassengersChosen(val passengers: List<Passenger>)

    private data class RideOptionChanged(val option: RideOption, val value: Any)

    private data class DriverNoteWritten(val note: String?)

    private data class CreateRide(val step: BookingState.BookingOptions)

    private data class RideCreated(val rideId: String)

    private data class RideNotCreated(val message: ErrorMessage?)
}
