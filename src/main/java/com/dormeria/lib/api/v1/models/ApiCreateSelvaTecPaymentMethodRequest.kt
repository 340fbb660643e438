package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Still used to send payment_method_type for SelvaTec payment methods.
 */
@Deprecated("Use SelvaTecPaymentSelectionRequest instead")
@JsonClass(generateAdapter = true)
data class ApiCreateSelvaTecPaymentMethodRequest(
    @Json(name = "payment_method_type") val type: app.payment10.ApiRequest,
)
