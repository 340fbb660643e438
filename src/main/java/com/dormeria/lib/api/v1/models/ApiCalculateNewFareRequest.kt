package com.dormeria.lib.api.v1.models

/**
 * Asks for the fare of a ride with another passenger selection.
 */
@Deprecated(DEPRECATION_MESSAGE)
data class ApiCalculateNewFareRequest(
    val passengers: List<ApiPassengerSelectionRequest>,
)
