/*
 * Reads and writes ApiUpdatePhoneNumberRequest as a JSON object with the keys "phone_number" and
 * "code", both strings that must be present and non-null. A single String adapter from Moshi
 * serves both fields. fromJson gathers the values in any order, skips unknown keys and builds the
 * request only after endObject.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ApiUpdatePhoneNumberRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUpdatePhoneNumberRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number",
            "code")

    /**
     * This adapter is shared by phoneNumber and code, and fromJson still checks each result with
     * ?: because a JSON null arrives as null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    override fun fromJson(reader: JsonReader): ApiUpdatePhoneNumberRequest {
        var phoneNumber: String? = null
        var code: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber",
                        "phone_number", reader)

                // For example, {"phone_number":"x","code":null} throws unexpectedNull for code in
                // this branch, before missingProperty can run.
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiUpdatePhoneNumberRequest(
                phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number",
                        reader),
                code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiUpdatePhoneNumberRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone_number")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    /**
     * 49 is the exact length of the result: 21 for the prefix, 27 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ApiUpdatePhoneNumberRequest").append(')')
    }
}
