package app.payment2

import app.bootstrap.fetchBootstrapResponse
import app.bootstrap.BootstrapRepository
import app.payment10.ApiPaymentMethodType
import app.payment4.PaymentContext
import app.payment4.PaymentMethod

class BootstrapPaymentMethods(private val bootstrapRepository: BootstrapRepository) : GetPaymentMethodTypesAction {

    /**
     * A null bootstrap response, a null provider, or a null mapper result all end in the same
     * IllegalStateException, and never in an empty set.
     */
    override suspend fun load(paymentContext: PaymentContext): Set<PaymentMethod.PaymentType> {
        val bootstrapResponse = bootstrapRepository.fetchBootstrapResponse()
        val api = bootstrapResponse?.provider
        val availablePaymentMethods = api?.let { ProviderMappers.providerSetFor(it, paymentContext) }

        // Duplicate types coming from several methods are collapsed by toSet.
        return availablePaymentMethods
            ?.flatMap { ProviderMappers.typesFor(it as ApiPaymentMethodType) as List<PaymentMethod.PaymentType> }
            ?.toSet()
            ?: throw IllegalStateException("failed to load bootstrap")
    }
}
