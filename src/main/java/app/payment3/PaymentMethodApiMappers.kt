/*
 * Converts domain payment methods into the API request and response models, using two parallel
 * mappings that produce the same field values for each method. The fixed methods (cash,
 * in-vehicle, service credits) get a null id and a hard-coded English title. Card, SEPA and PayPal
 * carry their own id and title and take their payment method type from their provider through the
 * private provider mapping at the bottom. Only SEPA debit fills mandateUrl, and no branch sets
 * expiration.
 */
package app.payment3

import app.payment10.ApiPaymentMethodType
import app.payment4.PaymentMethod
import app.payment4.PaymentServiceProvider
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse

/**
 * The when has no else branch, so it must cover every PaymentMethod case; a new method makes this
 * fail to compile until it is mapped here, and toResponse below needs the same change.
 */
fun PaymentMethod.toRequest(): ApiPaymentMethodRequest =
    when (this) {
        // Cash is an object with no id of its own, so id is null, the title is the fixed text
        // "Cash", and both the type and the kind use the CASH constants.
        PaymentMethod.Cash -> ApiPaymentMethodRequest(
            paymentMethodType = ApiPaymentMethodType.CASH,
            id = null,
            summary = ApiPaymentMethodRequest.Summary(
                kind = ApiPaymentMethodRequest.Summary.Kind.CASH,
                title = "Cash",
                expiration = null,
                mandateUrl = null,
            ),
        )
        // In-vehicle payment uses POS_PAYMENT for both type and kind; the response mapper turns a
        // POS_PAYMENT kind back into InVehicle.
        PaymentMethod.InVehicle -> ApiPaymentMethodRequest(
            paymentMethodType = ApiPaymentMethodType.POS_PAYMENT,
            id = null,
            summary = ApiPaymentMethodRequest.Summary(
                kind = ApiPaymentMethodRequest.Summary.Kind.POS_PAYMENT,
                title = "Payment in the vehicle",
                expiration = null,
                mandateUrl = null,
            ),
        )
        // Service credits, like cash, send a null id and a fixed title, with SERVICE_CREDITS as
        // both type and kind.
        PaymentMethod.ServiceCredits -> ApiPaymentMethodRequest(
            paymentMethodType = ApiPaymentMethodType.SERVICE_CREDITS,
            id = null,
            summary = ApiPaymentMethodRequest.Summary(
                kind = ApiPaymentMethodRequest.Summary.Kind.SERVICE_CREDITS,
                title = "Service Credits",
                expiration = null,
                mandateUrl = null,
            ),
        )

        is PaymentMethod.Card -> ApiPaymentMethodRequest(
            paymentMethodType = this.paymentServiceProvider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodRequest.Summary(
                kind = ApiPaymentMethodRequest.Summary.Kind.CREDIT_CARD,
                title = this.title,
                expiration = null,
                mandateUrl = null,
            ),
        )

        is PaymentMethod.SepaDebit -> ApiPaymentMethodRequest(
            paymentMethodType = this.paymentServiceProvider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodRequest.Summary(
                kind = ApiPaymentMethodRequest.Summary.Kind.SEPA_DEBIT,
                title = this.title,
                expiration = null,
                mandateUrl = this.mandateUrl,
            ),
        )

        is PaymentMethod.Paypal -> ApiPaymentMethodRequest(
            paymentMethodType = this.provider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodRequest.Summary(
                kind = ApiPaymentMethodRequest.Summary.Kind.PAYPAL,
                title = this.title,
                expiration = null,
                mandateUrl = null,
            ),
        )
    }

fun PaymentMethod.toResponse(): ApiPaymentMethodResponse =
    when (this) {
        // Same fixed values as the Cash request branch: null id, "Cash" title, CASH type and kind.
        PaymentMethod.Cash -> ApiPaymentMethodResponse(
            paymentMethodType = ApiPaymentMethodType.CASH,
            id = null,
            summary = ApiPaymentMethodResponse.Summary(
                kind = ApiPaymentMethodResponse.Summary.Kind.CASH,
                title = "Cash",
                expiration = null,
                mandateUrl = null,
            ),
        )
        // Service credits again carry no id and a fixed title.
        PaymentMethod.ServiceCredits -> ApiPaymentMethodResponse(
            paymentMethodType = ApiPaymentMethodType.SERVICE_CREDITS,
            id = null,
            summary = ApiPaymentMethodResponse.Summary(
                kind = ApiPaymentMethodResponse.Summary.Kind.SERVICE_CREDITS,
                title = "Service Credits",
                expiration = null,
                mandateUrl = null,
            ),
        )
        PaymentMethod.InVehicle -> ApiPaymentMethodResponse(
            paymentMethodType = ApiPaymentMethodType.POS_PAYMENT,
            id = null,
            summary = ApiPaymentMethodResponse.Summary(
                kind = ApiPaymentMethodResponse.Summary.Kind.POS_PAYMENT,
                title = "Payment in the vehicle",
                expiration = null,
                mandateUrl = null,
            ),
        )

        is PaymentMethod.Card -> ApiPaymentMethodResponse(
            paymentMethodType = this.paymentServiceProvider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodResponse.Summary(
                kind = ApiPaymentMethodResponse.Summary.Kind.CREDIT_CARD,
                title = this.title,
                expiration = null,
                mandateUrl = null,
            ),
        )

        is PaymentMethod.SepaDebit -> ApiPaymentMethodResponse(
            paymentMethodType = this.paymentServiceProvider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodResponse.Summary(
                kind = ApiPaymentMethodResponse.Summary.Kind.SEPA_DEBIT,
                title = this.title,
                expiration = null,
                mandateUrl = this.mandateUrl,
            ),
        )

        is PaymentMethod.Paypal -> ApiPaymentMethodResponse(
            paymentMethodType = this.provider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodResponse.Summary(
                kind = ApiPaymentMethodResponse.Summary.Kind.PAYPAL,
                title = this.title,
                expiration = null,
                mandateUrl = null,
            ),
        )
    }

private fun PaymentServiceProvider.toProvider(): ApiPaymentMethodType =
    when (this) {
        // Example: a card whose provider is Stripe is sent with paymentMethodType STRIPE and kind
        // CREDIT_CARD, so the type names the provider while the kind names the method.
        PaymentServiceProvider.Stripe -> ApiPaymentMethodType.STRIPE
        PaymentServiceProvider.Selvatec -> ApiPaymentMethodType.SELVATEC
    }
