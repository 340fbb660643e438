/*
 * Reads and writes ApiPassengerSelectionRequest as a JSON object with the keys type, options,
 * first_name and last_name. fromJson walks the keys in any order, keeps the last value when a key
 * repeats and skips unknown keys. It checks the required type and options only once the object has
 * ended. Each element of the options list goes to whatever adapter Moshi supplies for ApiOption.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiPassengerSelectionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPassengerSelectionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "options", "first_name",
      "last_name")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val optionsAdapter: JsonAdapter<List<ApiOption>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiOption::class.java), emptySet(),
      "options")

  /**
   * One nullable String adapter serves both first_name and last_name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  override fun fromJson(reader: JsonReader): ApiPassengerSelectionRequest {
    var type: String? = null
    var options: List<ApiOption>? = null
    var firstName: String? = null
    var lastName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // this.options is needed because the local list named options shadows the field.
      when (reader.selectName(this.options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        // A JSON null is accepted here and leaves the name null, just as an absent key does.
        2 -> firstName = stringAdapter.fromJson(reader)
        3 -> lastName = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPassengerSelectionRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader),
        firstName = firstName,
        lastName = lastName
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPassengerSelectionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.name("first_name")
    // With the writer's serializeNulls off, a null name makes JsonWriter drop the pending key, so
    // first_name is left out of the output.
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.endObject()
  }

  /**
   * Capacity 50 is the exact length: 21 characters for "GeneratedJsonAdapter(", 28 for the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ApiPassengerSelectionRequest").append(')')
  }
}
