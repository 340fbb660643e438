/*
 * Converts between JSON objects with snake_case keys and ApiSignUpRequest values, using Moshi
 * sub-adapters looked up once at construction and shared by both directions. fromJson reads keys
 * in any order into nullable locals and checks the required values only after the object is
 * closed. toJson writes all six keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter (not inteded to be used manually).
 */
public  class ApiSignUpRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSignUpRequest>() {
  /**
   * Each name's position here is the number matched in the when branches of fromJson, so
   * reordering or inserting a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name", "terms_accepted",
      "minimum_age_confirmed", "email", "version")

  /**
   * Serves both first_name and last_name, since both are non-null Strings.
   */
  private val firstNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val termsAcceptedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "termsAccepted")

  /**
   * Uses the boxed Boolean type, so JSON null is accepted here, unlike the primitive adapter used
   * for terms_accepted.
   */
  private val minimumAgeConfirmedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "minimumAgeConfirmed")

  private val emailAdapter: JsonAdapter<ApiEmail> = moshi.adapter(ApiEmail::class.java,
      emptySet(), "email")

  private val versionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "version")

  override fun fromJson(reader: JsonReader): ApiSignUpRequest {
    // A null local means the key has not been read yet; a repeated key overwrites the earlier
    // value, so the last occurrence wins.
    var firstName: String? = null
    var lastName: String? = null
    var termsAccepted: Boolean? = null
    var minimumAgeConfirmed: Boolean? = null
    var email: ApiEmail? = null
    var version: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here at once, while an absent key is
          // only caught after the loop.
          firstName = firstNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
              "first_name", reader)
        }
        1 -> {
          lastName = firstNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
              "last_name", reader)
        }
        2 -> {
          termsAccepted = termsAcceptedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsAccepted",
              "terms_accepted", reader)
        }
        3 -> {
          // Optional: an explicit null and an absent key both leave this null in the result.
          minimumAgeConfirmed = minimumAgeConfirmedAdapter.fromJson(reader)
        }
        4 -> {
          email = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        5 -> {
          version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input lacking "version" passes the loop but throws missingProperty here, after
    // endObject.
    return ApiSignUpRequest(
        firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
        termsAccepted = termsAccepted ?: throw Util.missingProperty("termsAccepted",
            "terms_accepted", reader),
        minimumAgeConfirmed = minimumAgeConfirmed,
        email = email ?: throw Util.missingProperty("email", "email", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  /**
   * The parameter is nullable only to match JsonAdapter; a null value throws, so callers writing
   * nullable values must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ApiSignUpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first_name")
    firstNameAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    firstNameAdapter.toJson(writer, value_.lastName)
    writer.name("terms_accepted")
    termsAcceptedAdapter.toJson(writer, value_.termsAccepted)
    writer.name("minimum_age_confirmed")
    minimumAgeConfirmedAdapter.toJson(writer, value_.minimumAgeConfirmed)
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.name("version")
    versionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact result length: 21 for the prefix, 16 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiSignUpRequest").append(')') }
}
