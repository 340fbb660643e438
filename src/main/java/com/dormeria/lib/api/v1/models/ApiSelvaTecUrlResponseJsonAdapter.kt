/*
 * Reads and writes ApiSelvaTecUrlResponse as a JSON object with one optional key, url. This
 * adapter has no null or missing-key checks. A well-formed object without url therefore still
 * yields a response, with a null url.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
internal class ApiSelvaTecUrlResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSelvaTecUrlResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ApiSelvaTecUrlResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiSelvaTecUrlResponse {
    var url: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever urlAdapter returns is kept, null included, and a repeated url key keeps the
        // last value.
        0 -> url = urlAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If url never appeared, the local stays null and is passed through to the constructor.
    return ApiSelvaTecUrlResponse(url)
  }

  override fun toJson(writer: JsonWriter, value: ApiSelvaTecUrlResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, value.url)

    writer.endObject()
  }
}
