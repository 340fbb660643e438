/*
 * Converts ApiRideOptions to and from a JSON object by streaming through Moshi's JsonReader and
 * JsonWriter. fromJson matches each key to an index in the options table and collects the values
 * into nullable locals. It builds the model only after the object closes, so the key order in the
 * input does not matter. Nested values go to adapters fetched from the Moshi instance when the
 * class is constructed. toJson always writes all three keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("DEPRECATION")
internal class ApiRideOptionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRideOptions>() {

    public override fun toJson(writer: JsonWriter, value: ApiRideOptions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passengers")
        passengersAdapter.toJson(writer, value.passengers)
        writer.name("destination_time_based_matching")
        destinationTimeBasedMatchingAdapter.toJson(writer, value.destinationTimeBasedMatching)
        writer.name("prebooking_threshold")
        preBookingThresholdAdapter.toJson(writer, value.preBookingThreshold)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiRideOptions {
        var passengers: ApiRideOptions.Passenger? = null
        var destinationTimeBasedMatching: Boolean? = null
        var preBookingThreshold: ApiRideOptions.PreBookingThreshold? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options (0 passengers, 1
            // destination_time_based_matching, 2 prebooking_threshold), or -1 for any other key.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here at once, while an absent key
                // fails only after the loop.
                0 -> passengers = passengersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "passengers", "passengers",
                    reader
                )
                1 -> destinationTimeBasedMatching =
                    destinationTimeBasedMatchingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "destinationTimeBasedMatching", "destination_time_based_matching",
                        reader
                    )
                // prebooking_threshold is allowed to be null; in every branch, a repeated key
                // overwrites the earlier value.
                2 -> preBookingThreshold = preBookingThresholdAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so extra fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing passengers or destination_time_based_matching key throws, while a missing
        // prebooking_threshold just stays null.
        return ApiRideOptions(
                passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader),
                destinationTimeBasedMatching = destinationTimeBasedMatching ?: throw Util.missingProperty("destinationTimeBasedMatching", "destination_time_based_matching", reader),
                preBookingThreshold = preBookingThreshold,
        )
    }

    /**
     * 36 is the initial capacity, and "GeneratedJsonAdapter(ApiRideOptions)" is exactly 21 + 14 +
     * 1 = 36 characters.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiRideOptions").append(')')
    }

    /**
     * The order of these names must match the when branch indices in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("passengers",
            "destination_time_based_matching",
            "prebooking_threshold")

    private val passengersAdapter: JsonAdapter<ApiRideOptions.Passenger> =
            moshi.adapter(ApiRideOptions.Passenger::class.java, emptySet(), "passengers")

    private val destinationTimeBasedMatchingAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "destinationTimeBasedMatching")

    /**
     * This is typed nullable because prebooking_threshold is the only optional field, and its
     * fromJson result gets no null check.
     */
    private val preBookingThresholdAdapter: JsonAdapter<ApiRideOptions.PreBookingThreshold?> =
            moshi.adapter(ApiRideOptions.PreBookingThreshold::class.java, emptySet(), "preBookingThreshold")
}
