/*
 * Converts ApiOfferedSolution to and from a JSON object through Moshi, handing each value to an
 * adapter fetched once in the constructor. fromJson reads keys in any order, matches each against
 * the options table by index, and stores values in nullable locals. It builds the object only
 * after endObject, so a missing required key is reported after the whole object has been read.
 * toJson writes all five keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiOfferedSolutionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOfferedSolution>() {
  /**
   * selectName returns each name's index here, 0 for "type" through 4 for "hops", and -1 for any
   * other key, so this order must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "bookable", "fare",
      "hops")
  /**
   * One adapter serves both type and id; the third argument only names the property in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "bookable")

  /**
   * Declared nullable, so a JSON null for fare is accepted, unlike the other four keys.
   */
  private val fareAdapter: JsonAdapter<ApiFareResponse?> =
      moshi.adapter(ApiFareResponse::class.java, emptySet(), "fare")

  private val hopListAdapter: JsonAdapter<List<ApiOfferedSolution.Hop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiOfferedSolution.Hop::class.java),
      emptySet(), "hops")

  override fun fromJson(reader: JsonReader): ApiOfferedSolution {
    var type: String? = null
    var id: String? = null
    var bookable: Boolean? = null
    var fare: ApiFareResponse? = null
    var hops: List<ApiOfferedSolution.Hop>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails at once with unexpectedNull, while an absent key is caught
          // later by missingProperty.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> {
          bookable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookable",
              "bookable", reader)
        }
        3 -> {
          fare = fareAdapter.fromJson(reader)
        }
        4 -> {
          hops = hopListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hops", "hops",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects included, so the reader is
          // positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","type":"t","bookable":true,"hops":[]} yields fare = null, while
    // dropping "hops" throws missingProperty.
    return ApiOfferedSolution(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        bookable = bookable ?: throw Util.missingProperty("bookable", "bookable", reader),
        fare = fare,
        hops = hops ?: throw Util.missingProperty("hops", "hops", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiOfferedSolution?) {
    if (value_ == null) {
      // A top-level null cannot be written here; only a nullSafe wrapper accepts it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("bookable")
    booleanAdapter.toJson(writer, value_.bookable)
    // The name is written even when fare is null; whether the key appears in the output then
    // depends on the writer's serializeNulls setting.
    writer.name("fare")
    fareAdapter.toJson(writer, value_.fare)
    writer.name("hops")
    hopListAdapter.toJson(writer, value_.hops)
    writer.endObject()
  }

  /**
   * The capacity is the exact length: 21 chars for "GeneratedJsonAdapter(", 18 for the class name
   * and 1 for ')', which makes 40.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiOfferedSolution").append(')') }
}
