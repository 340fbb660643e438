/*
 * Reads and writes a Station as a JSON object with two required keys: "name", a string, and
 * "location", an object handed to Moshi's adapter for Station.Location. Unknown keys are skipped.
 * An explicit null for either key throws while reading, and an absent key throws once the object
 * is closed. Both keys are always written, name first.
 */
package com.dormeria.feature.ride.creation.search.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SavedAddresses_SavedAddress_StationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SavedAddresses.SavedAddress.Station>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "location")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * Resolved from the same Moshi instance, so whatever adapter it supplies for Location decodes
     * and encodes the nested object.
     */
    private val locationAdapter: JsonAdapter<SavedAddresses.SavedAddress.Station.Location> =
        moshi.adapter(
            SavedAddresses.SavedAddress.Station.Location::class.java,
            emptySet(),
            "location",
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SavedAddresses.SavedAddress.Station {
        var name: String? = null
        var location: SavedAddresses.SavedAddress.Station.Location? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                // The nested object is consumed entirely by the Location adapter before the loop
                // moves to the next key.
                1 -> location =
                    locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "location",
                        "location",
                        reader,
                    )
                -1 -> {
                    // Unlisted keys, including a "type" label left in the object by the
                    // polymorphic factory, are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are missing, the error reports name, because it is checked first.
        return SavedAddresses.SavedAddress.Station(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            location = location ?: throw Util.missingProperty("location", "location", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SavedAddresses.SavedAddress.Station?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("location")
        locationAdapter.toJson(writer, value.location)
        writer.endObject()
    }

    override fun toString(): String = buildString(49 + 8) {
        append("GeneratedJsonAdapter(")
            .append("SavedAddresses.SavedAddress.Station")
            .append(')')
    }
}
