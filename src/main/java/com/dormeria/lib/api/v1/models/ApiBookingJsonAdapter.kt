/*
 * Converts ApiBooking to and from a JSON object with the single key verification_code. fromJson
 * reads every name, keeps only that key and then builds the booking, so key order and extra keys
 * don't matter. toJson always writes the key.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiBooking; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiBookingJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBooking>() {
  /**
   * selectName returns 0 for the one listed name and -1 for any other, and the when in fromJson
   * relies on this.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("verification_code")

  private val verificationCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "verificationCode")

  override fun toString(): String = "GeneratedJsonAdapter(ApiBooking)"

  override fun fromJson(reader: JsonReader): ApiBooking {
    var verificationCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value. An explicit null throws here, naming both
        // the property and the JSON key.
        0 -> verificationCode = verificationCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verificationCode", "verification_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiBooking(
      verificationCode = verificationCode ?: throw Util.missingProperty("verificationCode", "verification_code", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiBooking?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verification_code")
    verificationCodeAdapter.toJson(writer, value_.verificationCode)
    writer.endObject()
  }
}
