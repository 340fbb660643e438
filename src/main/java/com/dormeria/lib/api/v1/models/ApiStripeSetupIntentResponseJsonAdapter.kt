/*
 * Reads and writes ApiStripeSetupIntentResponse as a JSON object with one client_secret key, and
 * skips any other keys on read. The value passes through a string adapter obtained once from
 * Moshi.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiStripeSetupIntentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiStripeSetupIntentResponse>() {
    private val options = JsonReader.Options.of("client_secret")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientSecret")

    override fun fromJson(reader: JsonReader): ApiStripeSetupIntentResponse {
        reader.beginObject()
        var clientSecret: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here, while a missing key fails later at
                // construction.
                0 -> clientSecret = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If client_secret appears more than once, the last value read wins.
        return ApiStripeSetupIntentResponse(
            clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiStripeSetupIntentResponse?) {
        // Writing refuses a null value instead of emitting JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_secret")
        stringAdapter.toJson(writer, value.clientSecret)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiStripeSetupIntentResponse"})"
}
