/*
 * Reads and writes a Place as a JSON object with two required string keys, "name" and "placeId".
 * Unknown keys are skipped. An explicit null for either key throws at once, and a missing key
 * throws after the whole object has been read. Writing emits both keys in a fixed order and writes
 * no "type" key itself.
 */
package com.dormeria.feature.ride.creation.search.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SavedAddresses_SavedAddress_PlaceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SavedAddresses.SavedAddress.Place>() {
    /**
     * Each name's index here is the branch number in fromJson, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "placeId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SavedAddresses.SavedAddress.Place {
        var name: String? = null
        var placeId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "name" appears twice the last value wins; a JSON null throws the error built
                // by Util.unexpectedNull instead of being stored.
                0 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                1 -> placeId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "placeId",
                        "placeId",
                        reader,
                    )
                -1 -> {
                    // Names outside the options are consumed with their values, including a "type"
                    // label still present when this adapter runs under the polymorphic factory.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked only after endObject, so when both are missing the error
        // names "name", which is checked first.
        return SavedAddresses.SavedAddress.Place(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            placeId = placeId ?: throw Util.missingProperty("placeId", "placeId", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SavedAddresses.SavedAddress.Place?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("placeId")
        stringAdapter.toJson(writer, value.placeId)
        writer.endObject()
    }

    override fun toString(): String = buildString(47 + 8) {
        append("GeneratedJsonAdapter(")
            .append("SavedAddresses.SavedAddress.Place")
            .append(')')
    }
}
