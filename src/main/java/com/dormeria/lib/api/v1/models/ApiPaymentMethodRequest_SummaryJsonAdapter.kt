/*
 * Converts ApiPaymentMethodRequest.Summary to and from a JSON object with kind, title, expiration
 * and mandate_url. kind and title are required and non-null. expiration and mandate_url may be
 * absent or null, and one string adapter serves both. fromJson gathers members in any order and
 * checks the required pair only after the object closes. toJson writes all four keys in fixed
 * order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiPaymentMethodRequest_SummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaymentMethodRequest.Summary>() {
    /**
     * selectName maps kind to 0, title 1, expiration 2, mandate_url 3; the branches in fromJson
     * follow this order.
     */
    private val options = JsonReader.Options.of("kind", "title", "expiration", "mandate_url")

    private val kindAdapter: JsonAdapter<ApiPaymentMethodRequest.Summary.Kind> = moshi.adapter(
        ApiPaymentMethodRequest.Summary.Kind::class.java,
        emptySet(),
        "kind",
    )
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    // Shared by the "expiration" and "mandate_url" fields
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "expiration",
    )

    /**
     * Capacity 53 matches the result: 21 for "GeneratedJsonAdapter(", 31 for
     * "ApiPaymentMethodRequest.Summary", 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(53) { append("GeneratedJsonAdapter(").append("ApiPaymentMethodRequest.Summary").append(')') }

    override fun fromJson(reader: JsonReader): ApiPaymentMethodRequest.Summary {
        var kind: ApiPaymentMethodRequest.Summary.Kind? = null
        var title: String? = null
        var expiration: String? = null
        var mandateUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null kind is rejected immediately rather than being treated as absent.
                0 -> kind = kindAdapter.fromJson(reader)
                    ?: throw unexpectedNull("kind", "kind", reader)

                1 -> title = titleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("title", "title", reader)

                // Both optional strings use the same adapter instance, and a JSON null simply
                // stores null.
                2 -> expiration = stringAdapter.fromJson(reader)
                3 -> mandateUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised members are consumed whole, name and value, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // kind is checked before title, so an object lacking both reports kind as missing.
        return ApiPaymentMethodRequest.Summary(
            kind = kind ?: throw missingProperty("kind", "kind", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            expiration = expiration,
            mandateUrl = mandateUrl,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        summary: ApiPaymentMethodRequest.Summary?,
    ) {
        // A null summary cannot be written as an object here; nullable values need the nullSafe()
        // wrapper.
        if (summary == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("kind")
        kindAdapter.toJson(
            writer,
            summary.kind,
        )

        writer.name("title")
        titleAdapter.toJson(
            writer,
            summary.title,
        )

        writer.name("expiration")
        stringAdapter.toJson(
            writer,
            summary.expiration,
        )

        writer.name("mandate_url")
        stringAdapter.toJson(
            writer,
            summary.mandateUrl,
        )

        writer.endObject()
    }
}
