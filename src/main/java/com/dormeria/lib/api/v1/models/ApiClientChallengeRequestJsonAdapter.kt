/*
 * Converts ApiClientChallengeRequest to and from a JSON object with solution and nonce strings.
 * fromJson stores each known key in a local variable, skips unknown keys, and builds the request
 * once the object closes, so both keys must be present and non-null. toJson writes solution and
 * then nonce.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiClientChallengeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiClientChallengeRequest>() {

    private val options = JsonReader.Options.of("solution", "nonce")

    /**
     * One String adapter serves both solution and nonce.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "solution")

    override fun fromJson(reader: JsonReader): ApiClientChallengeRequest {
        reader.beginObject()
        var solution: String? = null
        var nonce: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    solution =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("solution", "solution", reader)
                }
                // A JSON null for nonce throws at once, while a missing nonce is only detected
                // after the loop.
                1 -> nonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce", "nonce", reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so skipName must run before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"solution":"a"} this throws missingProperty for nonce; a repeated key keeps its
        // last value.
        return ApiClientChallengeRequest(
            solution = solution ?: throw Util.missingProperty("solution", "solution", reader),
            nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiClientChallengeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("solution")
        stringAdapter.toJson(writer, value_.solution)
        writer.name("nonce")
        stringAdapter.toJson(writer, value_.nonce)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiClientChallengeRequest)"
}
