/*
 * Reads and writes ApiUpdateUserRequest as a JSON object. fromJson collects each known key into a
 * nullable local, skips unknown keys, and builds the request after the object closes, failing only
 * if version never appeared. toJson writes all seven keys in a fixed order. The string and boolean
 * delegates are each shared by two properties.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUpdateUserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUpdateUserRequest>() {
    /**
     * Positions 0 to 6 are the indices selectName returns and the when in fromJson switches on;
     * reordering this list without the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "version",
        "first_name",
        "last_name",
        "email",
        "terms_accepted",
        "analytics_tracking",
        "additional_data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")

    private val emailAdapter: JsonAdapter<ApiEmail?> = moshi.adapter(ApiEmail::class.java, emptySet(), "email")

    /**
     * The boxed Boolean type is requested because termsAccepted and tracking are nullable.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "termsAccepted")

    private val additionalDataAdapter: JsonAdapter<ApiAdditionalData?> = moshi.adapter(ApiAdditionalData::class.java, emptySet(), "additionalData")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiUpdateUserRequest)"
    }

    override fun fromJson(reader: JsonReader): ApiUpdateUserRequest {
        var version: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: ApiEmail? = null
        var termsAccepted: Boolean? = null
        var analyticsTracking: Boolean? = null
        var additionalData: ApiAdditionalData? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // version is the only field where a JSON null is an error; for the rest a null
                // simply leaves the local null, the same as an absent key.
                0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> firstName = stringAdapter.fromJson(reader)
                2 -> lastName = stringAdapter.fromJson(reader)
                3 -> email = emailAdapter.fromJson(reader)
                4 -> termsAccepted = booleanAdapter.fromJson(reader)
                5 -> analyticsTracking = booleanAdapter.fromJson(reader)
                6 -> additionalData = additionalDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The key analytics_tracking lands in the tracking property. Example:
        // {"version":3,"analytics_tracking":true,"x":1} gives version 3 and tracking true, x is
        // skipped, and everything else stays null.
        return ApiUpdateUserRequest(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            firstName = firstName,
            lastName = lastName,
            email = email,
            termsAccepted = termsAccepted,
            tracking = analyticsTracking,
            additionalData = additionalData
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiUpdateUserRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("version")
        intAdapter.toJson(writer, value.version)

        writer.name("first_name")
        // Null properties still get their name written; whether they appear as null or are dropped
        // follows the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value.firstName)

        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)

        writer.name("email")
        emailAdapter.toJson(writer, value.email)

        writer.name("terms_accepted")
        booleanAdapter.toJson(writer, value.termsAccepted)

        writer.name("analytics_tracking")
        booleanAdapter.toJson(writer, value.tracking)

        writer.name("additional_data")
        additionalDataAdapter.toJson(writer, value.additionalData)

        writer.endObject()
    }
}
