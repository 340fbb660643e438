/*
 * Models a ticketing product read from the backend: its sale window, how its price is given, and
 * the inputs asked at purchase and at redemption. The three enums carry FallbackEnum annotations
 * naming UNSUPPORTED, so a value read through that library's fallback adapter that the app does
 * not list becomes UNSUPPORTED instead of an error. Each enum also maps UNSUPPORTED to the string
 * unsupported, so that constant can be written back.
 */
package com.dormeria.lib.api.v1.models

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * A public-transport ticket on sale, with the options asked at purchase and redemption.
 */
@JsonClass(generateAdapter = true)
data class ApiTicketingProductResponse(
    val id: String?,
    val type: String,
    @Json(name = "created_at") val createdAt: Instant?,
    @Json(name = "updated_at") val updatedAt: Instant,
    @Json(name = "provider_id") val providerId: String,
    @Json(name = "ticketing_vendor_id") val ticketingVendorId: String,
    val slug: String,
    val name: String,
    val description: String,
    val purchasable: Boolean,
    @Json(name = "purchasable_from") val purchasableFrom: Instant?,
    @Json(name = "purchasable_until") val purchasableUntil: Instant?,
    @Json(name = "price_type") val priceType: PriceType,
    val price: ApiMoney?,
    @Json(name = "purchase_options") val purchaseOptions: List<Option>,
    @Json(name = "redemption_options") val redemptionOptions: List<Option>
) {
    /**
     * The price_type values are exact and min; price is nullable on its own, so a product can
     * carry a price type with no amount.
     */
    @FallbackEnum(name = "UNSUPPORTED")
    enum class PriceType {
        @Json(name = "exact")
        EXACT,
        @Json(name = "min")
        MIN,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }

    @FallbackEnum(name = "UNSUPPORTED")
    enum class DataType {
        @Json(name = "boolean")
        BOOLEAN,
        @Json(name = "integer")
        INTEGER,
        @Json(name = "number")
        NUMBER,
        @Json(name = "object")
        OBJECT,
        @Json(name = "string")
        STRING,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }

    /**
     * Read from an option's format key, which may be absent, leaving the option's format null.
     */
    @FallbackEnum(name = "UNSUPPORTED")
    enum class Format {
        @Json(name = "date")
        DATE,
        @Json(name = "date-time")
        DATETIME,
        @Json(name = "geolocation")
        GEOLOCATION,
        @Json(name = "unsupported")
        UNSUPPORTED,
    }


    /**
     * A value the passenger gives when buying or redeeming; enumItems, when there are any, are its
     * choices.
     */
    @JsonClass(generateAdapter = true)
    data class Option(
        val name: String,
        val label: String,
        val description: String?,
        val required: Boolean,
        @Json(name = "data_type") val dataType: ApiTicketingProductResponse.DataType,
        val format: ApiTicketingProductResponse.Format?,
        @Json(name = "enum_items") val enumItems: List<ApiTicketingProductResponse.EnumItem>
    ) {
        /**
         * True when the option has at least one item: enum_items of [] gives false and one item
         * gives true. The list itself is never null, because reading throws when its key is
         * absent.
         */
        val isEnum: Boolean get() = enumItems.isNotEmpty()
    }

    @JsonClass(generateAdapter = true)
    data class EnumItem(
        val slug: String,
        val name: String,
        val description: String,
        val value: String
    )
}
