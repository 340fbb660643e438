/*
 * Reads and writes ApiVehiclePosition as a JSON object with Moshi's streaming API. Latitude and
 * longitude are required doubles that share one delegate adapter, while heading is an optional
 * float with its own adapter. Unknown keys are skipped on read, and a write always emits all three
 * keys.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiVehiclePositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiVehiclePosition>() {

    private val options = JsonReader.Options.of("lat", "lng", "heading")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")

    /**
     * The boxed Float class is requested so that a JSON null can come back as null instead of a
     * primitive.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "heading")


    /**
     * Locals stay null until their key is read, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ApiVehiclePosition? {
        var lat: Double? = null
        var lng: Double? = null
        var heading: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lng", "lng", reader)
                // Trace: for {"lat":1.5,"lng":2.0} this branch never runs, so heading stays null
                // and the result is ApiVehiclePosition(1.5, 2.0, null).
                2 -> heading = nullableFloatAdapter.fromJson(reader)
                -1 -> { reader.skipName()
                        reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing lat or lng throws missingProperty here; a present but null one has already
        // thrown unexpectedNull inside the loop.
        return ApiVehiclePosition(lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                                  lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
                                  heading = heading)
    }

    /**
     * Null must be handled by nullSafe() before this method is called; heading is written even
     * when it is null.
     */
    override fun toJson(writer: JsonWriter, position: ApiVehiclePosition?) {
        if (position == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, position.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, position.lng)
        writer.name("heading")
        nullableFloatAdapter.toJson(writer, position.heading)
        writer.endObject()
    }

    /**
     * The capacity of 40 equals the 21-character prefix, the 18-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(40)
                .append(
                        "GeneratedJsonAdapter("
                )
                .append("ApiVehiclePosition")
                .append(')')
        return stringBuilder.toString()
    }
}
