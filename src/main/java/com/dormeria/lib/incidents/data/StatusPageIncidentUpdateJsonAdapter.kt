/*
 * Converts StatusPageIncidentUpdate to and from a JSON object with keys id, body, updated_at and
 * affected_components. fromJson collects fields into nullable locals in any key order, skips
 * unknown keys, then requires all four to be present and non-null. toJson hands off to
 * writeUpdate, which writes the four keys in a fixed order through the same nested adapters.
 */
package com.dormeria.lib.incidents.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.time.Instant

internal class StatusPageIncidentUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<StatusPageIncidentUpdate>() {
    /**
     * selectName returns the position of the matched key in this list, so the order here must
     * match the branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "body", "updated_at", "affected_components")
    /**
     * One adapter serves both id and body; the last argument is the field name Moshi reports if
     * the adapter lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "updated"
    )
    /**
     * The parameterized type keeps the element type, so each list item is decoded as a
     * StatusPageIncidentAffectedComponent.
     */
    private val listAdapter: JsonAdapter<List<StatusPageIncidentAffectedComponent>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, StatusPageIncidentAffectedComponent::class.java),
        emptySet(),
        "affectedComponents"
    )

    public override fun toJson(writer: JsonWriter, value: StatusPageIncidentUpdate?) {
        writeUpdate(writer, value)
    }

    /**
     * Never returns null: an explicit JSON null for a field, a missing field or a non-object input
     * all throw.
     */
    public override fun fromJson(reader: JsonReader): StatusPageIncidentUpdate {
        reader.beginObject()

        // Each local stays null until its key is read, which the checks after the loop use to
        // detect absent keys; a repeated key overwrites the earlier value.
        var id: String? = null
        var body: String? = null
        var updated: Instant? = null
        var affectedComponents: List<StatusPageIncidentAffectedComponent>? = null

        while (reader.hasNext()) {
            // Example: {"body":"x","id":"1",...} takes branch 1 and then branch 0, so input key
            // order does not matter.
            when (reader.selectName(options)) {

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    body = stringAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                }

                2 -> {
                    updated = instantAdapter.fromJson(reader)
                    if (updated == null) {
                        throw Util.unexpectedNull("updated", "updated_at", reader)
                    }
                }

                3 -> {
                    affectedComponents = listAdapter.fromJson(reader)
                    if (affectedComponents == null) {
                        throw Util.unexpectedNull(
                            "affectedComponents",
                            "affected_components",
                            reader
                        )
                    }
                }

                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks catch keys that never appeared, such as an object without updated_at, while
        // the checks inside the loop catch keys present with a null value.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        if (body == null) {
            throw Util.missingProperty("body", "body", reader)
        }

        if (updated == null) {
            throw Util.missingProperty("updated", "updated_at", reader)
        }

        if (affectedComponents == null) {
            throw Util.missingProperty("affectedComponents", "affected_components", reader)
        }

        return StatusPageIncidentUpdate(
            id = id,
            body = body,
            updated = updated,
            affectedComponents = affectedComponents
        )
    }

    /**
     * Output key order is fixed whatever order the keys were read in; the nested adapters decide
     * how the Instant and the component list are written.
     */
    public fun writeUpdate(writer: JsonWriter, update: StatusPageIncidentUpdate?) {
        if (update == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, update.id)

        writer.name("body")
        stringAdapter.toJson(writer, update.body)

        writer.name("updated_at")
        instantAdapter.toJson(writer, update.updated)

        writer.name("affected_components")
        listAdapter.toJson(writer, update.affectedComponents)

        writer.endObject()
    }

    public override fun toString(): String {
        // 46 is only an initial StringBuilder capacity; the result is
        // GeneratedJsonAdapter(StatusPageIncidentUpdate).
        return buildString(46) {
            append("GeneratedJsonAdapter(")

            append("StatusPageIncidentUpdate")

            append(')')
        }
    }
}
