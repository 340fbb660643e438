/*
 * Reads and writes ApiRideOptions.PreBookingThreshold as a JSON object with the keys min and max.
 * fromJson fills two nullable locals in whatever order the keys arrive, skips unknown keys, and
 * constructs the model only when both keys are present and not null. toJson writes min first and
 * then max, both through the same Int adapter.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("DEPRECATION")
internal class ApiRideOptions_PreBookingThresholdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRideOptions.PreBookingThreshold>() {

    public override fun toJson(writer: JsonWriter, value: ApiRideOptions.PreBookingThreshold?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        intAdapter.toJson(writer, value.minSeconds)
        writer.name("max")
        intAdapter.toJson(writer, value.maxSeconds)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiRideOptions.PreBookingThreshold {
        var minSeconds: Int? = null
        var maxSeconds: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is min and index 1 is max, following the order of options below.
                0 -> minSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minSeconds",
                    "min", reader)
                1 -> maxSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxSeconds",
                    "max", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"min": 60}, the loop sets minSeconds to 60 and leaves maxSeconds null, so this
        // throws missingProperty for max.
        return ApiRideOptions.PreBookingThreshold(
                minSeconds = minSeconds ?: throw Util.missingProperty("minSeconds", "min", reader),
                maxSeconds = maxSeconds ?: throw Util.missingProperty("maxSeconds", "max", reader),
        )
    }

    /**
     * "GeneratedJsonAdapter(ApiRideOptions.PreBookingThreshold)" is 21 + 34 + 1 = 56 characters.
     */
    public override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("ApiRideOptions.PreBookingThreshold").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("min", "max")

    /**
     * A single Int adapter is looked up once and serves both min and max.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "minSeconds")
}
