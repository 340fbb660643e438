/*
 * Describes an operator as the backend sends it: the provider that takes its payments, which
 * payment method types each kind of purchase accepts, optional credit packages and account id,
 * feature switches and avatars. Each class marked generateAdapter gets a Moshi-generated adapter,
 * and @Json maps the snake_case keys to the Kotlin names. Nested classes are read inside the
 * parent object.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ApiPaymentMethodType
import app.payment10.ApiRequest
import app.payment10.StripeMethodEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The operator: the payment methods it takes for each purchase, its credit packages and features.
 */
@JsonClass(generateAdapter = true)
data class ApiProvider(
    val name: String,
    @Json(name = "psp") val paymentServiceProvider: ApiProvider.PaymentServiceProvider,
    @Json(name = "ride_payment_method_types") val ridePaymentMethodTypes: Set<ApiPaymentMethodType>,
    @Json(name = "ticketing_payment_method_types") val ticketingPaymentMethodTypes: Set<ApiPaymentMethodType>,
    @Json(name = "service_credit_payment_method_types") val serviceCreditPaymentMethodTypes: Set<ApiPaymentMethodType>,
    @Json(name = "personal_discount_payment_method_types") val personalDiscountPaymentMethodTypes: Set<ApiPaymentMethodType>,
    @Json(name = "tip_payment_method_types") val tipPaymentMethodTypes: Set<ApiPaymentMethodType>,
    @Json(name = "stripe_payment_method_types") val stripeTypes: Set<StripeMethodEnum>?,
    @Json(name = "selvatec_payment_method_types") val selvaTecTypes: Set<ApiRequest>?,
    @Json(name = "service_credit_options") val creditOptions: ApiProvider.CreditOptions?,
    @Json(name = "stripe_account_id") val stripeAccountId: String?,
    val features: ApiProvider.Features,
    val avatar: ApiAvatar?,
    @Json(name = "avatar_darkmode") val avatarDarkmode: ApiAvatar?,
    @Json(name = "other_url") val _otherUrl: String?
) {
    /**
     * Read from the lowercase strings stripe, selvatec and none. No fallback is declared here, so
     * any other psp value fails the whole provider read.
     */
    enum class PaymentServiceProvider {
        @Json(name = "stripe")
        STRIPE,
        @Json(name = "selvatec")
        SELVATEC,
        @Json(name = "none")
        NONE,
    }


    @JsonClass(generateAdapter = true)
    data class CreditOptions(
        val packages: List<ApiOfferedCreditPackage>
    )

    /**
     * The four switches without defaults are required. marketingEnabled defaults to null, so an
     * absent key stays distinct from false, while promoCodes and ticketing default to false when
     * absent.
     */
    @JsonClass(generateAdapter = true)
    data class Features(
        val booking: Boolean,
        val trip: Boolean,
        val journey: Boolean,
        val privacy: Boolean,
        val referrals: ApiProvider.Features.Referrals?,
        @Json(name = "minimum_age_confirmation") val minimumAgeConfirmation: ApiProvider.Features.MinimumAgeConfirmation?,
        @Json(name = "marketing") val marketingEnabled: Boolean? = null,
        @Json(name = "promo_codes") val promoCodes: Boolean = false,
        val ticketing: Boolean = false
    ) {

        /**
         * minimumAge is required whenever the minimum_age_confirmation object is present.
         */
        @JsonClass(generateAdapter = true)
        data class MinimumAgeConfirmation(
            @Json(name = "minimum_age") val minimumAge: Int
        )

        @JsonClass(generateAdapter = true)
        data class Referrals(
            val description: String
        )
    }
}
