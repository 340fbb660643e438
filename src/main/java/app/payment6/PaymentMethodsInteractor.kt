/*
 * Streams the payment methods usable for ticketing products, together with a preferred choice. The
 * supported types are loaded when the flow is collected. They are combined with the live stream of
 * payment methods. Each new method list produces a new result, filtered to the supported types.
 * The preferred method comes from the find action applied to that filtered list, or falls back to
 * its first entry.
 */
package app.payment6

import app.payment2.FindPreferredPaymentMethodAction
import app.payment2.GetPaymentMethodTypesAction
import app.payment2.PaymentRequestType
import app.payment4.PaymentContext
import app.payment4.PaymentMethod
import app.retry.unwrapLoaded
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class PaymentMethodsInteractor(
    private val getPaymentMethodTypesAction: GetPaymentMethodTypesAction,
    private val streamPaymentMethodsAction: PaymentRequestType,
    private val findPreferredPaymentMethodAction: FindPreferredPaymentMethodAction
) : PaymentMethodsUseCase {

    /**
     * Each collection starts the type load again, because the result is built by combine.
     */
    override fun invoke(): Flow<PaymentMethodsUseCase.Result> {
        return combine(
            flowOf(Unit).map {
                // Running the load inside map defers it until collection. combine emits nothing
                // until both this value and a method list are available.
                getPaymentMethodTypesAction.load(PaymentContext.TICKETING_PRODUCT)
            },
            streamPaymentMethodsAction().unwrapLoaded()
        ) { paymentMethodTypes, paymentMethods ->

            val applicablePaymentMethods = (paymentMethods as List<PaymentMethod>)
                .filter { paymentMethodTypes.contains(it.type) }

            // When no method is preferred, the first applicable one is used. If none are
            // applicable, the preferred method is null.
            val preferredPaymentMethod =
                findPreferredPaymentMethodAction(applicablePaymentMethods)
                    ?: applicablePaymentMethods.firstOrNull()

            // Example: if the supported types are {X} and the methods are [A of type X, B of type
            // Y], the list is [A]. If the find action returns null, A becomes the preferred
            // method.
            PaymentMethodsUseCase.Result(
                applicablePaymentMethods,
                preferredPaymentMethod
            )
        }
    }
}
