/*
 * Reads and writes ApiPaymentMethodResponse as a JSON object with payment_method_type, id and
 * summary, using adapters taken from Moshi once per adapter instance. Parsing tolerates any member
 * order and unknown keys. Only payment_method_type must be present and non-null; id and summary
 * default to null when missing. Writing emits the same three keys in fixed order.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ApiPaymentMethodType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiPaymentMethodResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPaymentMethodResponse>() {
    /**
     * Index order here, 0 to 2, must match the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("payment_method_type", "id", "summary")

    private val paymentMethodTypeAdapter: JsonAdapter<ApiPaymentMethodType> = moshi.adapter(
        ApiPaymentMethodType::class.java,
        emptySet(),
        "paymentMethodType",
    )
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )
    private val summaryAdapter: JsonAdapter<ApiPaymentMethodResponse.Summary?> = moshi.adapter(
        ApiPaymentMethodResponse.Summary::class.java,
        emptySet(),
        "summary",
    )

    /**
     * 46 = 21 for "GeneratedJsonAdapter(" + 24 for "ApiPaymentMethodResponse" + 1 for ')'.
     */
    override fun toString(): String =
        buildString(46) { append("GeneratedJsonAdapter(").append("ApiPaymentMethodResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApiPaymentMethodResponse {
        var paymentMethodType: ApiPaymentMethodType? = null
        var id: String? = null
        var summary: ApiPaymentMethodResponse.Summary? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit null for the required type throws here, before the rest of the object
                // is read.
                0 -> paymentMethodType = paymentMethodTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("paymentMethodType", "payment_method_type", reader)

                // id stays null if the key is absent or its value is JSON null; a later duplicate
                // replaces an earlier one.
                1 -> id = idAdapter.fromJson(reader)
                2 -> summary = summaryAdapter.fromJson(reader)

                -1 -> {
                    // Skipping both name and value keeps the reader aligned when the server adds
                    // fields this model lacks.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction happens only after endObject, so a missing type is reported after the whole
        // object has been consumed.
        return ApiPaymentMethodResponse(
            paymentMethodType = paymentMethodType
                ?: throw missingProperty("paymentMethodType", "payment_method_type", reader),
            id = id,
            summary = summary,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: ApiPaymentMethodResponse?,
    ) {
        // Writing null throws instead of emitting JSON null; nullSafe() covers nullable values.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("payment_method_type")
        paymentMethodTypeAdapter.toJson(
            writer,
            response.paymentMethodType,
        )

        writer.name("id")
        idAdapter.toJson(
            writer,
            response.id,
        )

        writer.name("summary")
        summaryAdapter.toJson(
            writer,
            response.summary,
        )

        writer.endObject()
    }
}
