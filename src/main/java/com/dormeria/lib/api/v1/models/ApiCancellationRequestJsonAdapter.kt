/*
 * Maps a cancellation request to and from JSON, where the Kotlin property
 * expectedCurrentVersionNumber travels under the key "version". Only the version is required;
 * requestType and consequenceId are optional strings. fromJson gathers values in locals while
 * scanning the keys and checks the version after the object ends. toJson writes the three keys in
 * the order of options.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiCancellationRequest; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiCancellationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCancellationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version", "request_type", "consequence_id")

  /**
   * Int::class.java is the primitive int, so the value must be a whole number that fits an int:
   * both 3 and the string "3" read as 3, while 3.5 fails inside the adapter.
   */
  private val expectedCurrentVersionNumberAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expectedCurrentVersionNumber")
  private val requestTypeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "requestType")
  private val consequenceIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "consequenceId")

  override fun toString(): String = "GeneratedJsonAdapter(ApiCancellationRequest)"

  override fun fromJson(reader: JsonReader): ApiCancellationRequest {
    var expectedCurrentVersionNumber: Int? = null
    var requestType: String? = null
    var consequenceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> expectedCurrentVersionNumber = expectedCurrentVersionNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expectedCurrentVersionNumber", "version", reader)
        // An explicit null and an absent key both leave requestType null, so the two cases cannot
        // be told apart after reading.
        1 -> requestType = requestTypeAdapter.fromJson(reader)
        2 -> consequenceId = consequenceIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiCancellationRequest(
      expectedCurrentVersionNumber = expectedCurrentVersionNumber ?: throw Util.missingProperty("expectedCurrentVersionNumber", "version", reader),
      requestType = requestType,
      consequenceId = consequenceId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCancellationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    expectedCurrentVersionNumberAdapter.toJson(writer, value_.expectedCurrentVersionNumber)
    writer.name("request_type")
    // A null requestType or consequenceId is written as a JSON null; whether the key then appears
    // depends on the writer's serializeNulls setting.
    requestTypeAdapter.toJson(writer, value_.requestType)
    writer.name("consequence_id")
    consequenceIdAdapter.toJson(writer, value_.consequenceId)
    writer.endObject()
  }
}
