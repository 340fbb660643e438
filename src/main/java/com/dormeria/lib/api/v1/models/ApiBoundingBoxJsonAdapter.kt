/*
 * Converts a bounding box between ApiBoundingBox and its JSON object, which is keyed south_west
 * and north_east. Each corner is read and written by its own ApiPoint adapter from Moshi. fromJson
 * accepts the keys in any order and builds the box once the object ends. toJson always writes
 * south-west before north-east.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiBoundingBox; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiBoundingBoxJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBoundingBox>() {
  private val options: JsonReader.Options = JsonReader.Options.of("south_west", "north_east")

  private val southWestAdapter: JsonAdapter<ApiPoint> = moshi.adapter(ApiPoint::class.java, emptySet(), "southWest")
  private val northEastAdapter: JsonAdapter<ApiPoint> = moshi.adapter(ApiPoint::class.java, emptySet(), "northEast")

  override fun toString(): String = "GeneratedJsonAdapter(ApiBoundingBox)"

  override fun fromJson(reader: JsonReader): ApiBoundingBox {
    var southWest: ApiPoint? = null
    var northEast: ApiPoint? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Error messages name both the Kotlin property and the JSON key, as in southWest and
      // south_west, so a failure can be traced back to the payload.
      when (reader.selectName(options)) {
        0 -> southWest = southWestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("southWest", "south_west", reader)
        1 -> northEast = northEastAdapter.fromJson(reader) ?: throw Util.unexpectedNull("northEast", "north_east", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No check relates the two corners: a south-west point lying north of the north-east one is
    // accepted as given.
    return ApiBoundingBox(
      southWest = southWest ?: throw Util.missingProperty("southWest", "south_west", reader),
      northEast = northEast ?: throw Util.missingProperty("northEast", "north_east", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiBoundingBox?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("south_west")
    southWestAdapter.toJson(writer, value_.southWest)
    writer.name("north_east")
    northEastAdapter.toJson(writer, value_.northEast)
    writer.endObject()
  }
}
