package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * What the app loads at start: the app's links and support contacts, the products of the service area and their
 * provider.
 */
@JsonClass(generateAdapter = true)
data class ApiBootstrapResponse(
    val client: ApiClientInfoResponse,
    val products: List<ApiProduct>,
    val provider: ApiProvider
)
