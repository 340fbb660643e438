/*
 * Describes a stored payment method as the backend returns it. It mirrors ApiPaymentMethodRequest
 * field for field but is a separate type, so a change to one does not reach the other.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ApiPaymentMethodType
import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A payment method of the passenger, by type, with its id and summary where it has them.
 */
@JsonClass(generateAdapter = true)
data class ApiPaymentMethodResponse(
    val paymentMethodType: ApiPaymentMethodType,
    val id: String?,
    val summary: ApiPaymentMethodResponse.Summary?
) {

    @JsonClass(generateAdapter = true)
    data class Summary(
        val kind: ApiPaymentMethodResponse.Summary.Kind,
        val title: String,
        val expiration: String?,
        val mandateUrl: String?
    ) {
        /**
         * Unknown kind strings fall back to UNSUPPORTED, so a new payment kind does not break
         * reading the method; title is still required.
         */
        @FallbackEnum(name = "UNSUPPORTED")
        enum class Kind {
            @Json(name = "cash")
            CASH,
            @Json(name = "credit_card")
            CREDIT_CARD,
            @Json(name = "paypal")
            PAYPAL,
            @Json(name = "pos_payment")
            POS_PAYMENT,
            @Json(name = "sepa_debit")
            SEPA_DEBIT,
            @Json(name = "service_credits")
            SERVICE_CREDITS,
            @Json(name = "unsupported")
            UNSUPPORTED,
        }
    }
}
