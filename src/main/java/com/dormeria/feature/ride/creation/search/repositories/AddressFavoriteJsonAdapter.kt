/*
 * Converts AddressFavorite to and from a JSON object with four string fields, using one shared
 * Moshi string adapter for every field. Reading matches each name against the Options table and
 * buffers the values in local nullables. It builds the result only after endObject, so a null or
 * absent field fails the whole read. Writing always emits the four fields in the same fixed order.
 */
package com.dormeria.feature.ride.creation.search.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddressFavoriteJsonAdapter(moshi: Moshi) : JsonAdapter<AddressFavorite>() {
    /**
     * Each index in this table is the branch number used in fromJson, so reordering the names here
     * without changing those branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "primaryText", "secondaryText", "placeId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString() = "GeneratedJsonAdapter(AddressFavorite)"

    override fun fromJson(reader: JsonReader): AddressFavorite {
        var name: String? = null
        var primaryText: String? = null
        var secondaryText: String? = null
        var placeId: String? = null

        reader.beginObject()
        // A repeated key overwrites its earlier value, and unknown keys are skipped, so extra JSON
        // fields are tolerated.
        while (reader.hasNext()) {
            // selectName returns the index of a known name, or -1 without consuming the name,
            // which is why the unknown branch must call skipName before skipValue.
            when (reader.selectName(options)) {
                // A JSON null for a required field throws a JsonDataException that names the field
                // and gives the reader's path.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                1 -> primaryText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "primaryText",
                    "primaryText",
                    reader
                )
                2 -> secondaryText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "secondaryText",
                    "secondaryText",
                    reader
                )
                3 -> placeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "placeId",
                    "placeId",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing fields are only detected here, after the whole object has been consumed.
        val result = AddressFavorite(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            primaryText = primaryText ?: throw Util.missingProperty(
                "primaryText",
                "primaryText",
                reader
            ),
            secondaryText = secondaryText ?: throw Util.missingProperty(
                "secondaryText",
                "secondaryText",
                reader
            ),
            placeId = placeId ?: throw Util.missingProperty("placeId", "placeId", reader)
        )

        return result
    }

    override fun toJson(writer: JsonWriter, favorite: AddressFavorite?) {
        // Throws instead of writing a JSON null.
        if (favorite == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, favorite.name)
        writer.name("primaryText")
        stringAdapter.toJson(writer, favorite.primaryText)
        writer.name("secondaryText")
        stringAdapter.toJson(writer, favorite.secondaryText)
        writer.name("placeId")
        stringAdapter.toJson(writer, favorite.placeId)
        writer.endObject()
    }
}
