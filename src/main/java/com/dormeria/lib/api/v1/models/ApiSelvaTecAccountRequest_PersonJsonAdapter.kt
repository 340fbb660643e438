/*
 * Maps ApiSelvaTecAccountRequest.Person to a JSON object whose keys differ from the Kotlin names:
 * forename is firstName, surname is lastName, birth is dateOfBirth, and gender is unchanged.
 * fromJson gathers the four values in nullable locals and skips unknown keys. It builds the Person
 * only when all four are present and non-null. toJson writes them back in the order gender,
 * forename, surname, birth.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiSelvaTecAccountRequest_PersonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSelvaTecAccountRequest.Person>() {
  /**
   * The position of each key sets the index that selectName yields: gender 0, forename 1, surname
   * 2, birth 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gender",
      "forename", "surname", "birth")

  /**
   * Gender values go through whatever adapter the Moshi instance supplies for that type, looked up
   * when this adapter is built.
   */
  private val genderAdapter: JsonAdapter<ApiSelvaTecAccountRequest.Person.Gender> =
      moshi.adapter(ApiSelvaTecAccountRequest.Person.Gender::class.java, emptySet(), "gender")

  /**
   * One String adapter handles forename, surname and birth, so the birth date stays a plain string
   * with no format check here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ApiSelvaTecAccountRequest.Person").append(')') }

  override fun fromJson(reader: JsonReader): ApiSelvaTecAccountRequest.Person {
    var gender: ApiSelvaTecAccountRequest.Person.Gender? = null
    var firstName: String? = null
    var lastName: String? = null
    var dateOfBirth: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gender = genderAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("gender", "gender", reader)
        1 -> firstName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("firstName", "forename", reader)
        2 -> lastName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("lastName", "surname", reader)
        3 -> dateOfBirth = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("dateOfBirth", "birth", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Error messages pair the Kotlin name with the JSON key, so a missing birth reports both
    // dateOfBirth and birth.
    return ApiSelvaTecAccountRequest.Person(gender ?: throw Util.missingProperty("gender", "gender",
        reader), firstName ?: throw Util.missingProperty("firstName", "forename", reader),
        lastName ?: throw Util.missingProperty("lastName", "surname", reader), dateOfBirth ?:
        throw Util.missingProperty("dateOfBirth", "birth", reader))
  }

  override fun toJson(writer: JsonWriter, value: ApiSelvaTecAccountRequest.Person?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("gender")
    genderAdapter.toJson(writer, value.gender)

    writer.name("forename")
    stringAdapter.toJson(writer, value.firstName)

    writer.name("surname")
    stringAdapter.toJson(writer, value.lastName)

    writer.name("birth")
    stringAdapter.toJson(writer, value.dateOfBirth)

    writer.endObject()
  }
}
