/*
 * Converts ApiPaymentMethodRequest to and from a JSON object keyed payment_method_type, id and
 * summary. Each value goes to an adapter fetched once from Moshi at construction. fromJson accepts
 * members in any order and holds them in locals. It builds the request only after the closing
 * brace, where the required type is checked. toJson always writes the three keys in that fixed
 * order.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ApiPaymentMethodType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiPaymentMethodRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaymentMethodRequest>() {
    /**
     * Position in this list is the index selectName returns: payment_method_type 0, id 1, summary
     * 2. The when branches below depend on that order.
     */
    private val options = JsonReader.Options.of("payment_method_type", "id", "summary")

    private val paymentMethodTypeAdapter: JsonAdapter<ApiPaymentMethodType> = moshi.adapter(
        ApiPaymentMethodType::class.java,
        emptySet(),
        "paymentMethodType",
    )
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )
    private val summaryAdapter: JsonAdapter<ApiPaymentMethodRequest.Summary> = moshi.adapter(
        ApiPaymentMethodRequest.Summary::class.java,
        emptySet(),
        "summary",
    )

    /**
     * Capacity 45 is exactly the built text: 21 characters of "GeneratedJsonAdapter(", 23 of the
     * model name and 1 closing parenthesis.
     */
    override fun toString(): String =
        buildString(45) { append("GeneratedJsonAdapter(").append("ApiPaymentMethodRequest").append(')') }

    override fun fromJson(reader: JsonReader): ApiPaymentMethodRequest {
        var paymentMethodType: ApiPaymentMethodType? = null
        var id: String? = null
        var summary: ApiPaymentMethodRequest.Summary? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for the type fails here at once, naming both the property
                // and the JSON key. id and summary below accept null.
                0 -> paymentMethodType = paymentMethodTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("paymentMethodType", "payment_method_type", reader)

                1 -> id = idAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                2 -> summary = summaryAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys give -1. The name and its whole value, nested or not, are
                    // skipped so the next hasNext starts at a member boundary.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent payment_method_type leaves the local null, which raises the missing-property
        // error instead of building a request.
        return ApiPaymentMethodRequest(
            paymentMethodType = paymentMethodType
                ?: throw missingProperty("paymentMethodType", "payment_method_type", reader),
            id = id,
            summary = summary,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        request: ApiPaymentMethodRequest?,
    ) {
        // Null is rejected because this adapter always writes an object; a nullSafe() wrapper
        // handles null before reaching here.
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("payment_method_type")
        paymentMethodTypeAdapter.toJson(
            writer,
            request.paymentMethodType,
        )

        writer.name("id")
        idAdapter.toJson(
            writer,
            request.id,
        )

        writer.name("summary")
        summaryAdapter.toJson(
            writer,
            request.summary,
        )

        writer.endObject()
    }
}
