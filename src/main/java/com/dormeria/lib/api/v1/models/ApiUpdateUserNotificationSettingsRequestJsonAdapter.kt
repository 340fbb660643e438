/*
 * Converts ApiUpdateUserNotificationSettingsRequest to and from a JSON object with the keys "name"
 * and "channels", both required and non-null. Reading takes the keys in any order into local
 * variables and builds the request only after the object closes. Writing emits both keys in a
 * fixed order through the same two delegate adapters, each built once from the Moshi instance
 * passed in.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ContactChannel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiUpdateUserNotificationSettingsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUpdateUserNotificationSettingsRequest>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is name, 1 is channels.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "channels")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * List<ContactChannel> is built as a parameterized type so Moshi resolves an adapter for the
     * element type, not a raw List.
     */
    private val channelsAdapter: JsonAdapter<List<ContactChannel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ContactChannel::class.java), emptySet(), "channels"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiUpdateUserNotificationSettingsRequest)"
    }

    override fun fromJson(reader: JsonReader): ApiUpdateUserNotificationSettingsRequest {
        var name: String? = null
        var channels: List<ContactChannel>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given twice keeps its last value; an explicit JSON null throws at once
                // instead of waiting for the missing-property check.
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> channels = channelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels", "channels", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return ApiUpdateUserNotificationSettingsRequest(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            channels = channels ?: throw Util.missingProperty("channels", "channels", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiUpdateUserNotificationSettingsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("name")
        nameAdapter.toJson(writer, value.name)

        writer.name("channels")
        channelsAdapter.toJson(writer, value.channels)

        writer.endObject()
    }
}
