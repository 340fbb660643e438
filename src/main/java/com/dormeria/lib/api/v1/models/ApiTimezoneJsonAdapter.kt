/*
 * Converts ApiTimezone to and from a JSON object with a single required id key, skipping any other
 * keys. For example, {"id":"Europe/Berlin","x":1} reads as ApiTimezone("Europe/Berlin").
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiTimezone; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiTimezoneJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTimezone>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(ApiTimezone)"

  override fun fromJson(reader: JsonReader): ApiTimezone {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The id string is taken as it is and is not checked to be a known zone id; a JSON null
        // throws.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without id, such as {}, fails here after it has been fully read.
    return ApiTimezone(
      id = id ?: throw Util.missingProperty("id", "id", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiTimezone?) {
    // Null values are refused; nullSafe() is needed to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
