package app.discounts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.payment4.PaymentMethod
import di.component.SheetComponent
import di.component.ValueFetcher
import di.component.collectAndForward
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import text.ref.ErrorMessage
import java.time.Instant

/** The personal discounts (passes) screen's view model, as LanroDexFragment reads it. */
abstract class BaseLanroDexViewModel : ViewModel() {
    abstract val uiState: StateFlow<DiscountDetailState>

    /** The messages to show, each once. */
    abstract val title: Flow<ErrorMessage?>

    /** A purchase went through: the screen closes. */
    abstract val dismissFlow: Flow<Unit>

    /** The chosen pass's start date was tapped: the screen asks for another. */
    abstract val retryFlow: Flow<Unit>

    abstract fun purchasePersonalDiscount(paymentMethod: PaymentMethod, fragment: Fragment)

    abstract fun selectDiscount(item: PersonalDiscountItem?)

    abstract fun resetSelection()

    abstract fun selectDate(selectedDate: Instant)
}

/** What the personal discounts screen sends its view model. */
sealed interface LanroDexAction {
    data class DiscountSelected(val item: PersonalDiscountItem) : LanroDexAction
    data class SubmitPurchase(val paymentMethod: PaymentMethod) : LanroDexAction
    data object RetryClicked : LanroDexAction
}

/** The screen's one-off events: the purchase went through (dismissFlow), a new start date is wanted (retryFlow). */
internal data object RequestUserAuthenticationAction
internal data object RideListItems

/** The list's state as the screen shows it: the chosen pass's start, and buying allowed once one is chosen and none is being bought. */
internal fun DiscountListState.toViewState(): DiscountDetailState = when (this) {
    DiscountListState.Loading -> DiscountDetailState.Loading
    is DiscountListState.Ready -> DiscountDetailState.Ready(
        lanroDex = lanroDex,
        selectedItem = selectedItem,
        validFromText = when {
            selectedItem == null -> ErrorMessage.Empty
            selectedItem.validFromDateText != null -> ErrorMessage.fromResource(R.string.cu_valid_from, selectedItem.validFromDateText)
            else -> ErrorMessage.fromResource(R.string.cu_valid_from_purchase)
        },
        isBuyEnabled = selectedItem != null && !isPurchasingPersonalDiscount,
        isPurchasingPersonalDiscount = isPurchasingPersonalDiscount,
    )
}

/** A sheet's event buffer holding the screen's messages: each one stays until the screen has shown it. */
internal fun SheetComponent.SheetComponentFactory.provide() = MessageBuffer(create())

internal class MessageBuffer(private val buffer: SheetComponent) {
    @Suppress("UNCHECKED_CAST")
    val eventFlow: Flow<ErrorMessage?> = flow {
        (buffer.provide() as Flow<ValueFetcher>).collectAndForward { emit(it as ErrorMessage?) }
    }

    suspend fun emit(message: ErrorMessage) = buffer.emit(message)
}
