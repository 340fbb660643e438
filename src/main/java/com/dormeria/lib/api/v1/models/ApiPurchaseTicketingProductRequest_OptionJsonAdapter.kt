/*
 * Converts an Option to and from a JSON object: fromJson gathers "slug" and "value" in any order
 * and builds the Option after the object closes, and toJson writes them back under the same names.
 * Both are required and non-null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPurchaseTicketingProductRequest_OptionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPurchaseTicketingProductRequest.Option>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "value")

  private val slugAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * Typed as Any, so value may be any shape Moshi's adapter for Any handles.
   */
  private val value_Adapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
      "value")

  override fun fromJson(reader: JsonReader): ApiPurchaseTicketingProductRequest.Option {
    var slug: String? = null
    var value_: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; selectName leaves an unmatched name unread,
      // so the -1 branch skips the name and then its value.
      when (reader.selectName(options)) {
        0 -> slug = slugAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        1 -> value_ = value_Adapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPurchaseTicketingProductRequest.Option(
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiPurchaseTicketingProductRequest.Option?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    slugAdapter.toJson(writer, value.slug)
    writer.name("value")
    value_Adapter.toJson(writer, value.value)
    writer.endObject()
  }

  /**
   * Capacity 63 is the exact length: 21 prefix characters, 41 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(63) {
    append("GeneratedJsonAdapter(").append("ApiPurchaseTicketingProductRequest.Option").append(')')
  }
}
