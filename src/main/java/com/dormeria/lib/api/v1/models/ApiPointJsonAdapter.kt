/*
 * Maps a JSON object with lat and lng numbers to ApiPoint and back, with both coordinates required
 * and both read by one Moshi adapter for primitive double.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPointJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPoint>() {
  private val options = JsonReader.Options.of("lat", "lng")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "lat")

  override fun fromJson(reader: JsonReader): ApiPoint {
    reader.beginObject()
    // Boxed locals let a real 0.0 be told apart from a coordinate that never appeared.
    var lat: Double? = null
    var lng: Double? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unknown property: skip its name and value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A null result from the adapter for either coordinate fails immediately and names that
        // key.
        0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
      }
    }
    reader.endObject()
    // For example, {"lat": 52.5, "lng": 13.4, "alt": 3} skips alt and yields ApiPoint(lat = 52.5,
    // lng = 13.4), whereas dropping lng throws here instead.
    return ApiPoint(
      lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
      lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiPoint)"
}
