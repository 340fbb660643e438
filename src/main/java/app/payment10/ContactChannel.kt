/*
 * Moshi-readable enum for the strings "sms" and "email"; any other JSON string falls back to
 * UNSUPPORTED.
 */
package app.payment10

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@FallbackEnum(name = "UNSUPPORTED")
@JsonClass(generateAdapter = false)
enum class ContactChannel {
    @Json(name = "sms")
    SMS,
    @Json(name = "email")
    EMAIL,
    UNSUPPORTED,
}
