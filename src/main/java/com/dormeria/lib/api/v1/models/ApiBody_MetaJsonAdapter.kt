/*
 * Converts ApiBody.Meta to and from JSON, mapping the Kotlin property lastPage to the JSON key
 * "last_page". fromJson requires both page and last_page: an explicit JSON null fails when read
 * and a missing key fails after the object ends, with errors naming both the property and the JSON
 * key; unknown keys are skipped.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class ApiBody_MetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiBody.Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("page", "last_page")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "page")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
      emptySet(), "lastPage")

  /**
   * Capacity 34 is the length of "GeneratedJsonAdapter(ApiBody.Meta)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiBody.Meta").append(')')
      }

  override fun fromJson(reader: JsonReader): ApiBody.Meta {
    var page: Int? = null
    var lastPage: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
        }
        1 -> {
            // The first name is the Kotlin property and the second the JSON key; they differ only
            // for this field.
            lastPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPage",
                "last_page", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiBody.Meta(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        lastPage = lastPage ?: throw Util.missingProperty("lastPage", "last_page", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiBody.Meta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    // Written as "last_page" so the output reads back through the same options table.
    writer.name("last_page")
    booleanAdapter.toJson(writer, value_.lastPage)
    writer.endObject()
  }
}
