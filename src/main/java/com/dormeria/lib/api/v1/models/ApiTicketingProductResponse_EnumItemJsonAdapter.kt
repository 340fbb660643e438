/*
 * Converts between JSON objects holding slug, name, description and value strings and
 * ApiTicketingProductResponse.EnumItem with Moshi's streaming API. One String adapter, built from
 * the constructor's Moshi instance, handles all four fields in both directions. fromJson gathers
 * values into locals and builds the item only after endObject, so every field is required; toJson
 * writes the four names in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see [ApiTicketingProductResponse.EnumItem]
 */
internal class ApiTicketingProductResponse_EnumItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiTicketingProductResponse.EnumItem>() {

    /**
     * Indices 0 to 3 of this list are the branch keys in fromJson, so the two must stay in the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "slug",
        "name",
        "description",
        "value"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "slug"
    )

    @Suppress("ComplexMethod", "LongMethod")
    override fun fromJson(reader: JsonReader): ApiTicketingProductResponse.EnumItem {
        var slug: String? = null
        var name: String? = null
        var description: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped with their values; a known name sent as JSON
            // null throws unexpectedNull at once, and a repeated name keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> slug = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("slug", "slug", reader)

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)

                3 -> value = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        // Any field never seen fails here with missingProperty, and the first missing one in
        // argument order is reported, so slug is named before value.
        return ApiTicketingProductResponse.EnumItem(
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty(
                "description",
                "description",
                reader
            ),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * A null item throws rather than writing JSON null; wrap this adapter with nullSafe for
     * nullable output.
     */
    override fun toJson(writer: JsonWriter, value_: ApiTicketingProductResponse.EnumItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * Capacity 58 is 21 for "GeneratedJsonAdapter(", 36 for the qualified class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("ApiTicketingProductResponse.EnumItem").append(')')
    }
}
