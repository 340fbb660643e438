/*
 * Presents a credit-package purchase screen. The init block loads packages once and turns the
 * result into a Loading, Empty or Loaded state. Every state change is mapped through the money
 * formatter into uiState. Purchase and load outcomes go out as one-shot events, which are split
 * into separate success and error message streams. A purchase needs a Loaded state holding a
 * selected package. It sets the busy flag for the whole purchase and clears it on every outcome.
 */
package app.credits.purchase

import kotlinx.coroutines.rx3.await
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.coroutine.SuspendTask
import di.component.toStateFlow
import text.ref.ErrorMessage
import app.payment2.CreditPackagePurchaser
import app.payment2.FormatMoneyAction
import app.payment2.PurchaseResult
import app.payment4.PaymentMethod
import app.resources.CommonStrings
import result.Result2
import app.retry.toLoggedState
import com.dormeria.lib.api.v1.models.ApiOfferedCreditPackage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CreditPurchaseViewModel(
    loadCreditPackagesAction: app.coroutine.CreditOptionsProvider,
    formatMoneyAction: FormatMoneyAction,
    purchaseServiceCreditsAction: CreditPackagePurchaser,
) : BuyCreditsViewModel() {

    private val purchaseAction = purchaseServiceCreditsAction

    /**
     * The screen starts in Loading and stays there if the package request fails.
     */
    private val state: MutableStateFlow<BuyCreditsState> =
        BuyCreditsState.Loading.toLoggedState(viewModelScope, "Credits")
    /**
     * stateIn needs an initial value, so the current state is formatted synchronously; collectors
     * get a formatted value at once, not after the first emission.
     */
    override val uiState = state
        .map { it.toUiState(formatMoneyAction) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, state.value.toUiState(formatMoneyAction))

    /**
     * Built with no replay or buffer, so an event emitted while nothing collects it is not kept
     * for later collectors.
     */
    private val events = MutableSharedFlow<BuyCreditsEvent>()

    init {
        viewModelScope.launch {
            // Only a failure or a non-empty list produces a Loaded state; a failure only reports
            // the API message.
            when (val packageResponse = loadCreditPackagesAction.run()) {
                is Result2.ApiFailure -> events.emit(
                    BuyCreditsEvent.Error(packageResponse.outcome.message),
                )
                is Result2.ApiSuccess -> {
                    val packages = packageResponse.value
                    // An empty list gets its own state plus an error event, so the screen can show
                    // an empty view and a message together.
                    if (packages.isEmpty()) {
                        state.value = BuyCreditsState.Empty
                        events.emit(BuyCreditsEvent.Error(ErrorMessage.CREATOR.fromResource(CreditsStrings.NO_CREDIT_PACKAGES)))
                    } else {
                        // Cheapest package first; it becomes the initial selection.
                        val sortedPackages = packages.sortedBy { it.cost.amount }
                        // Costs 10, 5 and 20 sort to 5, 10, 20, so the package costing 5 is
                        // selected.
                        val defaultSelection = sortedPackages.first()
                        state.value = BuyCreditsState.Loaded(
                            sortedPackages,
                            defaultSelection,
                            false,
                        )
                    }
                }
            }
        }
    }

    override val successMessage = events
        .filterIsInstance<BuyCreditsEvent.Success>()
        .map { ErrorMessage.CREATOR.fromResource(CreditsStrings.PURCHASE_SUCCESS) }
        .toStateFlow(viewModelScope)
    override val errorMessage = events
        .filterIsInstance<BuyCreditsEvent.Error>()
        .map { it.message }
        .toStateFlow(viewModelScope)

    override fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        state.observeState { state ->
            this.state.value = state.copy(isPurchasing = true)
            // The lambda's state is a snapshot from before the purchase; each outcome below writes
            // that snapshot back with isPurchasing false.
            viewModelScope.launch {
                // await suspends until the Rx purchase yields its single result.
                val outcome = purchaseAction.purchase(
                        Fragment(),
                        state.selectedPackage.cost.amount,
                        state.selectedPackage.value.amount,
                        paymentMethod,
                    ).await()
                when (outcome) {
                    is PurchaseResult.Success -> {
                        this@CreditPurchaseViewModel.state.value = state.copy(isPurchasing = false)
                        events.emit(BuyCreditsEvent.Success)
                    }
                    is PurchaseResult.UnknownError -> {
                        this@CreditPurchaseViewModel.state.value = state.copy(isPurchasing = false)
                        events.emit(
                            BuyCreditsEvent.Error(
                                outcome.error ?: ErrorMessage.CREATOR.fromResource(CommonStrings.GENERIC_ERROR),
                            ),
                        )
                    }
                    PurchaseResult.ConnectivityError -> {
                        this@CreditPurchaseViewModel.state.value = state.copy(isPurchasing = false)
                        events.emit(BuyCreditsEvent.Error(ErrorMessage.CREATOR.fromResource(CommonStrings.CONNECTION_ERROR)))
                    }
                }
            }
        }
    }

    override fun selectCreditPackage(newSelection: ApiOfferedCreditPackage) {
        // Only the selection changes; the package list and busy flag are carried over unchanged.
        state.observeState { state ->
            this.state.value = state.copy(selected = newSelection)
        }
    }
}
