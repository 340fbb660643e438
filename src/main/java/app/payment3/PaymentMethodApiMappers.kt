package app.payment3

import RideEnums.ApiPaymentMethodType
import app.payment4.PaymentMethod
import app.payment4.PaymentServiceProvider
import com.dormeria.lib.api.v1.models.ApiPaymentMethodRequest
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse

/**
 * Methods without an id send a null id and a fixed English title; only SEPA debit carries a URL,
 * and expiry is always null, even for cards.
 */
fun PaymentMethod.toRequest(): ApiPaymentMethodRequest =
    when (this) {
        PaymentMethod.Cash -> ApiPaymentMethodRequest(
            type = ApiPaymentMethodType.CASH,
            id = null,
            summary = ApiPaymentMethodRequest.Summary(
                type = ApiPaymentMethodRequest.Summary.Kind.CASH,
                title = "Cash",
                expiry = null,
                url = null,
            ),
        )
        PaymentMethod.InVehicle -> ApiPaymentMethodRequest(
            type = ApiPaymentMethodType.POS_PAYMENT,
            id = null,
            summary = ApiPaymentMethodRequest.Summary(
                type = ApiPaymentMethodRequest.Summary.Kind.POS_PAYMENT,
                title = "Payment in the vehicle",
                expiry = null,
                url = null,
            ),
        )
        // The fixed-kind branches must use matching request type and summary kind, since the
        // response mapper reads the kind back.
        PaymentMethod.ServiceCredits -> ApiPaymentMethodRequest(
            type = ApiPaymentMethodType.SERVICE_CREDITS,
            id = null,
            summary = ApiPaymentMethodRequest.Summary(
                type = ApiPaymentMethodRequest.Summary.Kind.SERVICE_CREDITS,
                title = "Service Credits",
                expiry = null,
                url = null,
            ),
        )

        is PaymentMethod.Card -> ApiPaymentMethodRequest(
            type = this.paymentServiceProvider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodRequest.Summary(
                type = ApiPaymentMethodRequest.Summary.Kind.CREDIT_CARD,
                title = this.title,
                expiry = null,
                url = null,
            ),
        )

        is PaymentMethod.SepaDebit -> ApiPaymentMethodRequest(
            type = this.paymentServiceProvider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodRequest.Summary(
                type = ApiPaymentMethodRequest.Summary.Kind.SEPA_DEBIT,
                title = this.title,
                expiry = null,
                url = this.mandateUrl,
            ),
        )

        is PaymentMethod.Paypal -> ApiPaymentMethodRequest(
            type = this.provider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodRequest.Summary(
                type = ApiPaymentMethodRequest.Summary.Kind.PAYPAL,
                title = this.title,
                expiry = null,
                url = null,
            ),
        )
    }

/**
 * Same field choices as toRequest; keep the two in step so a method mapped out and back keeps its
 * kind.
 */
fun PaymentMethod.toResponse(): ApiPaymentMethodResponse =
    when (this) {
        PaymentMethod.Cash -> ApiPaymentMethodResponse(
            type = ApiPaymentMethodType.CASH,
            id = null,
            summary = ApiPaymentMethodResponse.Summary(
                type = ApiPaymentMethodResponse.Summary.Kind.CASH,
                title = "Cash",
                expiry = null,
                url = null,
            ),
        )
        PaymentMethod.ServiceCredits -> ApiPaymentMethodResponse(
            type = ApiPaymentMethodType.SERVICE_CREDITS,
            id = null,
            summary = ApiPaymentMethodResponse.Summary(
                type = ApiPaymentMethodResponse.Summary.Kind.SERVICE_CREDITS,
                title = "Service Credits",
                expiry = null,
                url = null,
            ),
        )
        PaymentMethod.InVehicle -> ApiPaymentMethodResponse(
            type = ApiPaymentMethodType.POS_PAYMENT,
            id = null,
            summary = ApiPaymentMethodResponse.Summary(
                type = ApiPaymentMethodResponse.Summary.Kind.POS_PAYMENT,
                title = "Payment in the vehicle",
                expiry = null,
                url = null,
            ),
        )

        is PaymentMethod.Card -> ApiPaymentMethodResponse(
            type = this.paymentServiceProvider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodResponse.Summary(
                type = ApiPaymentMethodResponse.Summary.Kind.CREDIT_CARD,
                title = this.title,
                expiry = null,
                url = null,
            ),
        )

        is PaymentMethod.SepaDebit -> ApiPaymentMethodResponse(
            type = this.paymentServiceProvider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodResponse.Summary(
                type = ApiPaymentMethodResponse.Summary.Kind.SEPA_DEBIT,
                title = this.title,
                expiry = null,
                url = this.mandateUrl,
            ),
        )

        is PaymentMethod.Paypal -> ApiPaymentMethodResponse(
            type = this.provider.toProvider(),
            id = this.id,
            summary = ApiPaymentMethodResponse.Summary(
                type = ApiPaymentMethodResponse.Summary.Kind.PAYPAL,
                title = this.title,
                expiry = null,
                url = null,
            ),
        )
    }

private fun PaymentServiceProvider.toProvider(): ApiPaymentMethodType =
    when (this) {
        PaymentServiceProvider.Stripe -> ApiPaymentMethodType.STRIPE
        PaymentServiceProvider.Selvatec -> ApiPaymentMethodType.SELVATEC
    }
