/*
 * Holds a user account record as a JSON response body: each constructor property maps to a
 * snake_case key through @Json, and id and version override members of ApiResult. Non-null
 * properties must be present in the JSON, while nullable ones may be absent or null. Because of
 * @JsonClass(generateAdapter = true), Moshi reads and writes it through
 * ApiAuthenticatedUserResponseJsonAdapter, which delegates the nested support details to their own
 * adapter.
 */
package com.dormeria.lib.api.v1.models

import RideEnums.ApiResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property currentTermsAccepted Flag whether the current terms have been accepted by the user.
 * @property minimumAgeConfirmed Flag whether the user has confirmed to meet the minimum age requirements.
 */
@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiAuthenticatedUserResponse(
    override val id: String,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    val registered: Boolean,
    override val version: Int,
    @Json(name = "phone_number") val phoneNumber: String,
    @Json(name = "analytics_tracking") val analyticsTracking: Boolean?,
    val email: ApiEmail?,
    @Json(name = "current_terms_accepted") val currentTermsAccepted: Boolean,
    @Json(name = "minimum_age_confirmed") val minimumAgeConfirmed: Boolean,
    @Json(name = "referring_user_set") val referringUserSet: Boolean,
    @Json(name = "referral_code") val referralCode: String?,
    @Json(name = "remaining_referrals") val remainingReferrals: Int?,
    @Json(name = "allow_marketing") val allowMarketing: Boolean?,
    @Json(name = "airship_named_user_id") val airshipNamedUserId: String?,
    @Json(name = "selvatec_customer_set") val selvatecCustomerSet: Boolean,
    @Json(name = "selvatec_support_details") val selvatecSupportDetails: SelvaTecSupportDetails?,
    @Json(name = "unique_customer_id") val uniqueCustomerId: String?,
    @Json(name = "additional_data") val additionalData: ApiAdditionalData?
) : ApiResult {
    /**
     * Nested support contact record. All three strings are required, so a JSON object missing any
     * of them fails to parse in ApiAuthenticatedUserResponse_SelvaTecSupportDetailsJsonAdapter
     * rather than giving a partial value.
     */
    @JsonClass(generateAdapter = true)
    @Deprecated("")
    data class SelvaTecSupportDetails(
        val email: String,
        val subject: String,
        val body: String
    )
}
