/*
 * Converts ApiCaptchaRequest to and from a JSON object that holds a single solution string;
 * reading ignores other keys and fails when solution is null or absent.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiCaptchaRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCaptchaRequest>() {

    /**
     * solution is index 0 for selectName; any other key yields -1.
     */
    private val options = JsonReader.Options.of("solution")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "solution")

    override fun fromJson(reader: JsonReader): ApiCaptchaRequest {
        reader.beginObject()
        var solution: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    solution =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("solution", "solution", reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value, whatever its shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject; {} reaches this point with solution still null
        // and throws missingProperty.
        return ApiCaptchaRequest(
            solution = solution ?: throw Util.missingProperty("solution", "solution", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiCaptchaRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("solution")
        stringAdapter.toJson(writer, value_.solution)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiCaptchaRequest)"
}
