package app.creditcards

import app.payment2.RemovePaymentMethodAction
import app.payment2.StreamPaymentMethodsAction
import app.payment4.PaymentMethod
import app.retry.Idle
import app.retry.LoadState
import app.retry.Loaded
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.connectivity.ActionOutcome
import result.Result2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import rxflow.asObservable

class PaymentMethodsRepository(
    streamPaymentMethodsAction: StreamPaymentMethodsAction,
    private val removePaymentMethodAction: RemovePaymentMethodAction
) : CardListActions {

    /**
     * Exposes the stream as LoadState of cards only, dropping every other payment method type.
     */
    override val paymentMethods: Observable<LoadState<List<PaymentMethod.Card>>> =
        PaymentMethodStreamFlow(streamPaymentMethodsAction())
            .asObservable()

    /**
     * Returns the removal result as is; mapping outcomes to list changes is left to the caller.
     */
    override fun removePaymentMethod(paymentMethodId: String): Single<Result2<ActionOutcome, Unit>> {
        return removePaymentMethodAction.remove(paymentMethodId)
    }

    private class PaymentMethodStreamFlow(
        private val paymentMethodsFlow: Flow<LoadState<List<PaymentMethod>>>
    ) : Flow<LoadState<List<PaymentMethod.Card>>> {
        override suspend fun collect(collector: FlowCollector<LoadState<List<PaymentMethod.Card>>>) {
            paymentMethodsFlow.collect(CardFilterCollector(collector))
        }
    }

    private class CardFilterCollector(
        private val collector: FlowCollector<LoadState<List<PaymentMethod.Card>>>
    ) : FlowCollector<LoadState<List<PaymentMethod>>> {
        /**
         * Idle passes through; a loaded list is filtered to cards, so it may be empty when only
         * other types exist.
         */
        override suspend fun emit(value: LoadState<List<PaymentMethod>>) {
            val states = when (value) {
                is Idle -> Idle
                is Loaded -> Loaded(value.value.filterIsInstance<PaymentMethod.Card>())
            }

            collector.emit(states)
        }
    }
}
