/*
 * Maps payment method type strings in JSON to these constants through Moshi. Any string with no
 * matching constant is read as UNSUPPORTED by the FallbackEnum adapter instead of failing the
 * parse.
 */
package app.payment10

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Deprecated("")
@FallbackEnum(name = "UNSUPPORTED")
@JsonClass(generateAdapter = false)
enum class ApiPaymentMethodType {

    @Json(name = "cash")
    CASH,

    @Json(name = "psp_provided")
    PSP_PROVIDED,

    @Json(name = "stripe")
    STRIPE,

    @Json(name = "selvatec")
    SELVATEC,

    @Json(name = "public_transport_ticket")
    PUBLIC_TRANSPORT_TICKET,

    @Json(name = "service_credits")
    SERVICE_CREDITS,

    @Json(name = "pos_payment")
    POS_PAYMENT,

    UNSUPPORTED;

    companion object {
        private val all =
            values().toList() + UNSUPPORTED
    }
}
