/*
 * Drives a ride or ride-series cancellation screen from one state flow. It fetches cancellation
 * data for the id and type in the args on construction, moving Initial to FetchingInitialData and
 * then to HasTokens or NoToken. Each overridden getter maps that state to one UI stream. load
 * submits the cancellation and moves the HasTokens cancellation field through Processing to
 * Success or Failure, and failures from either call are also emitted as messages. selectPage needs
 * HasTokens, and retry re-runs the fetch.
 */
package app.ride.cancel

import androidx.lifecycle.viewModelScope
import result.Result2
import app.booking.CancelArgs
import app.booking.CancelArgs.CancelType
import app.cancellation.CancellationRequestApi
import app.cancellation.VoucherBatchApi
import app.cancellation.VoucherSubmitter
import errors.ErrorCode
import app.payment2.FormatMoneyAction
import app.payment4.Money
import app.retry.toLoggedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import optional.toOptionalNullable
import app.connectivity.ActionOutcome
import app.ride.cancel.ScreenStringIds.stringButtonCancel
import app.ride.cancel.ScreenStringIds.stringEmpty
import app.ride.cancel.ScreenStringIds.stringErrorGeneric
import app.ride.cancel.ScreenStringIds.stringHint
import app.ride.cancel.ScreenStringIds.stringLabel
import app.ride.cancel.ScreenStringIds.stringSubtitle as stringLoadFailed
import ride.cancellation.CancellationRequestStatus
import ride.cancellation.CancellationVoucherResult
import text.ref.ErrorMessage
import java.util.Optional

