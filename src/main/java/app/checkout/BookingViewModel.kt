/*
 * Runs the ride passenger-editing screen as a knot state machine that starts in Initial and moves
 * to Ready once the observed ride and its matching product are both known. Screen calls such as
 * adding, removing, editing or confirming passengers go into the store as BookingEvents; the
 * reducer returns a new state plus BookingEffects. The actions block carries out those effects: it
 * calculates fares, purchases the ride, checks the referral prompt, or pushes one-off events into
 * eventRelay. The overridden getters read from two streams: the Ready states give list, price,
 * loading and can-add values, and eventRelay, filtered by event type, gives navigation, errors and
 * dialogs.
 */
package app.checkout

import kotlinx.coroutines.Dispatchers
import androidx.fragment.app.Fragment
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.booking.toPassengerSelections
import app.booking.toPassengerTypes
import app.passenger.options.PassengerClickEvent
import app.passenger.options.PassengerItemMapper
import app.passenger.options.SettingsViewModel
import app.request.ListSubmitter
import app.request.PageFetcher
import app.request.RidePurchaseContract
import app.ride.observer.RideObserver
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import de.halfbit.knot3.Effect
import de.halfbit.knot3.knot
import app.passenger2.PassengerDialogArguments
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.ofType
import java.util.Optional
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.rxObservable
import app.payment2.FormatMoneyAction
import optional.toOptional
import optional.toOptionalNullable
import result.Result2
import app.payment4.Money
import app.bootstrap2.GetAllProductsAction
import referral.SetReferralPromptShownAction
import relay.EventRelay
import resources.R
import text.ref.ErrorMessage
import app.connectivity.ActionOutcome
import app.feature.flowPerform
import app.passenger.options.PassengerAction
import app.passengers.execute
import app.request.NewFare

/**
 * The injected actions are used only inside the store's actions and events blocks. The rideId
 * given here is used both to observe the ride and in every fare and purchase call.
 */
