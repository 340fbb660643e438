/*
 * Converts ApiAvatar.Versions.ImageData to and from JSON, where all three fields are required.
 * fromJson collects width, height and url into nullable locals, rejecting an explicit JSON null as
 * soon as it is read and a missing key once the object ends; toJson writes the three keys in fixed
 * order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class ApiAvatar_Versions_ImageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiAvatar.Versions.ImageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "url")

  /**
   * Looked up with the primitive int type; one instance reads both width and height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "url")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiAvatar.Versions.ImageData").append(')')
      }

  override fun fromJson(reader: JsonReader): ApiAvatar.Versions.ImageData {
    // Null here means "not seen yet", which lets the build step tell a missing key from a present
    // one.
    var width: Int? = null
    var height: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null such as "width": null fails here, naming the property and the JSON key,
            // which match for all three fields.
            width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
                reader)
        }
        1 -> {
            height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
                reader)
        }
        2 -> {
            url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"width": 64, "height": 64} the url check throws, since that key never arrived.
    return ApiAvatar.Versions.ImageData(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiAvatar.Versions.ImageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
