/*
 * Groups the two shapes of failed-payment data behind one sealed interface, so an exhaustive when
 * must handle both PaymentRecovery and StripeIntent; FailedPaymentType keeps the type strings in
 * value, apart from the constant names.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * A payment that failed, read by the subtype its "type" field names.
 */
sealed interface ApiFailedPaymentResponse {

    /**
     * Carries the owed amount, the affected rides and the full payment method.
     */
    @JsonClass(generateAdapter = true)
    data class PaymentRecovery(
        val id: String,
        @Json(name = "created_at") val createdAt: Instant,
        @Json(name = "updated_at") val updatedAt: Instant,
        val amount: ApiMoney,
        val rides: List<ApiRideResponse>,
        @Json(name = "payment_method") val paymentMethod: ApiPaymentMethodResponse
    ) : ApiFailedPaymentResponse

    /**
     * Carries a client secret, and the payment method only as a plain string.
     */
    @JsonClass(generateAdapter = true)
    data class StripeIntent(
        val id: String,
        @Json(name = "client_secret") val clientSecret: String,
        @Json(name = "payment_method") val paymentMethod: String
    ) : ApiFailedPaymentResponse

    /**
     * The "type" labels that tell the subtypes apart.
     */
    enum class FailedPaymentType(val value: String) {
        PAYMENT_RECOVERY("payment_recovery"),
        STRIPE_PAYMENT_INTENT("stripe_payment_intent"),
    }
}
