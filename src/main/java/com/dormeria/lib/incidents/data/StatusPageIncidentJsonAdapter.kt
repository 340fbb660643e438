/*
 * Reads and writes StatusPageIncident as a JSON object with id, name, incident_updates and
 * components. Reading matches each key by its index in options and fills a nullable local for it.
 * The list fields are delegated to Moshi list adapters, which use the element adapters for
 * StatusPageIncidentUpdate and StatusPageComponent, so an error in any element fails the whole
 * incident. After the closing brace, each local still null throws missingProperty, naming both the
 * Kotlin property and the JSON key. Writing emits the four keys in that same order.
 */
package com.dormeria.lib.incidents.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StatusPageIncidentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatusPageIncident>() {
    /**
     * The index of each name must match its when branch below; incident_updates is the JSON key
     * for the incidentUpdates property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "incident_updates", "components")
    /**
     * A single String adapter serves both id and name; the "id" argument only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    private val incidentUpdatesAdapter: JsonAdapter<List<StatusPageIncidentUpdate>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        StatusPageIncidentUpdate::class.java), emptySet(), "incidentUpdates")
    private val componentsAdapter: JsonAdapter<List<StatusPageComponent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        StatusPageComponent::class.java), emptySet(), "components")

    override fun fromJson(reader: JsonReader): StatusPageIncident {
        var id: String? = null
        var name: String? = null
        var incidentUpdates: List<StatusPageIncidentUpdate>? = null
        var components: List<StatusPageComponent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // An explicit null list throws unexpectedNull, while an empty array gives an empty
                // list and is accepted.
                2 -> incidentUpdates = incidentUpdatesAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("incidentUpdates", "incident_updates", reader)
                3 -> components = componentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("components", "components", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped whole, including nested values, so extra fields in
                    // the input do not fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor runs only after endObject, so the check for absent keys sees the whole
        // object.
        return StatusPageIncident(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            incidentUpdates = incidentUpdates ?: throw Util.missingProperty("incidentUpdates", "incident_updates", reader),
            components = components ?: throw Util.missingProperty("components", "components", reader))
    }

    override fun toJson(writer: JsonWriter, value: StatusPageIncident?) {
        if (value == null) {
            // The adapter accepts only non-null values; nullSafe() is needed to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("incident_updates")
        incidentUpdatesAdapter.toJson(writer, value.incidentUpdates)
        writer.name("components")
        componentsAdapter.toJson(writer, value.components)
        writer.endObject()
    }

    /**
     * The capacity 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("StatusPageIncident").append(')')
    }
}
