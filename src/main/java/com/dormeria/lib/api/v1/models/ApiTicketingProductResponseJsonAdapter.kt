/*
 * Converts between JSON objects and ApiTicketingProductResponse with Moshi's streaming reader and
 * writer, mapping snake_case JSON names to the model's properties. The adapter fields are built
 * once from the Moshi instance passed to the constructor and are shared by both directions, and
 * one adapter often serves several properties of the same type. fromJson collects each recognised
 * value into a local, skips unknown names and only builds the response after the object is closed,
 * so required fields are checked at the end. toJson writes all sixteen names in one fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.Option
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse.PriceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

/**
 * @see [ApiTicketingProductResponse]
 */
internal class ApiTicketingProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketingProductResponse>() {

    /**
     * Position in this list is the index selectName returns, and the when branches in fromJson key
     * on those indices, so inserting or reordering a name here shifts every branch after it; for
     * example "price" is index 13.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "created_at",
        "updated_at",
        "provider_id",
        "ticketing_vendor_id",
        "slug",
        "name",
        "description",
        "purchasable",
        "purchasable_from",
        "purchasable_until",
        "price_type",
        "price",
        "purchase_options",
        "redemption_options"
    )

    /**
     * Only id uses this nullable String adapter; the third argument is the property name Moshi
     * puts in its error messages.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    /**
     * Serves type and also provider_id, ticketing_vendor_id, slug, name and description, in both
     * reading and writing.
     */
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )
    /**
     * Shared by created_at, purchasable_from and purchasable_until; Moshi has no built-in Instant
     * adapter, so the Moshi instance must have one registered or building this adapter fails.
     */
    private val createdAtAdapter: JsonAdapter<Instant?> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "createdAt"
    )
    /**
     * Used only for updated_at, which must be present and non-null, unlike created_at.
     */
    private val updatedAtAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "updatedAt"
    )
    private val purchasableAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "purchasable"
    )
    private val priceTypeAdapter: JsonAdapter<PriceType> = moshi.adapter(
        PriceType::class.java,
        emptySet(),
        "priceType"
    )
    private val priceAdapter: JsonAdapter<ApiMoney?> = moshi.adapter(
        ApiMoney::class.java,
        emptySet(),
        "price"
    )
    /**
     * Also reused for redemption_options, which has the same List<Option> type.
     */
    private val purchaseOptionsAdapter: JsonAdapter<List<Option>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Option::class.java),
        emptySet(),
        "purchaseOptions"
    )

    /**
     * A required field sent as explicit JSON null fails at once with unexpectedNull, while one
     * that never appears fails after endObject with missingProperty; if a name repeats, the later
     * value overwrites the earlier one.
     */
    @Suppress("LongMethod", "ComplexMethod")
    override fun fromJson(reader: JsonReader): ApiTicketingProductResponse {
        // Every local starts null, so after the loop null means absent or, for id, created_at,
        // purchasable_from, purchasable_until and price, also sent as JSON null.
        var id: String? = null
        var type: String? = null
        var createdAt: Instant? = null
        var updatedAt: Instant? = null
        var providerId: String? = null
        var ticketingVendorId: String? = null
        var slug: String? = null
        var name: String? = null
        var description: String? = null
        var purchasable: Boolean? = null
        var purchasableFrom: Instant? = null
        var purchasableUntil: Instant? = null
        var priceType: PriceType? = null
        var price: ApiMoney? = null
        var purchaseOptions: List<Option>? = null
        var redemptionOptions: List<Option>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(
                options,
            )) {
                -1 -> {
                    // Names not in options are consumed together with their whole value, nested
                    // objects included, so parsing resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = idAdapter.fromJson(reader)
                1 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                2 -> createdAt = createdAtAdapter.fromJson(reader)
                3 -> updatedAt = updatedAtAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)

                4 -> providerId = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("providerId", "provider_id", reader)

                5 -> ticketingVendorId = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "ticketingVendorId",
                        "ticketing_vendor_id",
                        reader
                    )

                6 -> slug = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("slug", "slug", reader)

                7 -> name = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                8 -> description = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)

                9 -> purchasable = purchasableAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("purchasable", "purchasable", reader)

                // Reading through the nullable createdAtAdapter keeps these two timestamps
                // optional: JSON null or an absent key leaves them null.
                10 -> purchasableFrom = createdAtAdapter.fromJson(reader)
                11 -> purchasableUntil = createdAtAdapter.fromJson(reader)
                12 -> priceType = priceTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceType", "price_type", reader)

                13 -> price = priceAdapter.fromJson(reader)
                14 -> purchaseOptions = purchaseOptionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "purchaseOptions",
                        "purchase_options",
                        reader
                    )

                15 -> redemptionOptions = purchaseOptionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "redemptionOptions",
                        "redemption_options",
                        reader
                    )
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so when several required fields are missing the error
        // names the first one listed here; for example, with slug and name both absent it reports
        // slug.
        return ApiTicketingProductResponse(
            id = id,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            createdAt = createdAt,
            updatedAt = updatedAt ?: throw Util.missingProperty(
                "updatedAt",
                "updated_at",
                reader
            ),
            providerId = providerId ?: throw Util.missingProperty(
                "providerId",
                "provider_id",
                reader
            ),
            ticketingVendorId = ticketingVendorId ?: throw Util.missingProperty(
                "ticketingVendorId",
                "ticketing_vendor_id",
                reader
            ),
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty(
                "description",
                "description",
                reader
            ),
            purchasable = purchasable ?: throw Util.missingProperty(
                "purchasable",
                "purchasable",
                reader
            ),
            purchasableFrom = purchasableFrom,
            purchasableUntil = purchasableUntil,
            priceType = priceType ?: throw Util.missingProperty(
                "priceType",
                "price_type",
                reader
            ),
            price = price,
            purchaseOptions = purchaseOptions ?: throw Util.missingProperty(
                "purchaseOptions",
                "purchase_options",
                reader
            ),
            redemptionOptions = redemptionOptions ?: throw Util.missingProperty(
                "redemptionOptions",
                "redemption_options",
                reader
            )
        )
    }

    /**
     * Rejects a null model instead of writing JSON null; callers that need null output must use
     * the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ApiTicketingProductResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written just before its value, so names and adapter calls must stay paired;
        // optional properties that are null are still passed to their adapter.
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("created_at")
        createdAtAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        updatedAtAdapter.toJson(writer, value_.updatedAt)
        writer.name("provider_id")
        typeAdapter.toJson(writer, value_.providerId)
        writer.name("ticketing_vendor_id")
        typeAdapter.toJson(writer, value_.ticketingVendorId)
        writer.name("slug")
        typeAdapter.toJson(writer, value_.slug)
        writer.name("name")
        typeAdapter.toJson(writer, value_.name)
        writer.name("description")
        typeAdapter.toJson(writer, value_.description)
        writer.name("purchasable")
        purchasableAdapter.toJson(writer, value_.purchasable)
        writer.name("purchasable_from")
        createdAtAdapter.toJson(writer, value_.purchasableFrom)
        writer.name("purchasable_until")
        createdAtAdapter.toJson(writer, value_.purchasableUntil)
        writer.name("price_type")
        priceTypeAdapter.toJson(writer, value_.priceType)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("purchase_options")
        purchaseOptionsAdapter.toJson(writer, value_.purchaseOptions)
        writer.name("redemption_options")
        purchaseOptionsAdapter.toJson(writer, value_.redemptionOptions)
        writer.endObject()
    }

    /**
     * Capacity 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ApiTicketingProductResponse").append(')')
    }
}
