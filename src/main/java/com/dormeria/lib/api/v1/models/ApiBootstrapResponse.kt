package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * What the app loads at start: the app's links and support contacts, the products of the service area, their
 * provider and the client configuration; [vouchers]: the user's ticket vouchers whose invoices the app announces
 * (app.ride.booking.BootstrapNotifier), none when the backend sends no list; [items]: the user's rides whose payment
 * failed, which the failed-payment primer is about (app.async.BootstrapCheckerImpl), none when the backend sends no list.
 */
@JsonClass(generateAdapter = true)
data class ApiBootstrapResponse(
    val client: ApiClientInfoResponse,
    val products: List<ApiProduct>,
    val provider: ApiProvider,
    val configuration: ApiBootstrapResponse.Configuration,
    val vouchers: List<ApiTicketingVoucherResponse> = emptyList(),
    val items: List<ApiRideResponse> = emptyList(),
) {
    /** Settings for the app; [profile] holds those of the user's profile. */
    data class Configuration(val profile: Profile) {
        /**
         * [isEmailRequired]: the user must have an email address on the profile; [isReceiptsEnabled],
         * [isNewsletterEnabled]: the operator sends receipts and newsletters by email (the sign-up offers them).
         */
        data class Profile(
            @Json(name = "email_required") val isEmailRequired: Boolean,
            @Json(name = "receipts_enabled") val isReceiptsEnabled: Boolean = false,
            @Json(name = "newsletter_enabled") val isNewsletterEnabled: Boolean = false,
        )
    }
}
