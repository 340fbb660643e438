/*
 * Reads and writes ApiRideResponse.Route as a JSON object with a single optional track key whose
 * value goes through Moshi's ApiTrack adapter. The read path always builds a Route, even though
 * the declared type is nullable, and leaves track null when the key is absent or null. The write
 * path refuses a null Route.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiRideResponse_RouteJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRideResponse.Route?>() {

    private val optionSet = JsonReader.Options.of("track")

    private val nullableApiTrackAdapter =
        moshi.adapter<ApiTrack?>(ApiTrack::class.java, emptySet(), "track")

    override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(")
        .append("ApiRideResponse.Route").append(')').toString()

    override fun fromJson(reader: JsonReader): ApiRideResponse.Route? {
        var track: ApiTrack? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(optionSet)) {
                // The result is not checked for null, so {} and {"track":null} both yield a Route
                // with a null track.
                0 -> track = nullableApiTrackAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader is positioned after this object for whoever
        // reads next.
        reader.endObject()
        return ApiRideResponse.Route(
            track
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiRideResponse.Route?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("track")
        // The track key is written even when value.track is null.
        nullableApiTrackAdapter.toJson(writer, value.track)
        writer.endObject()
    }
}
