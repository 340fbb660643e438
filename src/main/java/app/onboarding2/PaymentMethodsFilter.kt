/*
 * Turns each list from the payment-methods stream into a PaymentsData holding only the methods of
 * the requested types, plus a preferred method picked from those. The returned flow is cold:
 * savePaymentMethods only builds it, and the upstream is collected when collect is called. Each
 * upstream list then passes through the collector's emit, which filters it, looks up the preferred
 * method and emits exactly one PaymentsData downstream.
 */
package app.onboarding2

import app.payment2.FindPreferredPaymentMethodAction
import app.payment2.PaymentRequestType
import app.payment4.PaymentMethod
import app.retry.unwrapLoaded
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentMethodsFilter(
    private val streamPaymentMethodsAction: PaymentRequestType,
    private val findPreferredPaymentMethodAction: FindPreferredPaymentMethodAction,
) : PaymentsStore {
    /**
     * The stream action is invoked on every call, so each returned flow wraps its own upstream.
     */
    override suspend fun savePaymentMethods(types: List<PaymentMethod.PaymentType>): Flow<PaymentsStore.PaymentsData> =
        FilteredPaymentMethodsFlow(
            streamPaymentMethodsAction().unwrapLoaded() as Flow<List<PaymentMethod>>,
            this,
            types,
        )

    private class FilteredPaymentMethodsFlow(
        private val upstream: Flow<List<PaymentMethod>>,
        private val filter: PaymentMethodsFilter,
        private val types: List<PaymentMethod.PaymentType>,
    ) : Flow<PaymentsStore.PaymentsData> {

        class FilteredPaymentMethodsCollector(
            private val downstream: FlowCollector<PaymentsStore.PaymentsData>,
            private val filter: PaymentMethodsFilter,
            private val types: List<PaymentMethod.PaymentType>,
        ) : FlowCollector<List<PaymentMethod>> {
            override suspend fun emit(value: List<PaymentMethod>) {
                // Upstream order is kept, and an empty types list yields an empty list on every
                // emission.
                val filteredMethods = value.filterTo(mutableListOf()) {
                    it.type in types
                }
                // Choosing from the filtered list keeps the preferred method within the requested
                // types.
                val preferredPaymentMethod = filter.findPreferredPaymentMethodAction(
                    paymentMethods = filteredMethods,
                    allowFallback = false,
                )
                downstream.emit(
                    PaymentsStore.PaymentsData(
                        filteredMethods,
                        preferredPaymentMethod
                    )
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<PaymentsStore.PaymentsData>) {
            upstream.collect(FilteredPaymentMethodsCollector(collector, filter, types))
        }
    }
}
