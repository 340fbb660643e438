/*
 * Deprecated response model whose only field, which is required, is the "balance" money amount.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated(DEPRECATION_MESSAGE)
@JsonClass(generateAdapter = true)
public data class ApiPurchasedCreditPackageResponse(
  @Json(name = "balance")
  public val balance: ApiMoney,
)
