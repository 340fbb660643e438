/*
 * Pairs an integer amount with a currency string.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Deprecated("")
data class ApiMoney(val amount: Int, val currency: String)
