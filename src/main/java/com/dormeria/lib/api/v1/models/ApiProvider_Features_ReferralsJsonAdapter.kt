/*
 * Reads and writes ApiProvider.Features.Referrals as a JSON object with a single string key,
 * "description". Decoding walks the object once, ignores any other keys and rejects a null value
 * as soon as it is read. A key that never appears is rejected only after the object is closed.
 * Encoding writes the one key with the same string adapter that decoding uses.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for ApiProvider.Features.Referrals. Fails when `description`
 * is null or missing in the payload.
 */
class ApiProvider_Features_ReferralsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiProvider.Features.Referrals>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
    )

    private val descriptionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    override fun fromJson(reader: JsonReader): ApiProvider.Features.Referrals {
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the only match, because the options table holds just "description".
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = descriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader,
                )
            }
        }
        reader.endObject()
        // If description is still null here, the key never appeared, because an explicit null
        // already threw inside the loop. So {} fails with a missing-property error rather than an
        // unexpected-null one.
        return ApiProvider.Features.Referrals(
            description = description ?: throw Util.missingProperty(
                "description",
                "description",
                reader,
            ),
        )
    }

    /**
     * Passing a null value throws immediately, so callers that may hold null must use a nullSafe()
     * wrapper of this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ApiProvider.Features.Referrals?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiProvider.Features.Referrals"})"
}
