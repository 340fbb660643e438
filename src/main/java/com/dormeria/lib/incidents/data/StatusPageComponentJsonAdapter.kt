/*
 * Reads and writes StatusPageComponent as a JSON object with id and status. Reading walks the
 * object's keys, matches each against options by position, and delegates values to adapters
 * obtained from the given Moshi. The object is built only after the closing brace, so a key absent
 * from the input is reported there. Writing emits id and then status.
 */
package com.dormeria.lib.incidents.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import status.ComponentStatus

public class StatusPageComponentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatusPageComponent>() {
    /**
     * The index of each name here must match its when branch below, with id at 0 and status at 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    private val statusAdapter: JsonAdapter<ComponentStatus> =
        moshi.adapter(ComponentStatus::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): StatusPageComponent {
        var id: String? = null
        var status: ComponentStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull right away; if a key appears twice,
                // the later value wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, nested objects and arrays included, so unknown
                    // fields never fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws missingProperty.
        return StatusPageComponent(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StatusPageComponent?) {
        if (value == null) {
            // The adapter accepts only non-null values; nullSafe() is needed to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * The capacity 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StatusPageComponent").append(')')
    }
}
