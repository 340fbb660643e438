/*
 * Holds a challenge solution and nonce as a deprecated request body whose JSON adapter Moshi
 * generates.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

@Deprecated(
    "The API uses micromessaging challenges now. " +
        "Methods using this request model were changed to also accept a micromessaging solution.",
)
@JsonClass(generateAdapter = true)
data class ApiClientChallengeRequest(
    val solution: String,
    val nonce: String,
)
