/*
 * Loads the personal discount types once on creation and turns each one into a display item with a
 * formatted price and start date. The result goes into a single logged state that moves from
 * Loading to Ready, with the first item selected. The UI reads a view state derived from that
 * state, and selection, date changes and purchase all need Ready and replace it with copies. A
 * purchase raises a purchasing flag around the awaited Rx call, then emits either a navigation
 * event or an error message. Error messages go out through the sheet event sink exposed as title,
 * while navigation events are split by type into dismissFlow and retryFlow.
 */
package app.discounts

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import result.Result2
import dates.toInstant
import di.component.SheetComponent
import discount.DiscountTypesSource
import errors.ErrorCode
import app.format.DateFormatter
import app.format.TimeSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import models.PersonalDiscountType
import app.payment4.Money
import app.payment4.PaymentMethod
import app.payment2.FormatMoneyAction
import payment.PersonalDiscountUseCase
import app.payment2.PurchaseResult
import state.toLoggedState
import text.ref.ErrorMessage
import java.time.Instant

class LanroDexViewModel(
    private val getAvailableLanroDexAction: DiscountTypesSource,
    private val formatMoneyAction: FormatMoneyAction,
    private val purchasePersonalDiscountAction: PersonalDiscountUseCase,
    private val timeFormatter: DateFormatter,
    private val timeProvider: TimeSource
) : BaseLanroDexViewModel() {
    /**
     * Holds the screen state, starting at Loading; every method below reads its value and replaces
     * it with a new state or a copy.
     */
    private val stateFlow = toLoggedState<DiscountListState>(
        initial = DiscountListState.Loading,
        scope = viewModelScope,
        screen = "LanroDex"
    )

    /**
     * Lazily starts collecting at the first subscriber and keeps running in viewModelScope; the
     * initial value is computed from the current state, so readers get a value before collection
     * begins.
     */
    override val uiState: StateFlow<DiscountDetailState> =
        stateFlow.map { it.toViewState() }
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                stateFlow.value.toViewState()
            )

    /**
     * Every error message emitted here reaches the UI through title.
     */
    private val eventSink = SheetComponent.factory.provide()

    override val title: Flow<ErrorMessage?> = eventSink.eventFlow

    // Carries one-off screen events; each flow below passes on a single event type
    private val navigationChannel = MutableSharedFlow<Any>()
    /**
     * A successful purchase emits RequestUserAuthenticationAction, which arrives here as Unit.
     */
    override val dismissFlow: Flow<Unit> = navigationChannel.filterIsInstance<RequestUserAuthenticationAction>()
        .map {}

    /**
     * resetSelection emits RideListItems, which arrives here as Unit.
     */
    override val retryFlow: Flow<Unit> = navigationChannel.filterIsInstance<RideListItems>()
        .map {}

    init {
        // loadDiscounts is private and called only here, so the list is fetched once per ViewModel
        // instance.
        loadDiscounts()
    }

    private fun loadDiscounts() = viewModelScope.launch {
        when (val result = getAvailableLanroDexAction.getAvailableDiscountTypes()) {
            is Result2.ApiSuccess -> {
                when (val current = stateFlow.value) {
                    DiscountListState.Loading -> {
                        // An empty result leaves selectedItem null, which later makes
                        // purchasePersonalDiscount emit the generic error instead of buying.
                        val items = result.value.toDiscountItems()
                        stateFlow.value = DiscountListState.Ready(
                            lanroDex = items,
                            selectedItem = items.firstOrNull(),
                            isPurchasingPersonalDiscount = false
                        )
                    }
                    is DiscountListState.Ready -> {
                        // A Ready state is replaced as a whole, so any earlier selection or edited
                        // date is dropped and the purchasing flag is cleared.
                        val items = result.value.toDiscountItems()
                        stateFlow.value = DiscountListState.Ready(
                            lanroDex = items,
                            selectedItem = items.firstOrNull(),
                            isPurchasingPersonalDiscount = false
                        )
                    }
                }
            }
            is Result2.ApiFailure -> {
                // Connectivity and general failures only emit a message and leave the state
                // unchanged, so a failed first load keeps the screen in Loading.
                when (result.error) {
                    DiscountTypesSource.Result.ConnectivityError -> {
                        eventSink.emit(ErrorMessage.fromCode(ErrorCode.CONNECTION_ERROR))
                    }
                    DiscountTypesSource.Result.Failure -> {
                        eventSink.emit(ErrorMessage.fromCode(ErrorCode.GENERIC_ERROR))
                    }
                    // An error an interceptor handled shows no message; it only clears the purchasing flag when the
                    // list is already shown.
                    DiscountTypesSource.Result.NetworkError -> {
                        when (val current = stateFlow.value) {
                            DiscountListState.Loading -> {
                            }
                            is DiscountListState.Ready -> {
                                stateFlow.value = current.copy(isPurchasingPersonalDiscount = false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats in the zone from timeProvider with the short date format and wraps the text as a
     * plain message for display.
     */
    private fun formatDate(time: Instant) = ErrorMessage.fromText(
        timeFormatter.formatInstant(time, timeProvider.zone(), DateFormatter.DateFormat2.DATE_SHORT).toString()
    )

    /**
     * Maps one to one and keeps the source order, so the first source entry becomes the default
     * selection.
     */
    private fun List<PersonalDiscountType>.toDiscountItems() = map {
        PersonalDiscountItem(
            id = it.id,
            title = it.title,
            subtitle = ErrorMessage.fromText(it.subtitle),
            pricePerDay = formatMoneyAction.format(Money(it.price.minorUnits, it.price.currencyCode)),
            validFromDateText = it.validFrom?.toInstant()?.let(::formatDate),
            validFromDate = it.validFrom?.toInstant(),
            validFromDateDynamic = it.validFromType == PersonalDiscountType.ValidFromType.RELATIVE_TO_CREATION
        )
    }

    override fun purchasePersonalDiscount(paymentMethod: PaymentMethod, fragment: Fragment) {
        viewModelScope.launch {
            // Outside Ready this throws inside the coroutine, so it must be called only after the
            // list is shown.
            val current = (stateFlow.value as? DiscountListState.Ready) ?: error("Unexpected state $stateFlow}")
            if (current.selectedItem == null || current.lanroDex.isEmpty()) {
                eventSink.emit(ErrorMessage.fromCode(ErrorCode.GENERIC_ERROR))
            } else {
                // The flag is set before the suspending call, so the view state shows a purchase
                // in progress while awaiting.
                stateFlow.value = current.copy(isPurchasingPersonalDiscount = true)
                val r = purchasePersonalDiscountAction.purchasePersonalDiscount(
                    fragment,
                    current.selectedItem.id,
                    paymentMethod,
                    current.selectedItem.validFromDate ?: Instant.now()
                ).await()
                // Writes back the snapshot taken before the call with the flag cleared, so any
                // state change made while awaiting is replaced.
                stateFlow.value = current.copy(isPurchasingPersonalDiscount = false)
                when (r) {
                    is PurchaseResult.Success -> navigationChannel.emit(RequestUserAuthenticationAction)
                    PurchaseResult.ConnectivityError -> eventSink.emit(ErrorMessage.fromCode(ErrorCode.CONNECTION_ERROR))
                    is PurchaseResult.UnknownError -> {
                        // A message supplied with the error is shown as is; without one, the
                        // generic message is used.
                        r.error?.let {
                            eventSink.emit(it)
                        } ?: run {
                            eventSink.emit(ErrorMessage.fromCode(ErrorCode.GENERIC_ERROR))
                        }
                    }
                }
            }
        }
    }

    override fun selectDiscount(item: PersonalDiscountItem?) {
        val current = (stateFlow.value as? DiscountListState.Ready) ?: error("Unexpected state $stateFlow}")
        // With item 5 selected, selecting item 5 again writes nothing and keeps its edited date,
        // while selecting item 7 or null replaces the selection.
        if (current.selectedItem == null || current.selectedItem.id != item?.id) {
            stateFlow.value = current.copy(selectedItem = item)
        }
    }

    override fun resetSelection() {
        viewModelScope.launch {
            // The selection is left untouched; from Ready this only emits RideListItems for
            // retryFlow.
            if (stateFlow.value is DiscountListState.Ready) {
                navigationChannel.emit(RideListItems)
            } else {
                error("Unexpected state $stateFlow}")
            }
        }
    }

    override fun selectDate(selectedDate: Instant) {
        // Only the selected item gets the new date; the same item in lanroDex keeps its
        // old date, so re-selecting it from the list restores the original.
        val current = (stateFlow.value as? DiscountListState.Ready) ?: error("Unexpected state $stateFlow}")
        // When nothing is selected, selectedItem stays null and the chosen date is discarded.
        stateFlow.value = current.copy(
            selectedItem = current.selectedItem?.copy(
                validFromDateText = formatDate(selectedDate),
                validFromDate = selectedDate
            )
        )
    }
}
