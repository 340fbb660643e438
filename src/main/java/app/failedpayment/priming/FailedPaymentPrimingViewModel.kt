/*
 * Loads the outstanding money and turns it into one message for the priming screen. A Knot store
 * starts in Initialization, an event source fetches the amount and emits ShowErrorMessage, and the
 * reducer moves the state to Ready with that message. The result property waits for the first
 * Ready state and hands its message out as a Single. The store is bound to disposables at
 * construction, so it is disposed together with the view model.
 */
package app.failedpayment.priming

import app.failedpayment.PaymentMessages
import app.feature.attachStoreLogging
import app.feature.observeSuspend
import app.payment.OutstandingMoneyUseCase
import app.payment2.FormatMoneyAction
import app.rx.bind
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import de.halfbit.knot3.EventsBuilder
import de.halfbit.knot3.KnotBuilder
import de.halfbit.knot3.StateBuilder
import de.halfbit.knot3.knot

internal class FailedPaymentPrimingViewModel @Inject constructor(
    getOutstandingMoneyAmountAction: OutstandingMoneyUseCase,
    formatMoneyAction: FormatMoneyAction
) : PrimingViewModelBase() {

    private val store = knot<PrimingState, Change, Event> {
        configureStore(
            getOutstandingMoneyAmountAction = getOutstandingMoneyAmountAction,
            formatMoneyAction = formatMoneyAction,
        )
    }

    /**
     * Emits the message of the first Ready state; if the state stream completes before any Ready,
     * the Single fails with NoSuchElementException.
     */
    override val result: Single<ErrorMessage> = store.state
        .ofType(PrimingState.Ready::class.java)
        .map { it.paymentAmount }
        .distinctUntilChanged()
        .firstOrError()

    init {
        disposables.bind(store)
    }

    private fun KnotBuilder<PrimingState, Change, Event>.configureStore(
        getOutstandingMoneyAmountAction: OutstandingMoneyUseCase,
        formatMoneyAction: FormatMoneyAction,
    ) {
        attachStoreLogging("FailedPaymentPrimingViewModel")
        state { resetToInitialization() }
        events { fetchNextUnpaidRide(getOutstandingMoneyAmountAction, formatMoneyAction) }
        changes { handleChanges() }
    }

    private fun StateBuilder<PrimingState>.resetToInitialization() {
        initial(PrimingState.Initialization)
    }

    private fun EventsBuilder<Change>.fetchNextUnpaidRide(
        getOutstandingMoneyAmountAction: OutstandingMoneyUseCase,
        formatMoneyAction: FormatMoneyAction,
    ) = observeSuspend {
        // On Success the outstanding money is formatted without an error code and passed as the
        // argument of ERROR_WITH_AMOUNT; on Failure the message falls back to ERROR_GENERIC, which
        // takes no argument.
        val message = when (val result = getOutstandingMoneyAmountAction.getOutstandingMoney()) {
            is OutstandingMoneyUseCase.OutstandingMoneyResult.Success -> {
                ErrorMessage.fromResource(PaymentMessages.ERROR_WITH_AMOUNT,
                    formatMoneyAction.format(result.outstandingMoney, withErrorCode = false))
            }

            OutstandingMoneyUseCase.OutstandingMoneyResult.Failure ->
                ErrorMessage.fromResource(PaymentMessages.ERROR_GENERIC)
        }

        // Both branches end in the same change, so the screen receives a message on success and on
        // failure alike.
        ShowErrorMessage(message)
    }

    private fun KnotBuilder.ChangesBuilder<PrimingState, Change, Event>.handleChanges() {
        reduce { change ->
            when (change) {
                is ShowErrorMessage -> next(
                    PrimingState.Ready(paymentAmount = change.errorMessage)
                )
            }
        }
    }
}
