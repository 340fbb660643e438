/*
 * Reads and writes ApiPaymentMethodResponse.Summary as a JSON object with kind, title, expiration
 * and mandate_url. kind and title must appear with non-null values. expiration and mandate_url are
 * optional strings read and written through one shared adapter. fromJson collects members in any
 * order and validates only after endObject. toJson writes all four keys in fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiPaymentMethodResponse_SummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaymentMethodResponse.Summary?>() {
    /**
     * The list order gives kind 0, title 1, expiration 2, mandate_url 3, matching the branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of("kind", "title", "expiration", "mandate_url")

    private val kindAdapter: JsonAdapter<ApiPaymentMethodResponse.Summary.Kind> = moshi.adapter(
        ApiPaymentMethodResponse.Summary.Kind::class.java,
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
     * Capacity 54 = 21 for "GeneratedJsonAdapter(" + 32 for "ApiPaymentMethodResponse.Summary" + 1
     * for ')'.
     */
    override fun toString(): String =
        buildString(54) { append("GeneratedJsonAdapter(").append("ApiPaymentMethodResponse.Summary").append(')') }

    override fun fromJson(reader: JsonReader): ApiPaymentMethodResponse.Summary {
        var kind: ApiPaymentMethodResponse.Summary.Kind? = null
        var title: String? = null
        var expiration: String? = null
        var mandateUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present-but-null kind throws unexpectedNull; an absent kind is caught later by
                // missingProperty.
                0 -> kind = kindAdapter.fromJson(reader)
                    ?: throw unexpectedNull("kind", "kind", reader)

                // title follows the same rule as kind: null is rejected as soon as it is read.
                1 -> title = titleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("title", "title", reader)

                // The same stringAdapter reads both optional fields; null or absent leaves them
                // null.
                2 -> expiration = stringAdapter.fromJson(reader)
                3 -> mandateUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the options list are skipped with their values so parsing
                    // continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // kind is validated before title, so when both are missing only kind is reported.
        return ApiPaymentMethodResponse.Summary(
            kind = kind ?: throw missingProperty("kind", "kind", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            expiration = expiration,
            mandateUrl = mandateUrl,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        summary: ApiPaymentMethodResponse.Summary?,
    ) {
        // A null summary throws; callers writing nullable summaries rely on nullSafe().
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
