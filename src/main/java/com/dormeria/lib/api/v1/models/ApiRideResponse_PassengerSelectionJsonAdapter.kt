/*
 * Converts a ride response's PassengerSelection to and from a JSON object with the keys type,
 * options, first_name and last_name. The constructor gets one delegate adapter per value type from
 * the given Moshi instance. fromJson reads keys in any order into local variables and builds the
 * object only after the whole object is read. toJson writes all four keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.dormeria.lib.api.v1.models.ApiRideResponse.PassengerSelection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiRideResponse_PassengerSelectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PassengerSelection>() {
    /**
     * The order of these names sets the indices that selectName returns, so it must match the 0 to
     * 3 branches in fromJson.
     */
    private val jsonNames: Options =
        Options
            .of("type", "options", "first_name", "last_name")

    private val typeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val optionsAdapter: JsonAdapter<List<ApiOption>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiOption::class.java,
            ),
            emptySet(),
            "options",
        )

    /**
     * This one nullable adapter serves both first_name and last_name, so a JSON null or a missing
     * key leaves that name null.
     */
    private val nameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    override fun fromJson(reader: JsonReader): PassengerSelection {
        var type: String? = null
        var options: List<ApiOption>? = null
        var firstName: String? = null
        var lastName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears more than once, the later value overwrites the earlier one.
            when (reader.selectName(jsonNames)) {
                // An explicit JSON null for type fails here, while an absent type key fails only
                // after the object is read.
                0 ->
                    type =
                        typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )

                1 ->
                    options =
                        optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "options_",
                            "options",
                            reader,
                        )

                2 ->
                    firstName = nameAdapter.fromJson(reader)

                3 ->
                    lastName = nameAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only type and options are required, and either one missing throws; the two names may
        // stay null.
        return PassengerSelection(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader),
            firstName = firstName,
            lastName = lastName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PassengerSelection?,
    ) {
        // A null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)

        writer.name("options")
        optionsAdapter.toJson(writer, value.options)

        // Both names are written even when they are null.
        writer.name("first_name")
        nameAdapter.toJson(writer, value.firstName)

        writer.name("last_name")
        nameAdapter.toJson(writer, value.lastName)

        writer.endObject()
    }

    /**
     * The capacity of 56 only presizes the builder and does not limit the text.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("ApiRideResponse.PassengerSelection")
        append(')')
    }
}
