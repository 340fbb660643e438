/*
 * Converts a cancellation statement to and from its three-key JSON object, with one delegate
 * adapter per field. Each of id, text and enabled is required and non-null. fromJson therefore
 * throws on a null value as soon as that key is read, and on a missing key only after the object
 * has been consumed. toJson writes id, text and enabled in that order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiCancellationStatement; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiCancellationStatementJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCancellationStatement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "enabled")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")
  /**
   * Boolean::class.java here is the primitive boolean, so enabled must be a JSON true or false; a
   * string such as "true", or a 0 or 1, is rejected.
   */
  private val enabledAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  override fun toString(): String = "GeneratedJsonAdapter(ApiCancellationStatement)"

  override fun fromJson(reader: JsonReader): ApiCancellationStatement {
    var id: String? = null
    var text: String? = null
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        2 -> enabled = enabledAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked id first, then text, then enabled, so the error names the first of
    // these that is absent.
    return ApiCancellationStatement(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      text = text ?: throw Util.missingProperty("text", "text", reader),
      enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCancellationStatement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.name("enabled")
    enabledAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
