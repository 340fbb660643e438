/*
 * Writes and reads the one-key object {"version": n} for a cancellation voucher request through a
 * single int adapter. fromJson skips any key other than version and fails after the object ends if
 * version never appeared. toJson always writes exactly that one key.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiCancellationVoucherRequest; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiCancellationVoucherRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCancellationVoucherRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  /**
   * The int adapter rejects fractional and out-of-range numbers, so 2.5 fails before the null
   * check is reached.
   */
  private val versionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  override fun toString(): String = "GeneratedJsonAdapter(ApiCancellationVoucherRequest)"

  override fun fromJson(reader: JsonReader): ApiCancellationVoucherRequest {
    var version: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If version appears more than once, the last value wins: {"version": 2, "version": 3}
        // yields 3.
        0 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCancellationVoucherRequest(
      version = version ?: throw Util.missingProperty("version", "version", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCancellationVoucherRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    versionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
