/*
 * Parses an API payment method response into the domain model, returning null and logging an error
 * when the data can't be used. The summary kind picks the branch. Fixed methods map directly,
 * while card, SEPA and PayPal go through builder functions that read each required field through
 * getOrLog and stop at the first missing one. The provider comes from paymentMethodType, and only
 * STRIPE or SELVATEC yield one.
 */
package app.payment3

import app.payment10.ApiPaymentMethodType
import app.payment4.PaymentMethod
import app.payment4.PaymentServiceProvider
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import java.time.LocalDate
import logging.Logger

/**
 * A null result means the response was dropped, and that case has already been logged.
 */
fun ApiPaymentMethodResponse.toDomain(): PaymentMethod? =
    when (this.summary?.kind) {
        ApiPaymentMethodResponse.Summary.Kind.CASH -> PaymentMethod.Cash
        ApiPaymentMethodResponse.Summary.Kind.SERVICE_CREDITS -> PaymentMethod.ServiceCredits
        ApiPaymentMethodResponse.Summary.Kind.CREDIT_CARD -> creditCardFrom(this)
        ApiPaymentMethodResponse.Summary.Kind.SEPA_DEBIT -> sepaDebitFrom(this)
        ApiPaymentMethodResponse.Summary.Kind.PAYPAL -> payPalFrom(this)
        ApiPaymentMethodResponse.Summary.Kind.POS_PAYMENT -> PaymentMethod.InVehicle
        // A missing summary and a summary without a kind both land here, since the safe call
        // yields null for either.
        null -> null.also { log(this, "Missing type") }
        // UNSUPPORTED uses log's default issue text, "Unsupported type".
        ApiPaymentMethodResponse.Summary.Kind.UNSUPPORTED -> null.also { log(this) }
    }

/**
 * Fields are read in the order id, title, provider, expiry; only the first missing one is logged,
 * because the early return skips the remaining reads.
 */
private fun creditCardFrom(it: ApiPaymentMethodResponse): PaymentMethod.Card? {
    val id = getOrLog(it, ApiPaymentMethodResponse::readCardId) ?: return null
    val title = getOrLog(it, ApiPaymentMethodResponse::readCardLabel) ?: return null
    // A paymentMethodType other than STRIPE or SELVATEC gives a null provider, so a CREDIT_CARD
    // kind with a CASH type is dropped.
    val provider = getOrLog(it, ApiPaymentMethodResponse::readCardProvider) ?: return null
    // Expiry must be an ISO local date (year-month-day); LocalDate.parse throws
    // DateTimeParseException on any other format, and nothing here catches it.
    val expiry = getOrLog(it, ApiPaymentMethodResponse::readCardExpiry)?.let { LocalDate.parse(it) }
        ?: return null
    return PaymentMethod.Card(
        id = id,
        title = title,
        paymentServiceProvider = provider,
        expiration = expiry,
    )
}

/**
 * Each read function is passed by reference to getOrLog; the card and SEPA readers read the same
 * fields.
 */
private fun ApiPaymentMethodResponse.readCardId(): String? = this.id

private fun ApiPaymentMethodResponse.readCardLabel(): String? = this.summary?.title

private fun ApiPaymentMethodResponse.readCardProvider(): PaymentServiceProvider? =
    this.paymentMethodType.toDomainProvider()

private fun ApiPaymentMethodResponse.readCardExpiry(): String? = this.summary?.expiration

private fun sepaDebitFrom(it: ApiPaymentMethodResponse): PaymentMethod.SepaDebit? {
    val id = getOrLog(it, ApiPaymentMethodResponse::readSepaId) ?: return null
    val title = getOrLog(it, ApiPaymentMethodResponse::readSepaLabel) ?: return null
    val provider = getOrLog(it, ApiPaymentMethodResponse::readSepaProvider) ?: return null
    // mandateUrl is optional: it is read directly rather than through getOrLog, so a missing one
    // neither logs nor rejects the SEPA method.
    val mandateUrl = it.summary?.mandateUrl
    return PaymentMethod.SepaDebit(
        id = id,
        title = title,
        paymentServiceProvider = provider,
        mandateUrl = mandateUrl,
    )
}

private fun ApiPaymentMethodResponse.readSepaId(): String? = this.id

private fun ApiPaymentMethodResponse.readSepaLabel(): String? = this.summary?.title

private fun ApiPaymentMethodResponse.readSepaProvider(): PaymentServiceProvider? =
    this.paymentMethodType.toDomainProvider()

/**
 * PayPal needs only id and title; paymentMethodType is not read, so any type value is accepted.
 */
private fun payPalFrom(it: ApiPaymentMethodResponse): PaymentMethod.Paypal? {
    val id = getOrLog(it, ApiPaymentMethodResponse::readPayPalId) ?: return null
    val title = getOrLog(it, ApiPaymentMethodResponse::readPayPalLabel) ?: return null
    return PaymentMethod.Paypal(id = id, title = title)
}

private fun ApiPaymentMethodResponse.readPayPalId(): String? = this.id

private fun ApiPaymentMethodResponse.readPayPalLabel(): String? = this.summary?.title

// Logs the response when the requested property is missing.
private fun <T> getOrLog(it: ApiPaymentMethodResponse, getter: (ApiPaymentMethodResponse) -> T?): T? =
    getter(it).also { value ->
        if (value == null) {
            // The message does not name which property is missing; the response text appended by
            // log is what shows the gap.
            log(it, "Property missing")
        }
    }

/**
 * Every rejected response ends up here. The message puts the issue text before the response's
 * string form, so a call with the default reads "Unsupported type: " followed by the response.
 */
private fun log(it: ApiPaymentMethodResponse, issue: String = "Unsupported type") {
    Logger.e(it) { "Can't convert payment method. $issue: $it" }
}

/**
 * The when has no else branch, so a new ApiPaymentMethodType value must be mapped here explicitly.
 * Every type that is not a provider gives null, which makes card and SEPA conversion fail.
 */
private fun ApiPaymentMethodType.toDomainProvider(): PaymentServiceProvider? =
    when (this) {
        ApiPaymentMethodType.STRIPE -> PaymentServiceProvider.Stripe
        ApiPaymentMethodType.SELVATEC -> PaymentServiceProvider.Selvatec
        ApiPaymentMethodType.CASH -> null
        ApiPaymentMethodType.PSP_PROVIDED -> null
        ApiPaymentMethodType.PUBLIC_TRANSPORT_TICKET -> null
        ApiPaymentMethodType.SERVICE_CREDITS -> null
        ApiPaymentMethodType.POS_PAYMENT -> null
        ApiPaymentMethodType.UNSUPPORTED -> null
    }
