/*
 * Keeps an editable passenger list in a Knot store and turns screen calls into store actions. The
 * overrides at the bottom push Action values into store.change, and the reducer computes the new
 * list. For the dialog, back and referral cases the reducer also pushes one-shot events into
 * actionRelay. Adding a passenger emits EldeZo, whose handler asks the page fetcher and may feed
 * back ShowReferralPrompt, which in turn emits StateBuilder and FlowInvoker for two side effects.
 * The getter overrides expose the mapped store state and filtered relay events to the screen.
 */
package app.passengers

import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.asFlow
import app.feature.attachStoreLogging
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.passenger2.PassengerDialogArguments
import app.passenger.options.DialogEvent
import app.passenger.options.DismissEvent
import app.passenger.options.PassengerAction
import app.passenger.options.PassengerClickEvent
import app.passenger.options.PassengerItem
import app.passenger.options.PassengerItemMapper
import app.passenger.options.PassengerListState
import app.passenger.options.PassengersEvent
import app.passenger.options.SettingsViewModel
import app.referral.SetReferralPromptShownAction
import app.request.PageFetcher
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay
import kotlinx.coroutines.Dispatchers
import de.halfbit.knot3.Knot
import de.halfbit.knot3.knot
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class SylaVoViewModel(
    private val constraints: BookingConstraints,
    initialPassengers: List<Passenger>,
    private val shouldShowReferralPromptAction: PageFetcher,
    private val setReferralPromptShownAction: SetReferralPromptShownAction
) : SettingsViewModel() {

    // To be consumed by this model on initalization.
    private val passengers: List<Passenger> = initialPassengers

    /**
     * Inputs to the reducer; each index refers to a position in the current state's passenger
     * list.
     */
    private sealed class Action {
        data object ShowAddPassengerDialog : Action()
        data class ShowEditPassengerDialog(val index: Int) : Action()
        data object ShowReferralPrompt : Action()
        data class AddPassenger(val passenger: Passenger) : Action()

        data class ReplacePassenger(val index: Int, val passenger: Passenger) : Action()

        data class DeletePassenger(val index: Int) : Action()
        data object GoBack : Action()
    }

    /**
     * Carries one-shot events (DialogEvent, PassengersEvent, DismissEvent) out of the reducer and
     * the watchers; as a PublishRelay it replays nothing, so only subscribers present at the
     * moment of emission see an event.
     */
    private val actionRelay = PublishRelay.create<Any>()

    private val store: Knot<PassengerListState, Action> = knot<PassengerListState, Action, Any> {
        attachStoreLogging("NewRideSylaVo")
        // Reads passengers while the store is built, so that field must stay declared above store:
        // property initializers run top to bottom, and one declared later would still be null
        // here.
        state { initial = PassengerListState(passengers = passengers) }
        changes {
            reduce { action ->
                when (action) {
                    is Action.AddPassenger -> {
                        // Appending also emits EldeZo with the new count, e.g. adding to two
                        // passengers emits EldeZo(3), which starts the referral check further
                        // down.
                        val newList = this.passengers.plus(action.passenger)
                        this.copy(passengers = newList) + EldeZo(newList.size)
                    }
                    is Action.DeletePassenger -> {
                        // Drops only the element at that index, e.g. deleting 1 from [A, B, C]
                        // gives [A, C]; an index outside the list leaves it unchanged.
                        val newList = this.passengers.filterIndexed { index, _ -> index != action.index }
                        this.copy(passengers = newList).only
                    }
                    is Action.ShowEditPassengerDialog -> {
                        // Reading passengers[action.index] throws if the index lies outside the
                        // current list, so the index must come from the list the screen is
                        // showing.
                        actionRelay.accept(
                            DialogEvent(
                                PassengerDialogArguments.Edit(
                                    constraints,
                                    this.passengers[action.index],
                                    action.index
                                )
                            )
                        )
                        this.only
                    }
                    is Action.ReplacePassenger -> {
                        // Swaps only the matching position and keeps the size; an out-of-range
                        // index returns an equal list.
                        val newList = this.passengers.mapIndexed { index, item ->
                            if (index == action.index) {
                                action.passenger
                            } else {
                                item
                            }
                        }
                        this.copy(passengers = newList).only
                    }
                    Action.ShowAddPassengerDialog -> {
                        actionRelay.accept(DialogEvent(PassengerDialogArguments.Add(constraints)))
                        this.only
                    }

                    Action.ShowReferralPrompt -> {
                        // The only action that emits two actions: showing the prompt and recording it as shown.
                        this + StateBuilder + FlowInvoker
                    }

                    Action.GoBack -> {
                        // Hands the current list out as the screen's result through
                        // getSecondaryItems; the state itself stays unchanged.
                        actionRelay.accept(PassengersEvent(this.passengers))
                        this.only
                    }
                }
            }
        }
        // Side effects keyed on the extra values the reducer emits: perform turns EldeZo into
        // further actions that go back through the reducer, while watch only reacts and produces
        // nothing.
        actions {
            // After a passenger is added, asks whether the referral prompt should be shown.
            perform<EldeZo> {
                // The page fetcher is asked with the passenger count from EldeZo, and only a
                // true answer becomes ShowReferralPrompt; false answers are dropped.
                (this.asFlow()
                        .map { shouldShowReferralPromptAction.execute(it.passengerCount) }
                        .filter { show -> show }
                        .map {
                            // Goes back through the reducer, which then emits StateBuilder and
                            // FlowInvoker.
                            Action.ShowReferralPrompt
                        }).asObservable(Dispatchers.Unconfined)
            }
            // Reached only through ShowReferralPrompt; pushes DismissEvent, which getFooterItems
            // exposes as Unit.
            watch<StateBuilder> {
                it.onDialogDismissed()
            }
            // Also reached only through ShowReferralPrompt; records the prompt as shown via
            // setReferralPromptShownAction.
            watch<FlowInvoker> {
                it.onReferralPromptShown()
            }
        }
    }

    // UI streams derived from the store state and the relay events.
    private val passengerListStream = store.state.map { PassengerItemMapper.toPassengerItems(it.passengers) }.distinctUntilChanged()

    /**
     * True while the list is below the limit, e.g. with maxPassengers 4, three passengers give
     * true and four give false; distinctUntilChanged emits only when the value flips.
     */
    private val canAddPassengerStream = store.state.map { it.passengers.size < constraints.maxPassengers }.distinctUntilChanged()

    /**
     * Keeps only DialogEvent from the relay and unwraps its first component, the add or edit
     * arguments.
     */
    private val editDialogRequests = actionRelay
        .ofType(DialogEvent::class.java)
        .map { (arguments) ->
            arguments
        }

    private val goBackEvents = Observable.never<Unit>()

    private val referralPromptEvents = Observable.never<Boolean>()

    /**
     * Unwraps the list carried by PassengersEvent, which GoBack sends.
     */
    private val confirmedPassengers = actionRelay
        .ofType(PassengersEvent::class.java)
        .map { (passengers) ->
            passengers
        }

    private val showAddPassengerEvents = Observable.never<Unit>()

    private val showReferralEvents =
        Observable.never<Any>()

    private val dismissEvents = Observable.never<Unit>()

    private fun StateBuilder.onDialogDismissed() {
        actionRelay.accept(DismissEvent)
    }

    private fun FlowInvoker.onReferralPromptShown() {
        // Fire and forgets here.
        setReferralPromptShownAction.invoke()
    }

    override fun getPrimaryItems(): Observable<Unit> = showAddPassengerEvents

    override fun getSecondaryItems(): Observable<List<Passenger>> = confirmedPassengers

    override fun getFooterItems(): Observable<Unit> = actionRelay
            .ofType(DismissEvent::class.java)
            .map { Unit }

    override fun getHeaderItems(): Observable<Boolean> = referralPromptEvents

    override fun getToggleItems(): Observable<Unit> = goBackEvents

    override fun getActionItems(): Observable<PassengerDialogArguments> = editDialogRequests

    override fun getSectionItems(): Observable<Boolean> = canAddPassengerStream

    override fun getDetailItems(): Observable<Any> = showReferralEvents

    override fun getExtraItems(): Observable<Unit> = dismissEvents

    override fun getWarningItems(): Observable<List<PassengerItem>> = passengerListStream

    /**
     * Opens the add dialog: the reducer sends Add arguments, carrying constraints, through
     * actionRelay to getActionItems.
     */
    override fun clearSelection() {
        store.change.accept(Action.ShowAddPassengerDialog)
    }

    /**
     * Emits the current list on getSecondaryItems via GoBack.
     */
    override fun reload() {
        store.change.accept(Action.GoBack)
    }

    /**
     * Remove deletes at once, while Edit only opens the dialog; the edited passenger comes back
     * later through setItemAt.
     */
    override fun setFilter(clickEvent: PassengerClickEvent) {
        when (clickEvent) {
            is PassengerAction.Remove -> {
                store.change.accept(Action.DeletePassenger(clickEvent.index))
            }

            is PassengerAction.Edit -> {
                store.change.accept(Action.ShowEditPassengerDialog(clickEvent.index))
            }
        }
    }

    override fun setAdapter(hostFragment: Fragment) {
        // Confirm needs no host here: it hands the passenger list back, as back does.
        store.change.accept(Action.GoBack)
    }

    /**
     * Replaces the passenger at i; with an out-of-range i the list stays the same.
     */
    override fun setItemAt(
        i: Int,
        modifiedPassenger: Passenger
    ) {
        store.change.accept(Action.ReplacePassenger(i, modifiedPassenger))
    }

    /**
     * Appends the passenger and, through EldeZo, starts the referral check.
     */
    override fun setSettingsState(passenger: Passenger) {
        store.change.accept(Action.AddPassenger(passenger))
    }
}
