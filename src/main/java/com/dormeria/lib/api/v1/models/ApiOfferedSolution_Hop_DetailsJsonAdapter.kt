/*
 * Converts ApiOfferedSolution.Hop.Details to and from a JSON object whose three keys are all
 * optional and nullable. No key is required, so fromJson never throws for a missing or null value;
 * unknown keys are skipped. toJson writes every key in a fixed order, and one nullable String
 * adapter serves both direction and name.
 */
package com.dormeria.lib.api.v1.models

import enums.TransportType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ATTENTION: This is a generated file. Do not make changes there.
 */
class ApiOfferedSolution_Hop_DetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiOfferedSolution.Hop.Details>() {
  /**
   * Index 0 is direction, 1 is name and 2 is transport_type, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("direction", "name",
      "transport_type")
  /**
   * Nullable type, so JSON null is passed through for direction and name.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "direction")

  /**
   * "transportType" is the property name; the JSON key is transport_type.
   */
  private val transportTypeAdapter: JsonAdapter<TransportType?> =
      moshi.adapter(TransportType::class.java, emptySet(), "transportType")

  override fun fromJson(reader: JsonReader): ApiOfferedSolution.Hop.Details {
    var direction: String? = null
    var name: String? = null
    var transportType: TransportType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          direction = stringAdapter.fromJson(reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
        }
        2 -> {
          transportType = transportTypeAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields Details with all three fields null.
    return ApiOfferedSolution.Hop.Details(
        direction = direction,
        name = name,
        transportType = transportType
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiOfferedSolution.Hop.Details?) {
    if (value_ == null) {
      // Even though every field is optional, the Details value itself must be non-null unless the
      // adapter is wrapped with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("direction")
    stringAdapter.toJson(writer, value_.direction)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("transport_type")
    transportTypeAdapter.toJson(writer, value_.transportType)
    writer.endObject()
  }

  /**
   * 21 + 30 characters for "ApiOfferedSolution.Hop.Details" + 1 gives 52.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ApiOfferedSolution.Hop.Details").append(')') }
}
