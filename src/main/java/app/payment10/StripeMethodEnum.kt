/*
 * Reads the strings "card" and "sepa_debit" from JSON through Moshi; an unknown string becomes
 * UNSUPPORTED instead of failing.
 */
package app.payment10

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@FallbackEnum(name = "UNSUPPORTED")
@JsonClass(generateAdapter = false)
enum class StripeMethodEnum {
    @Json(name = "card")
    CARD,
    @Json(name = "sepa_debit")
    SEPA_DEBIT,
    UNSUPPORTED,
}
