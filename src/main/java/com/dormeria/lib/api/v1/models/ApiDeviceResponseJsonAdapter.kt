/*
 * Converts ApiDeviceResponse to and from a JSON object with required id and token strings. Neither
 * field carries qualifier annotations, so a single String adapter serves both. Reading ignores
 * unknown keys and fails when either key is null or absent.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ApiDeviceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDeviceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * 39 is the exact output length: 21 for the prefix, 17 for ApiDeviceResponse and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiDeviceResponse").append(')')
    }

    public override fun toJson(writer: JsonWriter, response: ApiDeviceResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.id)
        writer.name("token")
        stringAdapter.toJson(writer, response.token)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiDeviceResponse {
        var id: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null id fails right here, possibly before token is read. An absent
                // id fails only after endObject below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For the input {"id":"a"}, the loop ends with token still null, so missingProperty
        // reports token even though id was accepted.
        return ApiDeviceResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            token = token ?: throw missingProperty("token", "token", reader)
        )
    }
}
