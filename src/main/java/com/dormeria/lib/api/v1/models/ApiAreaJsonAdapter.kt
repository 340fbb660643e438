/*
 * Converts ApiArea to and from a JSON object with the keys type and coordinates. The coordinates
 * adapter is requested for List nested four deep with boxed Double elements, which matches the
 * property type. fromJson accepts the keys in any order and skips unknown ones, and it throws if
 * either field is null or absent. toJson writes both keys in that order and rejects a null
 * ApiArea.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiAreaJsonAdapter(moshi: Moshi) : JsonAdapter<ApiArea>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Double::class.javaObjectType is java.lang.Double because list elements are boxed; the
   * primitive double class would not describe List<Double>.
   */
  private val coordinatesAdapter: JsonAdapter<List<List<List<List<Double>>>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType)))),
      emptySet(), "coordinates")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ApiArea").append(')') }

  public override fun fromJson(reader: JsonReader): ApiArea {
    reader.beginObject()
    var type: String? = null
    var coordinates: List<List<List<List<Double>>>>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for either field throws here, before the missing-property check below
        // is reached.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> coordinates = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
            "coordinates", reader)
        else -> Unit
      }
    }
    reader.endObject()
    // For {"type":"x"} the loop ends with coordinates still null, so missingProperty throws for
    // coordinates here.
    return ApiArea(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiArea?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("coordinates")
    coordinatesAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }
}
