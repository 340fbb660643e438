package app.payment2

import app.payment10.ApiPaymentMethodType
import app.payment10.ApiRequest
import app.payment10.StripeMethodEnum
import app.payment4.PaymentContext
import app.payment4.PaymentMethod.PaymentType
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiProvider
import com.dormeria.lib.api.v1.models.ApiProvider.PaymentServiceProvider

/**
 * Whether the operator offers a payment method type: it must take the type for some purchase
 * (ride, ticket, credits, discount, tip), and a card, SEPA debit or PayPal type must also be one
 * its payment service provider takes (Stripe: card, SEPA debit; SelvaTec: its listed types).
 */
object ThreeDsSupport {
    fun isSupported(bootstrap: ApiBootstrapResponse, type: PaymentType): Boolean {
        val provider = bootstrap.provider
        val offered = PaymentContext.values()
            .filter { it != PaymentContext.FAILED_PAYMENTS }
            .flatMap { ProviderMappers.providerSetFor(provider, it) as Set<ApiPaymentMethodType> }
            .flatMap { ProviderMappers.typesFor(it) as List<PaymentType> }
        if (type !in offered) return false
        return when (type) {
            PaymentType.CARD, PaymentType.SEPA_DEBIT, PaymentType.PAYPAL -> pspTakes(provider, type)
            else -> true
        }
    }

    private fun pspTakes(provider: ApiProvider, type: PaymentType): Boolean = when (provider.paymentServiceProvider) {
        PaymentServiceProvider.STRIPE -> when (type) {
            PaymentType.CARD -> provider.stripeTypes.orEmpty().contains(StripeMethodEnum.CARD)
            PaymentType.SEPA_DEBIT -> provider.stripeTypes.orEmpty().contains(StripeMethodEnum.SEPA_DEBIT)
            else -> false
        }
        PaymentServiceProvider.SELVATEC -> when (type) {
            PaymentType.CARD -> provider.selvaTecTypes.orEmpty().contains(ApiRequest.CARD)
            PaymentType.SEPA_DEBIT -> provider.selvaTecTypes.orEmpty().contains(ApiRequest.SEPA_DEBIT)
            PaymentType.PAYPAL -> provider.selvaTecTypes.orEmpty().contains(ApiRequest.PAYPAL)
            else -> false
        }
        PaymentServiceProvider.NONE -> false
    }
}
