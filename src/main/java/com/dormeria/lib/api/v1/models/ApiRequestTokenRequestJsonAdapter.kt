/*
 * Reads and writes ApiRequestTokenRequest as a JSON object with phone_number and code keys. One
 * String adapter, fetched from Moshi at construction, serves both fields in both directions.
 * fromJson accepts the keys in any order and skips unknown ones, and toJson always writes
 * phone_number first.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiRequestTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRequestTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "code")

    /**
     * This adapter is shared by both fields, since each is a non-null String.
     */
    private val phoneNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    override fun fromJson(reader: JsonReader): ApiRequestTokenRequest {
        var phoneNumber: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNumber = phoneNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
                        "phone_number", reader)
                // A JSON null for code throws at once, but a missing code key throws only after
                // endObject.
                1 -> code = phoneNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"phone_number":"x"} is read fully and then fails here, because code stays
        // null.
        return ApiRequestTokenRequest(
                phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override public fun toJson(writer: JsonWriter, request: ApiRequestTokenRequest?) {
        // The adapter only accepts non-null values; callers that need nullable output wrap it with
        // nullSafe.
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone_number")
        phoneNumberAdapter.toJson(writer, request.phoneNumber)
        writer.name("code")
        phoneNumberAdapter.toJson(writer, request.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiRequestTokenRequest)"
}
