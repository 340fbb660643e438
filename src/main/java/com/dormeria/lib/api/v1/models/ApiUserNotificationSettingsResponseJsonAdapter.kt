/*
 * Converts ApiUserNotificationSettingsResponse to and from a JSON object whose four keys are all
 * required. fromJson gathers id, type, name and channels into locals. It throws at once on a JSON
 * null, and after the object closes it throws on any key that never appeared. toJson writes the
 * same keys back in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ContactChannel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiUserNotificationSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUserNotificationSettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "channels")

    /**
     * One String delegate serves id, type and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val channelsAdapter: JsonAdapter<List<ContactChannel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ContactChannel::class.java), emptySet(), "channels"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiUserNotificationSettingsResponse)"
    }

    override fun fromJson(reader: JsonReader): ApiUserNotificationSettingsResponse {
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var channels: List<ContactChannel>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so only its last occurrence counts.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> channels = channelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels", "channels", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing checks run in property order, so a body lacking both type and name reports type.
        return ApiUserNotificationSettingsResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            channels = channels ?: throw Util.missingProperty("channels", "channels", reader)
        )
    }

    /**
     * Unlike fromJson, no field is checked here; the non-null property types already guarantee
     * values.
     */
    override fun toJson(writer: JsonWriter, value: ApiUserNotificationSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("channels")
        // The channel list is written as a JSON array through the same parameterized adapter used
        // for reading.
        channelsAdapter.toJson(writer, value.channels)

        writer.endObject()
    }
}
