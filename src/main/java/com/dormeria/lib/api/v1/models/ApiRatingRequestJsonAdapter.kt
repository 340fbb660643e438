/*
 * Converts an ApiRatingRequest to and from a JSON object of nine keys. fromJson stores each
 * recognised key in a nullable local, in whatever order the keys arrive. After endObject it
 * requires only ride_version and passes the rest through as read. toJson writes all nine names in
 * a fixed order. Three adapters are shared: primitive int for the version, boxed Integer for all
 * ratings, and String for the comment.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRatingRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiRatingRequest>() {
  /**
   * The order sets the indexes 0 to 8 that the when below relies on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "ride_version",
      "ride_rating",
      "waiting_time_rating",
      "punctuality_rating",
      "driver_rating",
      "vehicle_rating",
      "service_rating",
      "vehicle_cleanliness_rating",
      "comment",
  )

  private val rideVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rideVersion")

  /**
   * Boxed Integer, unlike the primitive version adapter, lets a JSON null through as null, so any
   * rating may be null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(),
      "rideRating")

  private val commentAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "comment")

  override fun fromJson(reader: JsonReader): ApiRatingRequest {
    var rideVersion: Int? = null
    var rideRating: Int? = null
    var waitingTimeRating: Int? = null
    var punctualityRating: Int? = null
    var driverRating: Int? = null
    var vehicleRating: Int? = null
    var serviceRating: Int? = null
    var vehicleCleanlinessRating: Int? = null
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value; for example, ride_rating 2 then 4 yields 4.
      when (reader.selectName(options)) {
        0 -> rideVersion = rideVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideVersion",
            "ride_version", reader)
        1 -> rideRating = integerAdapter.fromJson(reader)
        2 -> waitingTimeRating = integerAdapter.fromJson(reader)
        3 -> punctualityRating = integerAdapter.fromJson(reader)
        4 -> driverRating = integerAdapter.fromJson(reader)
        5 -> vehicleRating = integerAdapter.fromJson(reader)
        6 -> serviceRating = integerAdapter.fromJson(reader)
        7 -> vehicleCleanlinessRating = integerAdapter.fromJson(reader)
        8 -> comment = commentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Omitted ratings or comment stay null; only a missing ride_version raises missingProperty.
    return ApiRatingRequest(
        rideVersion = rideVersion ?: throw Util.missingProperty("rideVersion", "ride_version", reader),
        rideRating = rideRating,
        waitingTimeRating = waitingTimeRating,
        punctualityRating = punctualityRating,
        driverRating = driverRating,
        vehicleRating = vehicleRating,
        serviceRating = serviceRating,
        vehicleCleanlinessRating = vehicleCleanlinessRating,
        comment = comment
    )
  }

  /**
   * Throws on a null request; wrap the adapter in nullSafe() to write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value: ApiRatingRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ride_version")
    rideVersionAdapter.toJson(writer, value.rideVersion)
    // Every rating name is written even when its value is null, leaving null output to the
    // writer's settings.
    writer.name("ride_rating")
    integerAdapter.toJson(writer, value.rideRating)
    writer.name("waiting_time_rating")
    integerAdapter.toJson(writer, value.waitingTimeRating)
    writer.name("punctuality_rating")
    integerAdapter.toJson(writer, value.punctualityRating)
    writer.name("driver_rating")
    integerAdapter.toJson(writer, value.driverRating)
    writer.name("vehicle_rating")
    integerAdapter.toJson(writer, value.vehicleRating)
    writer.name("service_rating")
    integerAdapter.toJson(writer, value.serviceRating)
    writer.name("vehicle_cleanliness_rating")
    integerAdapter.toJson(writer, value.vehicleCleanlinessRating)
    writer.name("comment")
    commentAdapter.toJson(writer, value.comment)
    writer.endObject()
  }

  /**
   * 38 = 21 prefix characters + 16 for ApiRatingRequest + 1 parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("ApiRatingRequest").append(')')
  }
}
