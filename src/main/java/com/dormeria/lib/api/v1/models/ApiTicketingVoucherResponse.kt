/*
 * Decodes a bought ticket voucher from backend JSON through Moshi's generated adapters, mapping
 * snake_case keys onto the nested State, Ticket and Renewal types.
 */
package com.dormeria.lib.api.v1.models

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.ZoneId

/**
 * A public-transport ticket voucher the passenger bought; the ticket is there once it is issued.
 */
@JsonClass(generateAdapter = true)
data class ApiTicketingVoucherResponse(
    val id: String,
    val state: ApiTicketingVoucherResponse.State,
    @Json(name = "created_at") val createdAt: Instant,
    @Json(name = "ticketing_product") val product: ApiTicketingProductResponse?,
    val price: ApiMoney,
    val ticket: ApiTicketingVoucherResponse.Ticket?,
    val renewal: ApiTicketingVoucherResponse.Renewal
) {
    /**
     * With FallbackEnum, a state string not listed here decodes as UNSUPPORTED instead of failing
     * the whole voucher's parse.
     */
    @FallbackEnum(name = "UNSUPPORTED")
    enum class State {
        @Json(name = "initiated")
        INITIATED,
        @Json(name = "issued")
        ISSUED,
        @Json(name = "redeemed")
        REDEEMED,
        @Json(name = "cancelled")
        CANCELLED,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }

    /**
     * Both validity bounds and the zone may be absent, so readers must handle an open-ended ticket
     * or one without a zone.
     */
    @JsonClass(generateAdapter = true)
    data class Ticket(
        @Json(name = "ticket_url") val link: String,
        @Json(name = "valid_from") val validFrom: Instant?,
        @Json(name = "valid_until") val validUntil: Instant?,
        @Json(name = "timezone") val timeZone: ZoneId?
    )

    /**
     * Renewal must be present in the JSON, unlike product and ticket, though its renewed voucher
     * id may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Renewal(
        @Json(name = "auto_renew") val autoRenew: Boolean,
        @Json(name = "renewed_voucher_id") val renewedVoucherId: String?
    )
}
