/*
 * Converts ApiDeviceRequest, which carries a single required token string, to and from a JSON
 * object keyed token. Reading ignores unknown keys and fails if token is null or absent. Writing
 * rejects a null request instead of emitting JSON null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ApiDeviceRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDeviceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val tokenAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "token")

    /**
     * 38 is the exact output length: 21 for the prefix, 16 for ApiDeviceRequest and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiDeviceRequest").append(')')
    }

    public override fun toJson(writer: JsonWriter, request: ApiDeviceRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        tokenAdapter.toJson(writer, request.token)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiDeviceRequest {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If token appears twice, each value is null-checked and the later one replaces
                // the earlier.
                0 -> token = tokenAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole unknown value, nested objects or arrays
                    // included, so the next hasNext call starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDeviceRequest(
            token = token ?: throw missingProperty("token", "token", reader)
        )
    }
}
