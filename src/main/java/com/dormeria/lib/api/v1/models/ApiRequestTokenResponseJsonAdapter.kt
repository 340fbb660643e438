/*
 * Turns a JSON object with id, type, token and user_id into ApiRequestTokenResponse and back. All
 * four values are strings, so a single String adapter from Moshi handles each of them. fromJson
 * fills local nullable holders as keys arrive in any order, then requires every one to be set.
 * toJson writes the four keys in their declared order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiRequestTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRequestTokenResponse>() {
    /**
     * Positions 0 to 3 map to the when branches in fromJson, so adding a key means adding both an
     * entry here and a branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "token", "user_id")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): ApiRequestTokenResponse {
        var id: String? = null
        var type: String? = null
        var token: String? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a null value fails here, and the error names both the
                // Kotlin property and the JSON key.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> token = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                3 -> userId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is still null means its key never appeared; the first missing one in this
        // order is reported, so an object with only id and type fails on token.
        return ApiRequestTokenResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                token = token ?: throw Util.missingProperty("token", "token", reader),
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader)
        )
    }

    override public fun toJson(writer: JsonWriter, response: ApiRequestTokenResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, response.id)
        writer.name("type")
        idAdapter.toJson(writer, response.type)
        writer.name("token")
        idAdapter.toJson(writer, response.token)
        writer.name("user_id")
        idAdapter.toJson(writer, response.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiRequestTokenResponse)"
}
