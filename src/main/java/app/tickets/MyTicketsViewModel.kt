/*
 * Holds the state of a user's ticket screen, merging a live stream of active vouchers and a
 * one-shot voucher fetch into one state that moves from Loading to Loaded. One-off events (errors,
 * progress notices, payment choices, reset requests) go through a single shared event flow and are
 * split by type into the three exposed flows. Cancel and renew disable the voucher's action, post
 * a progress notice, run the action and then call reload. Reload restarts both loads with
 * isRefreshing set.
 */
package app.tickets

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import result.Result2
import app.api.errorOrNull
import di.component.toStateFlow
import app.payment.PaymentItem
import app.payment2.FormatPaymentMethodAction
import app.payment2.RenewVoucherAction
import app.payment6.PaymentMethodsUseCase
import app.retry.toLoggedState
import app.text.UiText
import app.ticketing.model.TicketingVoucher
import app.ticketing.voucher.CancelVoucherAction
import app.ticketing.voucher.GetInactiveVouchersAction
import app.ticketing.voucher.StreamVouchersAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class MyTicketsViewModel(
    private val getInactiveUserTicketingVouchersAction: GetInactiveVouchersAction,
    private val streamUserTicketingVouchersAction: StreamVouchersAction,
    private val streamPaymentMethodsAction: PaymentMethodsUseCase,
    private val formatPaymentMethodAction: FormatPaymentMethodAction,
    private val renewTicketingVoucherAction: RenewVoucherAction,
    private val cancelTicketingVoucherAction: CancelVoucherAction,
) : TicketsViewModelBase() {

    /**
     * State starts as Loading, and every writer below switches on Loading versus Loaded. The first
     * result from either load turns Loading into Loaded, filling the fields that load did not
     * supply with empty lists and no selection.
     */
    private val _uiState = MyTicketsState.Loading.toLoggedState<MyTicketsState>(viewModelScope, "MyTickets")
    override val uiState: StateFlow<MyTicketsState> = _uiState
    /**
     * With default settings this shared flow has no replay or buffer. An event emitted while
     * nothing collects is dropped, and emit suspends until current collectors take it, which is
     * why every emit runs inside a coroutine.
     */
    private val eventChannel = MutableSharedFlow<MyTicketsEvent>()
    /**
     * Keeps the running collection of the voucher stream so a restart can cancel it instead of
     * adding a second collector.
     */
    private var observeJob: Job? = null

    /**
     * Carries no data: it fires Unit each time refresh asks the screen to reset to loading.
     */
    override val vouchersFlow: Flow<Unit> =
        eventChannel.filterIsInstance<MyTicketsEvent.ResetToLoading>().map {}

    override val paymentsFlow: Flow<List<PaymentItem>> =
        eventChannel.filterIsInstance<MyTicketsEvent.ShowPayments>().map { it.items }

    /**
     * Real failures and the cancel or renew progress notices all arrive here, because both are
     * sent as ShowError.
     */
    override val errorsFlow: Flow<UiText> =
        eventChannel
            .filterIsInstance<MyTicketsEvent.ShowError>()
            .map { it.message }
            .toStateFlow(viewModelScope)

    /**
     * Both loads start together, and whichever answers first moves the state out of Loading.
     */
    init {
        startObservingVouchers()
        loadInactiveVouchers()
    }

    private fun startObservingVouchers() {
        // Cancelling first means only one collector writes voucher results after a reload.
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            streamUserTicketingVouchersAction().collect { result ->
                when (result) {
                    is Result2.ApiSuccess -> {
                        // For example, if the one-shot load already produced Loaded, a stream
                        // success only replaces activeVouchers and clears isRefreshing, keeping
                        // paymentMethods and the selection.
                        _uiState.value = when (val current = _uiState.value) {
                            is MyTicketsState.Loading ->
                                MyTicketsState.Loaded(
                                    activeVouchers = result.data,
                                    paymentMethods = emptyList(),
                                    selectedVoucherId = null,
                                    isRefreshing = false,
                                )
                            is MyTicketsState.Loaded ->
                                current.copy(activeVouchers = result.data, isRefreshing = false)
                        }
                    }
                    is Result2.ApiFailure -> {
                        // The error goes out first. The state still leaves Loading with an empty
                        // active list so the screen does not stay stuck, while an existing Loaded
                        // keeps its previous vouchers.
                        eventChannel.emit(MyTicketsEvent.ShowError(result.error))
                        _uiState.value = when (val current = _uiState.value) {
                            is MyTicketsState.Loading ->
                                MyTicketsState.Loaded(
                                    activeVouchers = emptyList(),
                                    paymentMethods = emptyList(),
                                    selectedVoucherId = null,
                                    isRefreshing = false,
                                )
                            is MyTicketsState.Loaded ->
                                current.copy(isRefreshing = false)
                        }
                    }
                }
            }
        }
    }

    private fun loadInactiveVouchers() {
        viewModelScope.launch {
            when (val result = getInactiveUserTicketingVouchersAction()) {
                is Result2.ApiSuccess -> {
                    // The result of this one-shot call is stored in the paymentMethods field of
                    // the state.
                    _uiState.value = when (val current = _uiState.value) {
                        is MyTicketsState.Loading ->
                            MyTicketsState.Loaded(
                                activeVouchers = emptyList(),
                                paymentMethods = result.data,
                                selectedVoucherId = null,
                                isRefreshing = false,
                            )
                        is MyTicketsState.Loaded ->
                            current.copy(paymentMethods = result.data, isRefreshing = false)
                    }
                }
                is Result2.ApiFailure -> {
                    // On failure the state is left untouched, so if this answers first the screen
                    // stays Loading until the stream responds.
                    eventChannel.emit(MyTicketsEvent.ShowError(result.error))
                }
            }
        }
    }

    /**
     * If a voucher is selected, refresh only clears that selection. Otherwise it signals
     * vouchersFlow. It never restarts the loads itself.
     */
    override fun refresh() {
        when (val current = _uiState.value) {
            is MyTicketsState.Loaded ->
                if (current.selectedVoucherId != null) {
                    _uiState.value = current.copy(selectedVoucherId = null)
                } else {
                    viewModelScope.launch {
                        eventChannel.emit(MyTicketsEvent.ResetToLoading)
                    }
                }
            is MyTicketsState.Loading ->
                viewModelScope.launch {
                    eventChannel.emit(MyTicketsEvent.ResetToLoading)
                }
        }
    }

    override fun cancelVoucher(voucherId: String) {
        viewModelScope.launch {
            // Every voucher with the matching id gets its action disabled before the call. During
            // Loading the state is left as it is.
            _uiState.value = when (val current = _uiState.value) {
                is MyTicketsState.Loaded ->
                    current.copy(activeVouchers = current.activeVouchers.map { if (it.id == voucherId) it.copy(isActionEnabled = false) else it })
                is MyTicketsState.Loading -> current
            }
            // The progress notice travels through errorsFlow as a ShowError event.
            eventChannel.emit(MyTicketsEvent.ShowError(UiText.fromResource(R.string.voucher_cancel_in_progress)))
            val result = cancelTicketingVoucherAction(voucherId)
            // Only a failure adds a second message; a success emits nothing more before the
            // reload.
            result.errorOrNull()?.let {
                eventChannel.emit(MyTicketsEvent.ShowError(it.message))
            }
            // Reload vouchers whatever the outcome
            reload()
        }
    }

    override fun renewVoucher(voucherId: String, fragment: Fragment) {
        viewModelScope.launch {
            // first() takes only the current snapshot of payment methods and ignores later
            // updates.
            val result = streamPaymentMethodsAction().first()
            val paymentItems =
                result.paymentMethods.map { paymentMethod ->
                    PaymentItem(label = formatPaymentMethodAction.format(paymentMethod),) {
                        // Runs the same disable, notice, action and reload sequence as
                        // cancelVoucher, using the chosen payment method.
                        viewModelScope.launch {
                            _uiState.value = when (val current = _uiState.value) {
                                is MyTicketsState.Loaded ->
                                    current.copy(activeVouchers = current.activeVouchers.map { if (it.id == voucherId) it.copy(isActionEnabled = false) else it })
                                is MyTicketsState.Loading -> current
                            }
                            eventChannel.emit(MyTicketsEvent.ShowError(UiText.fromResource(R.string.voucher_renew_in_progress)))
                            val result = renewTicketingVoucherAction(voucherId, fragment, paymentMethod)
                            result.errorOrNull()?.let {
                                eventChannel.emit(MyTicketsEvent.ShowError(it.message))
                            }
                            // Reload vouchers whatever the outcome
                            reload()
                        }
                    }
                }
            // The items reach the screen through paymentsFlow. If nothing is collecting at that
            // moment, the list is dropped.
            eventChannel.emit(MyTicketsEvent.ShowPayments(paymentItems))
        }
    }

    override fun clearError() {
        // Only clears selectedVoucherId and does nothing while Loading.
        when (val current = _uiState.value) {
            is MyTicketsState.Loaded -> _uiState.value = current.copy(selectedVoucherId = null)
            is MyTicketsState.Loading -> Unit
        }
    }

    /**
     * Precondition: can be called only once the state is Loaded, otherwise it throws
     * IllegalStateException.
     */
    override fun selectVoucherId(voucher: TicketingVoucher) {
        when (val state = _uiState.value) {
            is MyTicketsState.Loaded -> _uiState.value = state.copy(selectedVoucherId = voucher)
            is MyTicketsState.Loading -> throw IllegalStateException("Unexpected state $state")
        }
    }

    /**
     * Does nothing during Loading because the initial loads are still running.
     */
    override fun reload() {
        when (val current = _uiState.value) {
            is MyTicketsState.Loading -> {
                // already loading, do nothing
            }
            is MyTicketsState.Loaded -> {
                // isRefreshing is cleared by the next stream result, whether it succeeds or fails.
                // It is also cleared by a successful one-shot load, but a failed one leaves it
                // set.
                _uiState.value = current.copy(isRefreshing = true)
                startObservingVouchers()
                loadInactiveVouchers()
            }
        }
    }
}