internal class ViewModelDeps(
    private val cancelArgs: CancelArgs,
    private val getCancelRideInitialDataAction: CancellationRequestApi,
    private val cancelRideAction: VoucherSubmitter,
    private val cancelEldeZoAction: VoucherBatchApi,
    private val formatMoneyAction: FormatMoneyAction
) : ScreenViewModel() {
    /**
     * A mutable state flow seeded with Initial and tied to viewModelScope; every transition in
     * this class writes to it.
     */
    private val stateFlow: MutableStateFlow<CancelState> =
        toLoggedState(
            CancelState.Initial,
            viewModelScope,
            "CancelRide"
        )
    private val state: StateFlow<CancelState> = stateFlow
    /**
     * With no replay or buffer, emit suspends until current collectors take the message, and a
     * message emitted while nothing collects is lost.
     */
    private val eventChannel = MutableSharedFlow<ErrorMessage>()
    private val events = eventChannel

    /**
     * Starting the fetch here moves the state out of Initial without any call from the screen.
     */
    init {
        loadInitialData()
    }

    /**
     * True only for Initial and FetchingInitialData, that is, until the first fetch has finished.
     */
    override fun getEmptyState(): Flow<Boolean> = state.map {
        it !is CancelState.HasTokens && it !is CancelState.NoToken
    }
    /**
     * Present only in HasTokens; see buildState for how the text is chosen.
     */
    override fun getHasMore(): Flow<Optional<ErrorMessage>> = state.map { it.buildState() }
    /**
     * True in HasTokens while no submission is in flight; false while Processing and in every
     * other state.
     */
    override fun getLoadingState(): Flow<Boolean> = state.map {
        it is CancelState.HasTokens && it.cancellation != UiState.Processing.INSTANCE
    }
    override fun getErrorState(): Flow<ErrorMessage> = state.map { it.asLoggedState() }
    /**
     * Present only after a failed fetch has left the state at NoToken.
     */
    override fun getProgressState(): Flow<Optional<ErrorMessage>> = state.map {
        if (it is CancelState.NoToken) {
            ErrorMessage.of(stringLoadFailed).toOptionalNullable()
        } else {
            Optional.empty()
        }
    }
    /**
     * Emits only in HasTokens and keeps the reasons in order, so an index chosen from this list is
     * the index selectPage expects.
     */
    override fun getItems(): Flow<List<String>> = state.filterIsInstance<CancelState.HasTokens>()
        .map { it.cancellationReason.map { reason -> reason.text } }
    /**
     * Emits Unit for each distinct HasTokens value whose submission has succeeded.
     */
    override fun getSelection(): Flow<Unit> = state
        .filter { it is CancelState.HasTokens && it.cancellation == UiState.Success.INSTANCE }
        .map { Unit }
    /**
     * True when at least one ride item has a non-zero amount.
     */
    override fun getSubtitleState(): Flow<Boolean> = state.filterIsInstance<CancelState.HasTokens>()
        .map { it.cancellationInfoList.hasItemsAvailableForCancellation() }
    /**
     * Both fetch failures and submission failures are emitted to this same flow.
     */
    override fun getTitleState(): MutableSharedFlow<ErrorMessage> = events

    override fun load() {
        when (val value = stateFlow.value) {
            is CancelState.HasTokens -> {
               // Blocks a second submission while one is running and any submission after success;
               // Ready and Failure both allow a submit.
               if (value.cancellation == UiState.Processing.INSTANCE ||
                   value.cancellation == UiState.Success.INSTANCE
               ) return
               // Processing is set before the coroutine starts, so a second load call made right
               // after this one returns at the guard above.
               stateFlow.value = value.copy(cancellation = UiState.Processing.INSTANCE)
                viewModelScope.launch {
                   // value is the snapshot taken before Processing was set, so its voucher list
                   // and selected reason are the ones submitted.
                   when (val result = value.cancelRide()) {
                        is Result2.ApiSuccess -> {
                           // The state is read again here because it may have changed while the
                           // call was suspended; if it is no longer HasTokens the result is dropped.
                           stateFlow.value = (stateFlow.value as? CancelState.HasTokens)?.copy(
                               cancellation = UiState.Success.INSTANCE
                           ) ?: return@launch
                        }
                        is Result2.ApiFailure -> {
                           // The state is set to Failure before the message is emitted, so the UI
                           // already shows the enabled state when the error arrives.
                           stateFlow.value = (stateFlow.value as? CancelState.HasTokens)?.copy(
                               cancellation = UiState.Failure.INSTANCE
                           ) ?: return@launch
                            eventChannel.emit(result.error.message)
                        }
                    }
                }
            }

            is CancelState.FetchingInitialData -> Unit
            // Calling load before the fetch has finished is ignored, while calling it with no data
            // at all throws.
            CancelState.Initial, is CancelState.NoToken -> error("Unexpected state: $this")
        }
    }

    /**
     * v indexes cancellationReason directly; for example, v = 1 selects the second reason, and an
     * index out of range throws.
     */
    override fun selectPage(v: Int) {
        val value = stateFlow.value as? CancelState.HasTokens
            ?: error("Unexpected state: ${stateFlow.value}")
        stateFlow.value = value.copy(
            selectedCancellationReason = value.cancellationReason[v]
        )
    }

    /**
     * Retry is allowed only once a fetch has finished; during Initial or a running fetch it
     * throws.
     */
    override fun retry() {
        when (stateFlow.value) {
            is CancelState.HasTokens, CancelState.NoToken -> loadInitialData()
            CancelState.Initial, is CancelState.FetchingInitialData -> error("Unexpected state: $this")
        }
    }

    private fun loadInitialData() {
        viewModelScope.launch {
            // The check runs inside the coroutine, so it sees the state at the time the coroutine
            // starts, not at the time of the call.
            when (stateFlow.value) {
                CancelState.Initial, is CancelState.HasTokens, CancelState.NoToken -> Unit
                else -> error("Unexpected state: $this")
            }

            // Any earlier HasTokens data is dropped here, so getItems and getSubtitleState stop
            // emitting until the new result arrives.
            stateFlow.value = CancelState.FetchingInitialData

           when (val result =
                getCancelRideInitialDataAction.requestCancellation(cancelArgs.id, cancelArgs.type)) {
                is Result2.ApiFailure -> {
                    if (stateFlow.value !is CancelState.FetchingInitialData) {
                        error("Unexpected state: ${stateFlow.value}")
                    }
                    stateFlow.value = CancelState.NoToken
                    eventChannel.emit(result.error.message)
                }
                is Result2.ApiSuccess -> {
                   // A fresh HasTokens has no reason selected and its cancellation is Ready, so
                   // load can submit straight away.
                   stateFlow.value = (stateFlow.value as? CancelState.FetchingInitialData)?.let {
                       CancelState.HasTokens(
                            cancellationInfoList = result.value.cancellationInfoList,
                            cancellationReason = result.value.cancellationReasons,
                            selectedCancellationReason = null,
                            cancellation = UiState.Ready.INSTANCE
                        )
                    } ?: error("Unexpected state: ${stateFlow.value}")
                }
            }
        }
    }

    private fun List<CancellationVoucherResult>.hasItemsAvailableForCancellation(): Boolean {
        return filterCostItems().isNotEmpty()
    }

    // Ride items that are not free to cancel.
    private fun List<CancellationVoucherResult>.filterCostItems():
            List<CancellationRequestStatus.RideItem> {
        // Ride items whose amount is zero count as free and are left out.
        return filterRideItems().filter { it.item.isZero().not() }
    }

    private fun List<CancellationVoucherResult>.filterRideItems():
            List<CancellationRequestStatus.RideItem> {
        // Vouchers whose token is not a RideItem are skipped.
        return mapNotNull { it.cancellationToken as? CancellationRequestStatus.RideItem }
    }

    private fun List<CancellationVoucherResult>.itemType(): CancellationRequestStatus {
        // first() throws on an empty list; for a single ride, the first voucher's token is the one
        // that is submitted.
        return first().cancellationToken
    }

    private fun List<CancellationVoucherResult>.buildTotalFee(): Money {
        // Sums the minor units of all ride items, including zero ones, and uses the first ride
        // item's currency; for example, 250, 0 and 100 give 350. Callers check
        // hasItemsAvailableForCancellation first, so first() has an element.
        return filterRideItems()
            .sumOf { it.item.minorUnits }
            .let {
                 Money(
                    it,
                    filterRideItems().first().item.currencyCode
                )
            }
    }

    private suspend fun CancelState.HasTokens.cancelRide(): Result2<Unit?, ActionOutcome> {
        // RIDE submits one token for the id, while RIDE_SERIES submits the whole voucher list.
        return when (cancelArgs.type) {
            CancelType.RIDE -> {
                cancelRideAction.submitVoucher(
                    cancelArgs.id,
                    cancellationInfoList.itemType(),
                    selectedCancellationReason
                )
            }
            CancelType.RIDE_SERIES -> {
                cancelEldeZoAction.submitVouchers(
                    cancellationInfoList,
                    selectedCancellationReason
                )
            }
        }
    }

    private fun CancelState.asLoggedState(): ErrorMessage {
        // Returns NOTHING_TO_CANCEL while a submission is Processing. Otherwise it returns a
        // per-type message with the formatted fee when something costs money, or a per-type
        // message with no fee.
        return if (this is CancelState.HasTokens &&
            (cancellation == UiState.Processing.INSTANCE)
        ) {
            ErrorMessage.of(ErrorCode.NOTHING_TO_CANCEL)
        } else if (this is CancelState.HasTokens &&
            cancellationInfoList.hasItemsAvailableForCancellation()
        ) {
            val costStr = formatMoneyAction.format(cancellationInfoList.buildTotalFee())
            when (cancelArgs.type) {
                CancelType.RIDE -> ErrorMessage.of(stringEmpty, costStr)
                CancelType.RIDE_SERIES -> ErrorMessage.of(stringLabel, costStr)
            }
        } else {
            when (cancelArgs.type) {
                CancelType.RIDE -> ErrorMessage.of(stringErrorGeneric)
                CancelType.RIDE_SERIES -> ErrorMessage.of(stringHint)
            }
        }
    }

    private fun CancelState.buildState(): Optional<ErrorMessage> {
        val costStr = if (this is CancelState.HasTokens &&
            cancellationInfoList.hasItemsAvailableForCancellation()
        ) {
            // The quantity is the size of the whole voucher list, not the number of paid items;
            // for example, three vouchers with one paid still select the form for 3.
            ErrorMessage.CREATOR.ofQuantity(
                ScreenRawIds.rawConfig, cancellationInfoList.size,
                formatMoneyAction.format(cancellationInfoList.buildTotalFee())
            )
        } else if (this is CancelState.HasTokens) {
            ErrorMessage.of(stringButtonCancel)
        } else {
            null
        }
        return costStr.toOptionalNullable()
    }
}
