/*
 * Converts ApiOption to and from a JSON object with the keys "slug" and "value". It uses a String
 * adapter for the slug and Moshi's untyped Any adapter for the value. Reading takes the keys in
 * any order, skips unknown keys and requires both keys to be present and non-null. Writing always
 * emits both keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiOptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiOption>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "value")

  private val slugAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * The Any adapter yields maps, lists, strings, booleans or numbers as Double, so "value": 3
   * reads back as 3.0.
   */
  private val valueAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

  override fun fromJson(reader: JsonReader): ApiOption {
    var slug: String? = null
    var value: Any? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> slug = slugAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
        1 -> value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after the whole object is consumed; for an empty object {} the
    // slug check throws first.
    return ApiOption(
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    slugAdapter.toJson(writer, value_.slug)
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiOption").append(')')
  }
}