class BookingViewModel(
    getAllProductsAction: GetAllProductsAction,
    private val rideId: String,
    bookingConstraints: BookingConstraints,
    private val rideObserver: RideObserver,
    private val formatMoneyAction: FormatMoneyAction,
    private val calculateNewFareAction: ListSubmitter,
    private val updatePassengersOnRideAction: RidePurchaseContract,
    private val shouldShowReferralPromptAction: PageFetcher,
    private val setReferralPromptShownAction: SetReferralPromptShownAction,
) : SettingsViewModel() {

    /**
     * Only the reducer changes state; the reducer itself performs no work and only emits effects.
     * The store is added to the inherited disposables so it is torn down with the view model.
     */
    private val store = knot<BookingState, BookingEvent, BookingEffect> {
        state {
            initial = BookingState.Initial
        }
        changes {
            // Events that are not handled while in Initial go to unexpected. While in Ready, a
            // PriceDeltaCalculated result is dropped to null if the list has gone back to sylaVo
            // by the time the result arrives. A repeated PassengerSetupReady only swaps the ride
            // and keeps the edited passengers.
            reduce { change ->
                when (this) {
                    // Initial accepts the setup event and errors from the event source; anything
                    // else hits unexpected before the first ready state.
                    BookingState.Initial -> when (change) {
                        is BookingEvent.PassengerError -> this + BookingEffect.ShowError(change.message)
                        is BookingEvent.PassengerSetupReady -> BookingState.Ready(
                            change.ride,
                            change.product,
                            change.passengers,
                            change.bookingConstraints
                        ).only

                        else -> unexpected(change)
                    }

                    is BookingState.Ready -> when (change) {
                        is BookingEvent.PassengerSetupReady -> copy(ride = change.ride).only

                        is PriceDeltaCalculated -> copy(
                            priceDelta = if (sylaVo == passengers) null else change.priceDelta,
                            loading = false
                        ).only

                        is PassengersUpdated -> copy(ride = change.ride, priceDelta = null, loading = false) +
                            BookingEffect.NavigateBack

                        is BookingEvent.PassengerError -> copy(loading = false).only +
                            BookingEffect.ShowError(change.message)

                        is BookingEvent.PassengerErrorDialog -> copy(loading = false).only +
                            BookingEffect.ShowErrorDialog(change.message)

                        // Multi-item products open the add dialog, whose result comes back as
                        // PassengerAdded. Other products get a default passenger appended straight
                        // away.
                        BookingEvent.AddPassenger -> if (product.isMultiItem) {
                            this + BookingEffect.ShowPassengerDialog(
                                PassengerDialogArguments.Add(bookingConstraints)
                            )
                        } else {
                            // withPassengers decides whether the new list needs a fare
                            // recalculation.
                            withPassengers(this, passengers + buildPassenger(product))
                        }

                        is BookingEvent.DeletePassenger -> {
                            val list = passengers.toMutableList()
                            // The index must be within the list, or removeAt throws. For example,
                            // deleting index 1 from [A, B, C] leaves [A, C].
                            list.removeAt(change.index)
                            // Deleting back down to the ride's current passengers clears the price
                            // delta without asking for a new fare.
                            withPassengers(this, list)
                        }

                        is BookingEvent.EditPassenger -> this + BookingEffect.ShowPassengerDialog(
                            PassengerDialogArguments.Edit(
                                bookingConstraints,
                                passengers[change.index],
                                change.index
                            )
                        )

                        is BookingEvent.ConfirmPassengersRequested -> copy(loading = true) +
                            BookingEffect.Confirm(
                                change.hostFragment,
                                rideId,
                                passengers,
                                rideVersion,
                                fare.version
                            )

                        is BookingEvent.PassengerAdded -> withPassengers(this, passengers + change.passenger)

                        is BookingEvent.PassengerReplaced -> {
                            val list = passengers.toMutableList()
                            // The index must already exist. Replacing an item keeps the list's
                            // order and size.
                            list[change.index] = change.passenger
                            withPassengers(this, list)
                        }

                        // Shows the prompt and records that it was shown, so both effects always
                        // fire together.
                        BookingEvent.ShowPassengerReferralPrompt -> this +
                            BookingEffect.ShowReferralPrompt +
                            BookingEffect.SaveReferralPromptShown
                    }
                }
            }
        }
        events {
            source {
                // combineLatest emits only after both sources have produced a value. After that,
                // every new ride emission pairs with the cached product list and produces a fresh
                // PassengerSetupReady.
                Observable.combineLatest(
                    rideObserver.observe(rideId),
                    rxObservable(Dispatchers.Unconfined) {
                        // A failed product fetch becomes an empty list. The product lookup below
                        // then finds nothing and produces the product_not_found error instead of
                        // failing the stream.
                        val allProducts: List<ApiProduct> = when (val result = getAllProductsAction()) {
                            is Result2.ApiFailure -> emptyList()
                            is Result2.ApiSuccess -> result.value
                        }
                        // The products are sent only once. combineLatest keeps that value for
                        // every later ride emission.
                        send(allProducts)
                    },
                    BiFunction<ApiRideResponse, List<ApiProduct>, BookingEvent> { ride, allProducts ->
                        val product = allProducts.firstOrNull { it.id == ride.productId }
                        // The product must match the ride's productId before Ready can be built.
                        if (product != null) {
                            BookingEvent.PassengerSetupReady(ride, product, bookingConstraints)
                        } else {
                            BookingEvent.PassengerError(ErrorMessage.fromResource(R.string.product_not_found))
                        }
                    }
                )
            }
        }
        actions {
            // Dialog, navigation and error effects are turned into relay events for the getters
            // below.
            watch<BookingEffect.ShowPassengerDialog> { eventRelay.accept(ShowPassengerDialogEvent(it.passengerDialogArguments)) }
            // Each CalculateNewFare is turned into either a PriceDeltaCalculated or a
            // PassengerError. Either event clears loading in the reducer.
            flowPerform<BookingEffect.CalculateNewFare> {
                map { action ->
                    when (val result = calculateNewFareAction.submitList(rideId, action.passengers) as Result2<NewFare, ActionOutcome>) {
                        is Result2.ApiFailure -> BookingEvent.PassengerError(result.error.message)
                        is Result2.ApiSuccess -> {
                            val newFare = result.value
                            val fare = action.originalFare
                            // The delta is measured against finalPrice when it is present, and
                            // against price otherwise. For example, a new price of 12.00 against a
                            // finalPrice of 10.00 gives a delta of +2.00.
                            val currentPrice = (fare.finalPrice ?: fare.price).let { Money(it.amount, it.currency) }
                            PriceDeltaCalculated(PriceInfo(newFare.newPrice.minus(currentPrice), newFare.isEstimate))
                        }
                    }
                }
            }
            flowPerform<BookingEffect.Confirm> {
                // flatMapLatest cancels a purchase that is still running when a newer Confirm
                // arrives, so only the latest request can produce a result.
                flatMapLatest { action ->
                    val change: BookingEvent = when (
                        val result = updatePassengersOnRideAction.purchaseRide(
                            action.hostFragment,
                            action.rideId,
                            action.passengers,
                            action.rideVersion,
                            action.fareVersion
                        )
                    ) {
                        is RidePurchaseContract.PurchaseResult.Success -> PassengersUpdated(result.ride)
                        // A connectivity failure uses the generic update message and reaches the
                        // screen through ShowError.
                        RidePurchaseContract.PurchaseResult.ConnectivityError ->
                            BookingEvent.PassengerError(genericUpdateErrorMessage())

                        is RidePurchaseContract.PurchaseResult.GenericError -> if (result.message != null) {
                            // A server-supplied message is shown as a dialog. With no message, a
                            // fallback text goes through ShowError.
                            BookingEvent.PassengerErrorDialog(result.message)
                        } else {
                            BookingEvent.PassengerError(unknownUpdateErrorMessage())
                        }
                    }
                    flowOf(change)
                }
            }
            flowPerform<BookingEffect.ShouldShowReferralPrompt> {
                // Only a true answer continues. A false answer emits nothing, so the reducer never
                // sees it.
                map { shouldShowReferralPromptAction.execute(it.passengerSize) }
                    .filter { it }
                    .map { BookingEvent.ShowPassengerReferralPrompt }
            }
            // Reaching this means PassengersUpdated succeeded, so getPrimaryItems emits.
            watch<BookingEffect.NavigateBack> { eventRelay.accept(NavigateBackEvent) }
            watch<BookingEffect.ShowError> { eventRelay.accept(ShowErrorEvent(it.message)) }
            watch<BookingEffect.ShowErrorDialog> { eventRelay.accept(ShowErrorDialogEvent(it.message)) }
            watch<BookingEffect.ShowReferralPrompt> { eventRelay.accept(ShowReferralPromptEvent) }
            // Only saves the flag; the prompt itself is shown by the effect before it.
            watch<BookingEffect.SaveReferralPromptShown> { setReferralPromptShownAction() }
        }
    }.also { disposables.add(it) }

    /**
     * A single relay carries every one-off UI event, and each getter filters it by event class.
     */
    private val eventRelay = EventRelay.create()

    /**
     * Initial states are left out, so subscribers see nothing until setup succeeds.
     */
    private val bookingStates: Observable<BookingState.Ready> =
        store.state.ofType<BookingState.Ready>()

    private val neverEmitting: Observable<Any> = Observable.never()
    /**
     * Turns referral prompt events into bare signals for getFooterItems.
     */
    private val mappedEvents: Observable<Unit> = eventRelay.observe()
        .ofType<ShowReferralPromptEvent>()
        .map { Unit }

    // A passenger list equal to the one already on the ride needs no new fare calculation.
    private fun withPassengers(
        state: BookingState.Ready,
        passengers: List<Passenger>,
    ): Effect<BookingState, BookingEffect> {
        // The list comparison is element by element and in order, so a reordered list counts as
        // changed. This branch leaves loading as it was and issues no actions.
        return if (state.sylaVo == passengers) {
            Effect.WithAction(state.copy(passengers = passengers, priceDelta = null))
        } else {
            // loading is set now and cleared when PriceDeltaCalculated or PassengerError comes
            // back. The referral check gets the new passenger count.
            Effect.WithActions(
                state.copy(passengers = passengers, loading = true),
                listOf(
                    BookingEffect.CalculateNewFare(
                        state.fare,
                        passengers
                    ),
                    BookingEffect.ShouldShowReferralPrompt(passengers.size)
                )
            )
        }
    }

    /**
     * Uses the first entry of the product's passenger types, converted with the flag true, and an
     * empty list for the last argument.
     */
    private fun buildPassenger(product: ApiProduct): Passenger =
        Passenger(null, product.passengerTypes.toPassengerTypes(true).first(), emptyList())

    /**
     * Emits for both a successful purchase and reload.
     */
    override fun getPrimaryItems(): Observable<Unit> {
        return eventRelay.observe()
            .ofType<NavigateBackEvent>()
            .map { Unit }
    }

    /**
     * This stream never emits.
     */
    override fun getSecondaryItems(): Observable<Any> = neverEmitting

    override fun getFooterItems(): Observable<Unit> = mappedEvents

    /**
     * Only error dialogs carrying a server message arrive here.
     */
    override fun getHeaderItems(): Observable<ErrorMessage> {
        return eventRelay.observe().ofType<ShowErrorDialogEvent>()
            .map { it.message }
    }

    /**
     * Carries plain error messages: product not found, fare failures, connectivity and fallback
     * errors.
     */
    override fun getToggleItems(): Observable<ErrorMessage> {
        return eventRelay.observe().ofType<ShowErrorEvent>()
            .map { it.message }
    }

    /**
     * Emits the add and edit dialog arguments produced by the reducer.
     */
    override fun getActionItems(): Observable<PassengerDialogArguments> {
        return eventRelay.observe().ofType<ShowPassengerDialogEvent>()
            .map { it.arguments }
    }

    /**
     * With maxPassengers 4, three passengers give true and four give false. Repeated values are
     * suppressed.
     */
    override fun getSectionItems(): Observable<Boolean> {
        return bookingStates
            .map { it.passengers.size < it.bookingConstraints.maxPassengers }
            .distinctUntilChanged()
    }

    /**
     * An empty Optional means there is no delta to show, either because nothing changed or because
     * a calculation is still pending.
     */
    override fun getDetailItems(): Observable<Optional<ErrorMessage>> {
        return bookingStates
            .map { state ->
                state.priceDelta.toOptionalNullable().map { formatPrice(it) }
            }
            .distinctUntilChanged()
    }

    /**
     * A zero difference shows only the label. A positive difference, such as 200 minor units, uses
     * the "%s +%s" pattern. Any other non-zero difference is printed with no sign added.
     */
    private fun formatPrice(priceInfo: PriceInfo): ErrorMessage {
        return if (priceInfo.difference.isZero()) {
            ErrorMessage.fromResource(R.string.price_label)
        } else {
            ErrorMessage.format(
                when {
                    priceInfo.difference.minorUnits > 0 -> "%s +%s"
                    else -> "%s %s"
                },
                ErrorMessage.fromResource(R.string.price_label),
                formatMoneyAction(priceInfo.difference, priceInfo.isEstimate)
            )
        }
    }

    /**
     * Starts as true, so the screen shows loading before the first Ready state exists.
     */
    override fun getExtraItems(): Observable<Boolean> {
        return bookingStates
            .map { it.loading }
            .startWithItem(java.lang.Boolean.TRUE)
    }

    /**
     * Passes each Ready state's passenger list to PassengerItemMapper to build the list items.
     */
    override fun getWarningItems() =
        bookingStates.map { PassengerItemMapper.toPassengerItems(it.passengers) }

    /**
     * Sends AddPassenger, so a multi-item product opens the dialog and any other product appends a
     * default passenger.
     */
    override fun clearSelection() {
        store.change.accept(BookingEvent.AddPassenger)
    }

    /**
     * Emits NavigateBackEvent directly on the relay and does not go through the store.
     */
    override fun reload() {
        eventRelay.accept(NavigateBackEvent)
    }

    /**
     * Remove and Edit carry the clicked row's index, which the reducer uses to index the passenger
     * list.
     */
    override fun setFilter(clickEvent: PassengerClickEvent) {
        store.change.accept(
            when (clickEvent) {
                is PassengerAction.Remove -> BookingEvent.DeletePassenger(clickEvent.index)
                is PassengerAction.Edit -> BookingEvent.EditPassenger(clickEvent.index)
            }
        )
    }

    /**
     * The fragment is carried inside the Confirm effect and handed on to purchaseRide.
     */
    override fun setAdapter(hostFragment: Fragment) {
        store.change.accept(
            BookingEvent.ConfirmPassengersRequested(hostFragment)
        )
    }

    /**
     * Results from the edit dialog come in here with the index given in EditPassenger.
     */
    override fun setItemAt(index: Int, modifiedPassenger: Passenger) {
        store.change.accept(
            BookingEvent.PassengerReplaced(index, modifiedPassenger)
        )
    }

    /**
     * Results from the add dialog come in here and are appended to the end of the list.
     */
    override fun setSettingsState(passenger: Passenger) {
        store.change.accept(
            BookingEvent.PassengerAdded(passenger)
        )
    }

    /**
     * Initial holds nothing. Ready holds everything the getters read, including the pending price
     * delta and the loading flag.
     */
    private sealed class BookingState {
        data object Initial : BookingState()

        data class Ready(
            val ride: ApiRideResponse,
            val product: ApiProduct,
            val passengers: List<Passenger>,
            val bookingConstraints: BookingConstraints,
            val priceDelta: PriceInfo? = null,
            val loading: Boolean = false,
        ) : BookingState() {
            /**
             * These values are computed in the constructor, so every copy(ride = ...) recalculates
             * them from the new ride.
             */
            val rideVersion = ride.version
            /**
             * A Ready state needs a ride that has a fare; otherwise construction throws
             * IllegalArgumentException.
             */
            val fare: ApiFareResponse = requireNotNull(ride.fare) { "fare may not be null" }
            /**
             * The ride's stored passengers as selections. Every edited list is compared against
             * this to decide whether a new fare is needed.
             */
            val sylaVo = ride.passengers.toPassengerSelections(product, true)
        }
    }
}
