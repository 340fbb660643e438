/*
 * Converts ApiOfferedSolution.Hop to and from a JSON object with snake_case keys. Transport mode,
 * both locations and duration are required. Track, vehicle and details may be null or absent.
 * fromJson gathers values in nullable locals while it scans the keys, then builds the Hop after
 * endObject, checking the required ones at that point. toJson writes all seven keys in a fixed
 * order. One location adapter handles both endpoints.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ATTENTION: This is a generated file. Do not make changes there.
 */
class ApiOfferedSolution_HopJsonAdapter(moshi: Moshi) : JsonAdapter<ApiOfferedSolution.Hop>() {
  /**
   * Branch indexes follow this order: 0 is transport_mode and 6 is details, so reordering here
   * means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transport_mode", "from", "to",
      "track", "duration", "vehicle", "details")
  /**
   * "transportMode" is the Kotlin property name, used only in error messages; the JSON key is
   * transport_mode.
   */
  private val transportModeAdapter: JsonAdapter<ApiOfferedSolution.Hop.TransportMode> =
      moshi.adapter(ApiOfferedSolution.Hop.TransportMode::class.java, emptySet(), "transportMode")

  /**
   * Shared by from and to; the "from" label affects only error messages.
   */
  private val locationAdapter: JsonAdapter<ApiLocation> =
      moshi.adapter(ApiLocation::class.java, emptySet(), "from")

  private val trackAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "track")

  private val durationAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "duration")

  private val vehicleAdapter: JsonAdapter<ApiVehicle?> =
      moshi.adapter(ApiVehicle::class.java, emptySet(), "vehicle")

  private val detailsAdapter: JsonAdapter<ApiOfferedSolution.Hop.Details?> =
      moshi.adapter(ApiOfferedSolution.Hop.Details::class.java, emptySet(), "details")

  override fun fromJson(reader: JsonReader): ApiOfferedSolution.Hop {
    var transportMode: ApiOfferedSolution.Hop.TransportMode? = null
    var from: ApiLocation? = null
    var to: ApiLocation? = null
    var track: String? = null
    var duration: Int? = null
    var vehicle: ApiVehicle? = null
    var details: ApiOfferedSolution.Hop.Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // unexpectedNull gets both the property name and the JSON key, so the error can name
          // each.
          transportMode = transportModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "transportMode", "transport_mode", reader)
        }
        1 -> {
          from = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
              reader)
        }
        2 -> {
          to = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
        }
        3 -> {
          // A JSON null and an absent key both leave track null, so neither is an error.
          track = trackAdapter.fromJson(reader)
        }
        4 -> {
          duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        5 -> {
          // vehicle and details follow the same optional rule as track.
          vehicle = vehicleAdapter.fromJson(reader)
        }
        6 -> {
          details = detailsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed whole, so unrecognised keys on a hop do not cause a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a hop with transport_mode, from, to and duration 12 gives track, vehicle and
    // details as null, while leaving out duration throws missingProperty.
    return ApiOfferedSolution.Hop(
        transportMode = transportMode ?: throw Util.missingProperty("transportMode",
            "transport_mode", reader),
        from = from ?: throw Util.missingProperty("from", "from", reader),
        to = to ?: throw Util.missingProperty("to", "to", reader),
        track = track,
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        vehicle = vehicle,
        details = details
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiOfferedSolution.Hop?) {
    if (value_ == null) {
      // As with the parent adapter, a nullable hop must be written through nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transport_mode")
    transportModeAdapter.toJson(writer, value_.transportMode)
    writer.name("from")
    locationAdapter.toJson(writer, value_.from)
    writer.name("to")
    locationAdapter.toJson(writer, value_.to)
    // Nullable fields are still named, so their presence in the output follows the writer's
    // serializeNulls setting.
    writer.name("track")
    trackAdapter.toJson(writer, value_.track)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("vehicle")
    vehicleAdapter.toJson(writer, value_.vehicle)
    writer.name("details")
    detailsAdapter.toJson(writer, value_.details)
    writer.endObject()
  }

  /**
   * 21 + 22 characters for "ApiOfferedSolution.Hop" + 1 gives 44.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiOfferedSolution.Hop").append(')') }
}
