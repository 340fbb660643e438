/*
 * Reads and writes ApiPhoneVerificationResponse.ClientChallenge as a JSON object with two required
 * string keys, id and challenge, using one Moshi string adapter for both. fromJson collects values
 * in nullable locals while it scans the keys, then checks that both are present after endObject.
 * toJson writes id, then challenge.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiPhoneVerificationResponse_ClientChallengeJsonAdapter(moshi: Moshi) :
  JsonAdapter<ApiPhoneVerificationResponse.ClientChallenge>() {
  /**
   * selectName returns 0 for id and 1 for challenge, matching the when branches in fromJson.
   */
  private val options = JsonReader.Options.of("id", "challenge")
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): ApiPhoneVerificationResponse.ClientChallenge {
    reader.beginObject()
    var id: String? = null
    var challenge: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unknown property: skip its name and value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id =
          idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "id",
            "id",
            reader,
          )
        // challenge shares the id adapter, and a null it yields is rejected at once with challenge
        // named in the error.
        1 -> challenge =
          idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "challenge",
            "challenge",
            reader,
          )
      }
    }
    reader.endObject()
    // Absence is checked in argument order, so an object missing both keys reports id.
    return ApiPhoneVerificationResponse.ClientChallenge(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      challenge = challenge ?: throw Util.missingProperty("challenge", "challenge", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPhoneVerificationResponse.ClientChallenge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("challenge")
    idAdapter.toJson(writer, value_.challenge)
    writer.endObject()
  }

  override fun toString(): String =
    "GeneratedJsonAdapter(ApiPhoneVerificationResponse.ClientChallenge)"
}
