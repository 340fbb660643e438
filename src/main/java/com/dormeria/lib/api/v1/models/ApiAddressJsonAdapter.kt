/*
 * Reads and writes ApiAddress as a JSON object with seven required string keys. Writing emits
 * every field in a fixed order through one shared String adapter. Reading collects values into
 * nullable locals, so it can tell the two failures apart. An explicit null fails at once, while an
 * absent key fails only after the whole object has been read. Unknown keys are skipped, and a
 * repeated key keeps its last value.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiAddressJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAddress>() {
  /**
   * The position in this list is the index that selectName returns: 0 for locationName through 6
   * for country.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locationName", "streetName",
      "streetNumber", "postalCode", "city", "county", "country")

  /**
   * A non-null String type, so an explicit JSON null comes back as null and is rejected below
   * rather than stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "locationName")

  @Suppress("NullableProblems")
  public override fun toJson(writer: JsonWriter, value_: ApiAddress?) {
    // A null root value is not allowed here; callers needing null must wrap the adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locationName")
    stringAdapter.toJson(writer, value_.locationName)
    writer.name("streetName")
    stringAdapter.toJson(writer, value_.streetName)
    writer.name("streetNumber")
    stringAdapter.toJson(writer, value_.streetNumber)
    writer.name("postalCode")
    stringAdapter.toJson(writer, value_.postalCode)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("county")
    stringAdapter.toJson(writer, value_.county)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ApiAddress {
    // These locals stay null until their key is seen, which is how a missing property is detected
    // after the loop.
    var locationName: String? = null
    var streetName: String? = null
    var streetNumber: String? = null
    var postalCode: String? = null
    var city: String? = null
    var county: String? = null
    var country: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // For example, {"locationName": null} throws unexpectedNull here, before the rest of the
          // object is read.
          locationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationName",
              "locationName", reader)
        }
        1 -> {
          streetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streetName",
              "streetName", reader)
        }
        2 -> {
          streetNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streetNumber",
              "streetNumber", reader)
        }
        3 -> {
          postalCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postalCode",
              "postalCode", reader)
        }
        4 -> {
          city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
        }
        5 -> {
          county = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("county", "county",
              reader)
        }
        6 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
              "country", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so an object lacking both city and country reports city as the
    // missing property.
    return ApiAddress(
        locationName = locationName ?: throw Util.missingProperty("locationName", "locationName", reader),
        streetName = streetName ?: throw Util.missingProperty("streetName", "streetName", reader),
        streetNumber = streetNumber ?: throw Util.missingProperty("streetNumber", "streetNumber", reader),
        postalCode = postalCode ?: throw Util.missingProperty("postalCode", "postalCode", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader),
        county = county ?: throw Util.missingProperty("county", "county", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader)
    )
  }

  /**
   * 32 is the exact length of GeneratedJsonAdapter(ApiAddress).
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiAddress").append(')')
  }
}
