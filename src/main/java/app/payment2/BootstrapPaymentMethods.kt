package app.payment2

import app.bootstrap.BootstrapFetchers
import app.bootstrap.BootstrapRepository
import app.payment4.PaymentContext
import app.payment4.PaymentMethod

class BootstrapPaymentMethods(private val bootstrapRepository: BootstrapRepository) : GetPaymentMethodTypesAction {

    /**
     * A null bootstrap response, a null d(), or a null mapper result all end in the same
     * IllegalStateException, and never in an empty set.
     */
    override suspend fun fetchPaymentMethods(paymentContext: PaymentContext): Set<PaymentMethod.PaymentType> {
        val bootstrapResponse = BootstrapFetchers.fetchBootstrapResponse(bootstrapRepository)
        val api = bootstrapResponse?.d()
        val availablePaymentMethods = api?.let { PaymentMethodsMapper.mapPaymentMethods(it, paymentContext) }

        // Duplicate types coming from several methods are collapsed by toSet.
        return availablePaymentMethods
            ?.flatMap { PaymentMethodsMapper.toPaymentMethodTypes(it) }
            ?.toSet()
            ?: throw IllegalStateException("failed to load bootstrap")
    }
}
