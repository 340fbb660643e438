/*
 * Implements CardListActions on top of a payment-method stream and a removal request. Each Loaded
 * list from the stream is narrowed to PaymentMethod.Card entries before it is exposed as an
 * Observable. Removal passes the id through and casts the result to the Single type the feature
 * consumes.
 */
package app.creditcards

import app.payment2.PaymentMethodLookupContract as RemovePaymentMethodAction
import app.payment2.PaymentRequestType as StreamPaymentMethodsAction
import app.payment4.PaymentMethod
import app.retry.Loading as Idle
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
     * The stream action is invoked once, when the repository is constructed.
     */
    override val paymentMethods: Observable<LoadState> =
        PaymentMethodStreamFlow(streamPaymentMethodsAction() as Flow<LoadState>)
            .asObservable()

    override fun removePaymentMethod(paymentMethodId: String): Single<Result2<Unit, ActionOutcome>> {
        return removePaymentMethodAction.request(paymentMethodId) as Single<Result2<Unit, ActionOutcome>>
    }

    private class PaymentMethodStreamFlow(
        private val paymentMethodsFlow: Flow<LoadState>
    ) : Flow<LoadState> {
        override suspend fun collect(collector: FlowCollector<LoadState>) {
            paymentMethodsFlow.collect(CardFilterCollector(collector))
        }
    }

    private class CardFilterCollector(
        private val collector: FlowCollector<LoadState>
    ) : FlowCollector<LoadState> {
        /**
         * Idle passes through unchanged. A Loaded list keeps only its cards: Loaded([card A,
         * non-card B, card C]) becomes Loaded([A, C]), and an empty list stays empty.
         */
        override suspend fun emit(value: LoadState) {
            val states = when (value) {
                is Idle -> Idle
                is Loaded -> Loaded((value.value as List<*>).filterIsInstance<PaymentMethod.Card>())
            }

            collector.emit(states)
        }
    }
}
