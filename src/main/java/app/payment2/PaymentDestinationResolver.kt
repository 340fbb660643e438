/*
 * Chooses the screen a user is sent to when adding a payment method, based on the payment service
 * provider in the bootstrap data. Stripe maps card and SEPA to fixed destinations. SelvaTec needs
 * a second lookup through the Refresher, which reports whether the user already has an account. A
 * failed bootstrap, a NONE provider and PayPal under Stripe all end in an error outcome instead of
 * a destination.
 */
package app.payment2

import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.connectivity.ActionOutcome
import app.destination.Destination
import app.destination.CreateWithStripe
import app.destination.CreateWithStripeDestination as CreateCardWithStripe
import app.payment2.GetAddPaymentMethodScreenAction.PaymentMethodType
import com.dormeria.lib.api.v1.models.ApiProvider
import logging.LogLevel
import logging.Logger
import result.Result2
import result.ResultFactory

class PaymentDestinationResolver(
    private val bootstrapRepository: BootstrapRepository,
    private val userHasSelvaTecAccountAction: Refresher,
) : GetAddPaymentMethodScreenAction {
    override suspend fun fetchPaymentMethod(
        paymentMethodType: PaymentMethodType,
    ): Result2<Destination, ActionOutcome> {
        // The bootstrap is fetched on every call. A bootstrap error drops its details and becomes
        // a generic unknown error.
        return when (val result = bootstrapRepository.fetchBootstrap()) {
            is BootstrapResult.BootstrapError -> ActionOutcome.unknownError()
            is BootstrapResult.Success -> when (result.bootstrap.provider.paymentServiceProvider) {
                // A NONE provider is logged at error level because no payment method type has a
                // destination under it.
                ApiProvider.PaymentServiceProvider.NONE -> {
                    Logger.takeIf { it.isLoggable(LogLevel.ERROR) }
                        ?.error(this, "No possible destination for: $paymentMethodType", null)

                    ActionOutcome.unknownError()
                }
                // SelvaTec destinations depend on whether the user already has an account, which
                // needs a further lookup.
                ApiProvider.PaymentServiceProvider.SELVATEC -> checkSelvaTecDestination(paymentMethodType)
                // Under Stripe, CreditCard goes to CreateWithStripeDestination, which is imported
                // here as CreateCardWithStripe, and Sepa goes to CreateWithStripe.
                ApiProvider.PaymentServiceProvider.STRIPE -> {
                    when (paymentMethodType) {
                        PaymentMethodType.CreditCard -> {
                            ResultFactory.success(CreateCardWithStripe)
                        }
                        PaymentMethodType.Sepa -> {
                            ResultFactory.success(CreateWithStripe)
                        }
                        // PayPal has no Stripe destination and is treated like the NONE case.
                        PaymentMethodType.Paypal -> {
                            Logger.takeIf { it.isLoggable(LogLevel.ERROR) }
                                ?.error(this, "No possible destination for: $paymentMethodType", null)

                            ActionOutcome.unknownError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Any lookup failure becomes DefaultErrorOutcome, and the failure's own value is dropped.
     */
    private suspend fun checkSelvaTecDestination(
        paymentMethodType: PaymentMethodType,
    ): Result2<Destination, ActionOutcome> {
        return when (val hasAccount = userHasSelvaTecAccountAction.hasSelvaTecAccount()) {
            is Result2.ApiFailure -> Result2.ApiFailure(ActionOutcome.DefaultErrorOutcome)
            is Result2.ApiSuccess -> {
                // Users with an existing account get the mapping that includes defaults, and other
                // users get the plain mapping from PaymentMethodMappers.
                if (hasAccount.value) {
                    Result2.ApiSuccess(PaymentMethodMappers.toPaymentMethodWithDefaults(paymentMethodType))
                } else {
                    Result2.ApiSuccess(PaymentMethodMappers.toPaymentMethod(paymentMethodType))
                }
            }
        }
    }
}
