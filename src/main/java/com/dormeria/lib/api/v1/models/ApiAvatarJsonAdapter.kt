/*
 * Converts ApiAvatar to and from JSON: fromJson reads one object, passes the "versions" value to a
 * delegate adapter obtained from Moshi and skips all other keys, while toJson always writes the
 * "versions" key, whatever its value.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class ApiAvatarJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiAvatar>() {
  private val options: JsonReader.Options = JsonReader.Options.of("versions")

  private val versionsAdapter: JsonAdapter<ApiAvatar.Versions?> =
      moshi.adapter<ApiAvatar.Versions?>(ApiAvatar.Versions::class.java, emptySet(), "versions")

  /**
   * Capacity 31 is the exact length of "GeneratedJsonAdapter(ApiAvatar)": 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiAvatar").append(')')
      }

  override fun fromJson(reader: JsonReader): ApiAvatar {
    var versions: ApiAvatar.Versions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "versions" key overwrites the earlier value, so the last one wins; a missing
        // key leaves versions null.
        0 -> versions = versionsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiAvatar(
        versions = versions
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAvatar?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versions")
    versionsAdapter.toJson(writer, value_.versions)
    writer.endObject()
  }
}
