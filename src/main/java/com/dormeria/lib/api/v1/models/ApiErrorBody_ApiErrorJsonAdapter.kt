/*
 * Converts ApiErrorBody.ApiError to and from a JSON object with the string keys "message" and
 * "code", using one shared String adapter for both. fromJson accepts the keys in any order and
 * skips unknown keys. It throws if either value is an explicit null or is absent. writeError
 * always emits both keys, message first.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorBody_ApiErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiErrorBody.ApiError>() {
  /**
   * selectName returns the index in this list, so 0 and 1 must match the when branches in
   * fromJson; reordering here would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "code")

  @Suppress("ktlint:standard:backing-property-naming")
  private val _adapterString: JsonAdapter<String> =
    moshi.adapter<String>(
      String::class.java,
      emptySet(),
      "message",
    )

  @Suppress("ktlint:standard:function-naming")
  override fun toJson(writer: JsonWriter, value_: ApiErrorBody.ApiError?) {
    writeError(writer, value_)
  }

  @Suppress("ktlint:standard:function-naming")
  override fun fromJson(reader: JsonReader): ApiErrorBody.ApiError {
    var value0: String? = null
    var value1: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key simply overwrites the earlier value, so the last occurrence wins.
        0 -> {
          // message
          value0 = _adapterString.fromJson(reader) ?: throw Util.unexpectedNull(
            "message",
            "message",
            reader,
          )
        }

        1 -> {
          // code
          value1 = _adapterString.fromJson(reader) ?: throw Util.unexpectedNull(
            "code",
            "code",
            reader,
          )
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are detected only here, after the whole object is consumed, whereas an explicit
    // null fails at its key via unexpectedNull.
    return ApiErrorBody.ApiError(
      message = value0 ?: throw Util.missingProperty("message", "message", reader),
      code = value1 ?: throw Util.missingProperty("code", "code", reader),
    )
  }

  @OptIn(ExperimentalStdlibApi::class)
  @Suppress("ktlint:standard:function-naming")
  fun writeError(writer: JsonWriter, value_: ApiErrorBody.ApiError?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("message")
    _adapterString.toJson(writer, value_.message)
    writer.name("code")
    _adapterString.toJson(writer, value_.code)
    writer.endObject()
  }

  /**
   * Capacity 43 is 21 for the prefix, plus 21 for the type name, plus 1 for ")".
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("ApiErrorBody.ApiError").append(')')
  }
}
