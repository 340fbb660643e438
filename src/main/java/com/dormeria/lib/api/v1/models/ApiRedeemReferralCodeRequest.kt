/*
 * Request body carrying one required code, sent under the JSON key referral_code.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiRedeemReferralCodeRequest(@Json(name = "referral_code") val code: String)
