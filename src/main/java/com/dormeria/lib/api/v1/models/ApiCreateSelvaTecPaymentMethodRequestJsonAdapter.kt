/*
 * Converts ApiCreateSelvaTecPaymentMethodRequest to and from a JSON object whose single key,
 * payment_method_type, holds the type property; the value itself is read and written by the
 * adapter Moshi supplies for app.payment10.ApiRequest.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiCreateSelvaTecPaymentMethodRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCreateSelvaTecPaymentMethodRequest>() {

    private val options = JsonReader.Options.of("payment_method_type")

    /**
     * Obtained from Moshi at construction, so an adapter for the payment type must be resolvable
     * when this adapter is built.
     */
    private val typeAdapter: JsonAdapter<app.payment10.ApiRequest> = moshi.adapter(app.payment10.ApiRequest::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): ApiCreateSelvaTecPaymentMethodRequest {
        reader.beginObject()
        var type: app.payment10.ApiRequest? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for payment_method_type throws here; an absent key is caught
                    // after the loop instead.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "payment_method_type",
                        reader,
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {}, or an object with only unknown keys, type is still null and missingProperty is
        // thrown.
        return ApiCreateSelvaTecPaymentMethodRequest(
            type = type ?: throw Util.missingProperty("type", "payment_method_type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiCreateSelvaTecPaymentMethodRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("payment_method_type")
        typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCreateSelvaTecPaymentMethodRequest)"
}
