/*
 * Converts ApiRedeemPromoCodeRequest to and from a JSON object with a single required string key,
 * code. fromJson ignores any other key, rejects a null or missing code with an error that names
 * the key, and keeps the last value if code repeats. toJson throws on a null value.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ConvertObjectLiteralToLambda")
class ApiRedeemPromoCodeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiRedeemPromoCodeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    public override fun fromJson(reader: JsonReader): ApiRedeemPromoCodeRequest {
        var code: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The string adapter yields null for a JSON null, and this elvis turns that into
                // an error rather than storing it.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiRedeemPromoCodeRequest(
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ApiRedeemPromoCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * Capacity 47 equals 21 + 25 + 1, the lengths of the appended parts.
     */
    override fun toString(): String = StringBuilder(47).apply {
        append("GeneratedJsonAdapter(")
        append("ApiRedeemPromoCodeRequest")
        append(')')
    }.toString()
}
