/*
 * Builds a Moshi factory that picks the ApiFailedPaymentResponse subtype from the JSON "type"
 * field, using each FailedPaymentType value as its label; no default is set, so an unrecognised
 * label fails to parse.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

internal class ApiFailedPaymentResponseFactory {

    companion object {
       fun create(): JsonAdapter.Factory {
            return PolymorphicJsonAdapterFactory.of(ApiFailedPaymentResponse::class.java, "type")
                .withSubtype(
                    ApiFailedPaymentResponse.PaymentRecovery::class.java, ApiFailedPaymentResponse.FailedPaymentType.PAYMENT_RECOVERY.value
                ).withSubtype(
                    ApiFailedPaymentResponse.StripeIntent::class.java, ApiFailedPaymentResponse.FailedPaymentType.STRIPE_PAYMENT_INTENT.value
                )
        }
    }
}
