/*
 * Holds a route as a list of map points and converts it to and from a single encoded polyline
 * string in JSON. Both directions use PolyUtil, imported as Immutables.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.google.maps.android.PolyUtil as Immutables
import com.google.android.gms.maps.model.LatLng as Point

@Suppress("DataClassContainsFunctions")
data class ApiTrack(val points: List<Point>) {
    // Reads and writes the track as an encoded polyline string.
    class Adapter : JsonAdapter<ApiTrack>() {
        @Suppress("UNUSED")
        @FromJson
        override fun fromJson(reader: JsonReader): ApiTrack? {
            // readJsonValue consumes the whole next value, so a number, object or array reaches
            // the else branch and throws instead of being skipped.
            return when (val value = reader.readJsonValue()) {
                null -> null
                is String -> ApiTrack(points = Immutables.decode(value))
                else -> throw IllegalArgumentException("Cannot parse track '$value' (${value::class.java})")
            }
        }

        @Suppress("UNUSED")
        @ToJson
        override fun toJson(writer: JsonWriter, track: ApiTrack?) {
            if (track == null) writer.nullValue() else writer.value(Immutables.encode(track.points))
        }
    }
}
