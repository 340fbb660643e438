/*
 * Converts a JSON object of the form {"minimum_age": <int>} to and from
 * ApiProvider.Features.MinimumAgeConfirmation, using an int adapter taken from the Moshi instance
 * at construction. Reading matches each key against a prebuilt options table and discards unknown
 * keys. The object is only built once the whole JSON object has been consumed, so an absent key is
 * reported after endObject. Writing always emits exactly that one key.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for ApiProvider.Features.MinimumAgeConfirmation. Fails when `minimum_age`
 * is null or missing in the payload.
 */
class ApiProvider_Features_MinimumAgeConfirmationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiProvider.Features.MinimumAgeConfirmation>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "minimum_age",
    )

    private val minimumAgeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "minimumAge",
    )

    override fun fromJson(reader: JsonReader): ApiProvider.Features.MinimumAgeConfirmation {
        var minimumAge: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key. For
            // {"minimum_age": 18, "x": 1}, the first key gives 0 and 18 is kept, while "x" gives
            // -1 and its name and value are both skipped to keep the reader aligned. If the key
            // repeats, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> minimumAge = minimumAgeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "minimumAge",
                    "minimum_age",
                    reader,
                )
            }
        }
        reader.endObject()
        return ApiProvider.Features.MinimumAgeConfirmation(
            minimumAge = minimumAge ?: throw Util.missingProperty(
                "minimumAge",
                "minimum_age",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiProvider.Features.MinimumAgeConfirmation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimum_age")
        minimumAgeAdapter.toJson(writer, value_.minimumAge)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiProvider.Features.MinimumAgeConfirmation"})"
}
