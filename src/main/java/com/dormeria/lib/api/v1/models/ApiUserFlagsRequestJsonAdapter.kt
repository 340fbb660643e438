/*
 * Converts ApiUserFlagsRequest to and from JSON. fromJson reads keys in any order, keeps the last
 * value if a key repeats, and builds the request after the object closes. toJson always writes
 * version followed by the three flag keys. One boolean delegate serves all three flags.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserFlagsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUserFlagsRequest>() {
    /**
     * selectName returns an index into this list, from 0 for version to 3 for analytics_tracking,
     * which the when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "version",
        "terms_accepted",
        "minimum_age_confirmed",
        "analytics_tracking"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "termsAccepted")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiUserFlagsRequest)"
    }

    override fun fromJson(reader: JsonReader): ApiUserFlagsRequest {
        var version: Int? = null
        var termsAccepted: Boolean? = null
        var minimumAgeConfirmed: Boolean? = null
        var analyticsTracking: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for version throws here; a null flag is kept as null.
                0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> termsAccepted = booleanAdapter.fromJson(reader)
                2 -> minimumAgeConfirmed = booleanAdapter.fromJson(reader)
                3 -> analyticsTracking = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then its whole value, object or array included, keeps
                    // the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"version":2} yields version 2 with all three flags null, while
        // {"terms_accepted":true} throws because version is missing.
        return ApiUserFlagsRequest(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            termsAccepted = termsAccepted,
            minimumAgeConfirmed = minimumAgeConfirmed,
            analyticsTracking = analyticsTracking
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiUserFlagsRequest?) {
        if (value == null) {
            // Writing a null request fails outright; callers must wrap the adapter with nullSafe()
            // to emit JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("version")
        intAdapter.toJson(writer, value.version)

        writer.name("terms_accepted")
        booleanAdapter.toJson(writer, value.termsAccepted)

        writer.name("minimum_age_confirmed")
        booleanAdapter.toJson(writer, value.minimumAgeConfirmed)

        writer.name("analytics_tracking")
        booleanAdapter.toJson(writer, value.analyticsTracking)

        writer.endObject()
    }
}
