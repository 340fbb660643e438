/*
 * Reads and writes StatusPageIncidentPage as a JSON object whose only known key is incidents.
 * Reading delegates the array to a Moshi list adapter built on the StatusPageIncident adapter, and
 * skips all other keys. Null or absent incidents throws, while an empty array gives an empty list.
 * Writing emits one incidents field.
 */
package com.dormeria.lib.incidents.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StatusPageIncidentPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatusPageIncidentPage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("incidents")
    private val incidentsAdapter: JsonAdapter<List<StatusPageIncident>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        StatusPageIncident::class.java), emptySet(), "incidents")

    override fun fromJson(reader: JsonReader): StatusPageIncidentPage {
        var incidents: List<StatusPageIncident>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If incidents appears twice, the later array replaces the earlier one.
                0 -> incidents = incidentsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("incidents", "incidents",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value also skips anything nested inside it, so unknown sections
                    // of the page are not parsed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If incidents never appeared, missingProperty is thrown here, after the closing brace.
        return StatusPageIncidentPage(
            incidents = incidents ?: throw Util.missingProperty("incidents", "incidents",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StatusPageIncidentPage?) {
        if (value == null) {
            // The adapter accepts only non-null values; nullSafe() is needed to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("incidents")
        incidentsAdapter.toJson(writer, value.incidents)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length: 21 for "GeneratedJsonAdapter(", 22 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("StatusPageIncidentPage").append(')')
    }
}
