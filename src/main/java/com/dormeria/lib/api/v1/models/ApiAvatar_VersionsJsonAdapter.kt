/*
 * Converts ApiAvatar.Versions to and from JSON by routing each of the four size keys through one
 * ImageData adapter taken from Moshi. fromJson fills four nullable locals in whatever order the
 * keys arrive, ignores unknown keys and builds Versions from what it found; toJson writes the four
 * keys back in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class ApiAvatar_VersionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiAvatar.Versions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("small", "medium", "large", "mini")

  /**
   * One adapter serves all four keys because they share the ImageData type.
   */
  private val imageDataAdapter: JsonAdapter<ApiAvatar.Versions.ImageData?> =
      moshi.adapter<ApiAvatar.Versions.ImageData?>(ApiAvatar.Versions.ImageData::class.java,
      emptySet(), "small")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiAvatar.Versions").append(')')
      }

  override fun fromJson(reader: JsonReader): ApiAvatar.Versions {
    var small: ApiAvatar.Versions.ImageData? = null
    var medium: ApiAvatar.Versions.ImageData? = null
    var large: ApiAvatar.Versions.ImageData? = null
    var mini: ApiAvatar.Versions.ImageData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The returned index follows the order in options: 0 small, 1 medium, 2 large, 3 mini, and
      // -1 for any other key.
      when (reader.selectName(options)) {
        0 -> small = imageDataAdapter.fromJson(reader)
        1 -> medium = imageDataAdapter.fromJson(reader)
        2 -> large = imageDataAdapter.fromJson(reader)
        3 -> mini = imageDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys stay null, so an empty object {} yields Versions with all four sizes null.
    return ApiAvatar.Versions(
        small = small,
        medium = medium,
        large = large,
        mini = mini
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAvatar.Versions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("small")
    imageDataAdapter.toJson(writer, value_.small)
    writer.name("medium")
    imageDataAdapter.toJson(writer, value_.medium)
    writer.name("large")
    imageDataAdapter.toJson(writer, value_.large)
    writer.name("mini")
    imageDataAdapter.toJson(writer, value_.mini)
    writer.endObject()
  }
}
