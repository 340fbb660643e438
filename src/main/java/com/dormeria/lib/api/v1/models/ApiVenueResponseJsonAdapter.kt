/*
 * Reads and writes ApiVenueResponse as a JSON object with snake_case keys, passing each value to a
 * Moshi adapter for its type. fromJson holds each recognised key in a nullable local, accepts keys
 * in any order and skips unknown ones. It builds the response only after endObject, so a required
 * key that is absent is detected only once the whole object has been read. toJson writes every key
 * in the order of options.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DeprecatedCallableAddReplaceWith", "DEPRECATION", "UNCHECKED_CAST", "SpellCheckingInspection")
public class ApiVenueResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiVenueResponse>() {
  /**
   * Each key's position in this list is its branch number in fromJson's when, so adding, removing
   * or reordering a key requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "city", "county", "country",
      "formatted_street", "lat", "lng", "location_name", "postal_code", "product_id", "street_name",
      "street_number", "venue_type")

  /**
   * Used for every required String field; the callers turn a JSON null that reaches it into an
   * unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  /**
   * Same String type as stringAdapter but for the optional fields, whose JSON null is stored as
   * null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "locationName")

  private val venueTypeAdapter: JsonAdapter<ApiVenueResponse.VenueType> =
      moshi.adapter(ApiVenueResponse.VenueType::class.java, emptySet(), "venueType")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiVenueResponse").append(')') }

  override fun fromJson(reader: JsonReader): ApiVenueResponse {
    var id: String? = null
    var city: String? = null
    var county: String? = null
    var country: String? = null
    var formattedStreet: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var locationName: String? = null
    var postalCode: String? = null
    var productId: String? = null
    var streetName: String? = null
    var streetNumber: String? = null
    var venueType: ApiVenueResponse.VenueType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unlisted key without consuming
      // its name.
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value; an explicit null for a required key fails
        // here, while an absent key fails only after endObject.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> city = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("city", "city", reader)
        2 -> county = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("county", "county", reader)
        3 -> country = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("country", "country", reader)
        4 -> formattedStreet = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("formattedStreet", "formatted_street", reader)
        5 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        6 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
        // Optional: an absent key and a JSON null both leave locationName null.
        7 -> locationName = nullableStringAdapter.fromJson(reader)
        8 -> postalCode = nullableStringAdapter.fromJson(reader)
        9 -> productId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("productId", "product_id", reader)
        10 -> streetName = nullableStringAdapter.fromJson(reader)
        11 -> streetNumber = nullableStringAdapter.fromJson(reader)
        12 -> venueType = venueTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("venueType", "venue_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread; skipValue discards it even when it is a
          // nested object or array.
          reader.skipValue()
        }
      }
    }
    // endObject must come before construction so the reader is left past this object for any
    // enclosing adapter.
    reader.endObject()
    // Any required local still null here means its key never appeared; for example, an object
    // without product_id throws a missing-property error naming productId and product_id.
    return ApiVenueResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader),
        county = county ?: throw Util.missingProperty("county", "county", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        formattedStreet = formattedStreet ?: throw Util.missingProperty("formattedStreet",
            "formatted_street", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
        locationName = locationName,
        postalCode = postalCode,
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        streetName = streetName,
        streetNumber = streetNumber,
        venueType = venueType ?: throw Util.missingProperty("venueType", "venue_type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiVenueResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("county")
    stringAdapter.toJson(writer, value_.county)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("formatted_street")
    stringAdapter.toJson(writer, value_.formattedStreet)
    writer.name("lat")
    // lat and lng must be finite, because a non-lenient JsonWriter rejects NaN and infinity.
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.name("location_name")
    // A null locationName writes a JSON null, which the writer drops along with its key unless
    // serializeNulls is enabled.
    nullableStringAdapter.toJson(writer, value_.locationName)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("street_name")
    nullableStringAdapter.toJson(writer, value_.streetName)
    writer.name("street_number")
    nullableStringAdapter.toJson(writer, value_.streetNumber)
    writer.name("venue_type")
    venueTypeAdapter.toJson(writer, value_.venueType)
    writer.endObject()
  }
}
