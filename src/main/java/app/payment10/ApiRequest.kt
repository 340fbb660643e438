/*
 * Reads the JSON strings "card", "sepa_debit" and "paypal" into constants through Moshi, with
 * UNSUPPORTED as the fallback for any other string.
 */
package app.payment10

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@FallbackEnum(name = "UNSUPPORTED")
@JsonClass(generateAdapter = false)
enum class ApiRequest {
    @Json(name = "card")
    CARD,
    @Json(name = "sepa_debit")
    SEPA_DEBIT,
    @Json(name = "paypal")
    PAYPAL,
    UNSUPPORTED,
}
