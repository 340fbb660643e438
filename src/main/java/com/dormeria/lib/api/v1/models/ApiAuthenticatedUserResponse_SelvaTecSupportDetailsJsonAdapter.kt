/*
 * Converts ApiAuthenticatedUserResponse.SelvaTecSupportDetails to and from a JSON object with
 * three required string keys, reusing one String adapter for all of them. fromJson collects the
 * values in any order and ignores unknown keys. It builds the object only after endObject, failing
 * if any key is absent or null. toJson writes the three keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class ApiAuthenticatedUserResponse_SelvaTecSupportDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiAuthenticatedUserResponse.SelvaTecSupportDetails>() {
  /**
   * Index order 0, 1, 2 must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "subject", "body")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "email")

  override fun fromJson(reader: JsonReader): ApiAuthenticatedUserResponse.SelvaTecSupportDetails {
    reader.beginObject()
    var email: String? = null
    var subject: String? = null
    var body: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        1 -> {
          subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject", "subject",
              reader)
        }
        2 -> {
          body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name is skipped first because selectName consumed nothing when it returned -1.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"email":"a","body":"b"} reads both values, then throws missingProperty for subject
    // here.
    return ApiAuthenticatedUserResponse.SelvaTecSupportDetails(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader)
    )
  }

  /**
   * A null value is refused rather than written, so callers that need nullable output wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter,
      value: ApiAuthenticatedUserResponse.SelvaTecSupportDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("subject")
    stringAdapter.toJson(writer, value.subject)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.endObject()
  }

  /**
   * The capacity is only a starting size; the builder grows if the appended text is longer.
   */
  public override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("ApiAuthenticatedUserResponse.SelvaTecSupportDetails")
          .append(')') }
}
