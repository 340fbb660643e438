/*
 * Reads and writes ApiStationResponse as a JSON object with snake_case keys through Moshi
 * sub-adapters fetched once at construction. fromJson collects the fifteen keys in any order into
 * nullable locals and skips unknown keys. After the object is closed, it requires id, lat, lng,
 * location_name and visible_on_map, and leaves the other fields null when they are absent. toJson
 * writes all fifteen keys in a fixed order. Fields of the same type share one adapter instance.
 */
package com.dormeria.lib.api.v1.models

import enums.TransportType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter (not inteded to be used manually).
 */
public  class ApiStationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiStationResponse>() {
  /**
   * The index of each name is its branch number in fromJson (for example, "street_name" is 4), so
   * changing this order means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lat", "lng", "location_name", "street_name",
      "street_number", "postal_code", "city", "county", "country", "description", "avatar",
      "transport_station_types", "transport_connections_url", "visible_on_map")

  /**
   * Non-null String adapter, reused for both id and location_name.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Primitive double adapter shared by lat and lng; a JSON null for either throws instead of
   * yielding a default.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "lat")

  /**
   * Nullable String adapter shared by the street name, street number, postal code, city, county,
   * country, description and schedule URL fields, all of which may be null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "streetName")

  private val avatarAdapter: JsonAdapter<ApiAvatar?> = moshi.adapter(ApiAvatar::class.java,
      emptySet(), "avatar")

  /**
   * Builds the List<TransportType> type at runtime, since a plain Class object cannot carry the
   * element type.
   */
  private val listAdapter: JsonAdapter<List<TransportType>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TransportType::class.java), emptySet(),
      "publicTransportTypes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "visibleOnMap")

  /**
   * Locals start null to mean "not seen"; a duplicate key overwrites the earlier value, so the
   * last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): ApiStationResponse {
    var id: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var locationName: String? = null
    var streetName: String? = null
    var streetNumber: String? = null
    var postalCode: String? = null
    var city: String? = null
    var county: String? = null
    var country: String? = null
    var description: String? = null
    var avatar: ApiAvatar? = null
    var publicTransportTypes: List<TransportType>? = null
    var publicTransportScheduleUrl: String? = null
    var visibleOnMap: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        }
        2 -> {
          lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
        }
        3 -> {
          locationName = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationName",
              "location_name", reader)
        }
        4 -> {
          // Optional fields take whatever the adapter returns, so a JSON null and an absent key
          // both end up as null.
          streetName = stringAdapter.fromJson(reader)
        }
        5 -> {
          streetNumber = stringAdapter.fromJson(reader)
        }
        6 -> {
          postalCode = stringAdapter.fromJson(reader)
        }
        7 -> {
          city = stringAdapter.fromJson(reader)
        }
        8 -> {
          county = stringAdapter.fromJson(reader)
        }
        9 -> {
          country = stringAdapter.fromJson(reader)
        }
        10 -> {
          description = stringAdapter.fromJson(reader)
        }
        11 -> {
          avatar = avatarAdapter.fromJson(reader)
        }
        12 -> {
          publicTransportTypes = listAdapter.fromJson(reader)
        }
        13 -> {
          publicTransportScheduleUrl = stringAdapter.fromJson(reader)
        }
        14 -> {
          visibleOnMap = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibleOnMap",
              "visible_on_map", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName followed by skipValue consumes
          // the whole pair, including a nested value, and keeps the reader aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required-field checks run here, after endObject; for example, an object with no "lat"
    // throws missingProperty for lat even if every other key parsed.
    return ApiStationResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
        locationName = locationName ?: throw Util.missingProperty("locationName", "location_name",
            reader),
        streetName = streetName,
        streetNumber = streetNumber,
        postalCode = postalCode,
        city = city,
        county = county,
        country = country,
        description = description,
        avatar = avatar,
        publicTransportTypes = publicTransportTypes,
        publicTransportScheduleUrl = publicTransportScheduleUrl,
        visibleOnMap = visibleOnMap ?: throw Util.missingProperty("visibleOnMap", "visible_on_map",
            reader)
    )
  }

  /**
   * A null value throws, so callers writing nullable stations must wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ApiStationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value_.lng)
    writer.name("location_name")
    idAdapter.toJson(writer, value_.locationName)
    writer.name("street_name")
    // Null optional fields are still passed along with their key; whether null pairs appear in the
    // output depends on the writer's null-serialization setting.
    stringAdapter.toJson(writer, value_.streetName)
    writer.name("street_number")
    stringAdapter.toJson(writer, value_.streetNumber)
    writer.name("postal_code")
    stringAdapter.toJson(writer, value_.postalCode)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("county")
    stringAdapter.toJson(writer, value_.county)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("avatar")
    avatarAdapter.toJson(writer, value_.avatar)
    writer.name("transport_station_types")
    listAdapter.toJson(writer, value_.publicTransportTypes)
    writer.name("transport_connections_url")
    stringAdapter.toJson(writer, value_.publicTransportScheduleUrl)
    writer.name("visible_on_map")
    booleanAdapter.toJson(writer, value_.visibleOnMap)
    writer.endObject()
  }

  /**
   * Capacity 40 matches the result length: 21 prefix characters, 18 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiStationResponse").append(')') }
}
