/*
 * Phone verification request body: a required phone number plus an optional US data transfer
 * acceptance flag.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@JsonClass(generateAdapter = true)
data class ApiPhoneVerificationRequest(
    @Json(name = "phone_number") val phoneNumber: String,
    @Json(name = "us_data_transfer_accepted") val usDataTransferAccepted: Boolean?,
)
