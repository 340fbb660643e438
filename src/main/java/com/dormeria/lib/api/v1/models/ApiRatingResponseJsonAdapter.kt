/*
 * Reads and writes ApiRatingResponse as a JSON object through Moshi. The field adapters are
 * fetched once from the given Moshi when the adapter is built, and both fromJson and toJson reuse
 * them. fromJson matches each key against the options table by index and keeps the last value seen
 * for a repeated key. It builds the object only after the closing brace, so a missing id fails
 * there. toJson names all seven keys in one fixed order; whether null ratings appear depends on
 * the writer's serializeNulls setting.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ConvertObjectLiteralToLambda")
class ApiRatingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiRatingResponse>() {
    /**
     * The position of each key here is the selectName result handled in fromJson, so reordering
     * the keys means renumbering the when branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "ride_rating", "waiting_time_rating", "punctuality_rating", "driver_rating",
        "vehicle_rating", "service_rating")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Uses the boxed Integer type, so the adapter accepts a JSON null and returns null instead of
     * rejecting it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "rideRating")

    public override fun fromJson(reader: JsonReader): ApiRatingResponse {
        var id: String? = null
        var rideRating: Int? = null
        var waitingTimeRating: Int? = null
        var punctualityRating: Int? = null
        var driverRating: Int? = null
        var vehicleRating: Int? = null
        var serviceRating: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching option, or -1 and leaves the unmatched
            // name unread, which is why that branch must skip the name before its value.
            when (reader.selectName(options)) {
                // A JSON null for id is rejected here, while an absent id is caught only when the
                // object is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> rideRating = nullableIntAdapter.fromJson(reader)
                2 -> waitingTimeRating = nullableIntAdapter.fromJson(reader)
                3 -> punctualityRating = nullableIntAdapter.fromJson(reader)
                4 -> driverRating = nullableIntAdapter.fromJson(reader)
                5 -> vehicleRating = nullableIntAdapter.fromJson(reader)
                6 -> serviceRating = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiRatingResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            rideRating = rideRating,
            waitingTimeRating = waitingTimeRating,
            punctualityRating = punctualityRating,
            driverRating = driverRating,
            vehicleRating = vehicleRating,
            serviceRating = serviceRating
        )
    }

    public override fun toJson(writer: JsonWriter, value: ApiRatingResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("ride_rating")
        nullableIntAdapter.toJson(writer, value.rideRating)
        writer.name("waiting_time_rating")
        nullableIntAdapter.toJson(writer, value.waitingTimeRating)
        writer.name("punctuality_rating")
        nullableIntAdapter.toJson(writer, value.punctualityRating)
        writer.name("driver_rating")
        nullableIntAdapter.toJson(writer, value.driverRating)
        writer.name("vehicle_rating")
        nullableIntAdapter.toJson(writer, value.vehicleRating)
        writer.name("service_rating")
        nullableIntAdapter.toJson(writer, value.serviceRating)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of the three appended pieces: 21 + 17 + 1.
     */
    override fun toString(): String = StringBuilder(39).apply {
        append("GeneratedJsonAdapter(")
        append("ApiRatingResponse")
        append(')')
    }.toString()
}
