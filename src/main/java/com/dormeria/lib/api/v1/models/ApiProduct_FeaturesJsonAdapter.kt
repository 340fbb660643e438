/*
 * Converts the nine boolean feature flags of ApiProduct.Features between a JSON object with
 * snake_case keys and the Kotlin object. A single Boolean adapter reads and writes every flag, and
 * options maps each accepted key to the index that fromJson branches on. Reading fills one
 * nullable local per flag, so any flag still unset when the object ends causes a failure. Writing
 * emits all nine keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class Features(
 *   @Json(name = "multiple_booking_solutions") val multipleBookingSolutions: Boolean,
 *   @Json(name = "serial_booking") val serialBooking: Boolean,
 *   @Json(name = "passenger_cancellation_statement") val passengerCancellationStatement: Boolean,
 *   @Json(name = "prebooking_ui_assistance") val prebookingUiAssistance: Boolean,
 *   @Json(name = "station_search") val stationSearch: Boolean,
 *   @Json(name = "update_passengers_after_booking") val updatePassengersAfterBooking: Boolean,
 *   @Json(name = "passenger_note_to_driver") val passengerNoteToDriver: Boolean,
 *   val venues: Boolean,
 *   @Json(name = "show_autonomous_onboarding") val showAutonomousOnboarding: Boolean,
 * )
 * ```
 */
class ApiProduct_FeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProduct.Features>() {

  /**
   * Positions here must match the when branches in fromJson. For example, "station_search" is at
   * index 4, so selectName returns 4 and branch 4 assigns stationSearch. Adding or reordering a
   * key means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "multiple_booking_solutions",
      "serial_booking",
      "passenger_cancellation_statement",
      "prebooking_ui_assistance",
      "station_search",
      "update_passengers_after_booking",
      "passenger_note_to_driver",
      "venues",
      "show_autonomous_onboarding")

  /**
   * One adapter serves all nine flags because they share the Boolean type. The last argument is
   * only the property name Moshi attaches to this lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java,
      emptySet(), "multipleBookingSolutions")

  /**
   * Produces "GeneratedJsonAdapter(ApiProduct.Features)". The capacity 41 is its exact length: a
   * 21-character prefix, the 19-character type name and the closing parenthesis.
   */
  override fun toString(): String {
    @Suppress("DEPRECATION")
    return buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiProduct.Features").append(')')
    }
  }

  /**
   * Keys may arrive in any order, and a repeated key keeps its last value. For every flag, both an
   * explicit null and a missing key end in an exception rather than defaulting to false.
   */
  override fun fromJson(reader: JsonReader): ApiProduct.Features {
    // Null here means the key has not been seen yet, which lets the final check tell an absent key
    // apart from a false value.
    var multipleBookingSolutions: Boolean? = null
    var serialBooking: Boolean? = null
    var passengerCancellationStatement: Boolean? = null
    var prebookingUiAssistance: Boolean? = null
    var stationSearch: Boolean? = null
    var updatePassengersAfterBooking: Boolean? = null
    var passengerNoteToDriver: Boolean? = null
    var venues: Boolean? = null
    var showAutonomousOnboarding: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected at once, and the error names both the Kotlin property and the
        // JSON key.
        0 -> multipleBookingSolutions = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("multipleBookingSolutions",
                "multiple_booking_solutions", reader)
        1 -> serialBooking = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("serialBooking", "serial_booking", reader)
        2 -> passengerCancellationStatement = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("passengerCancellationStatement",
                "passenger_cancellation_statement", reader)
        3 -> prebookingUiAssistance = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("prebookingUiAssistance",
                "prebooking_ui_assistance", reader)
        4 -> stationSearch = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("stationSearch", "station_search", reader)
        5 -> updatePassengersAfterBooking = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("updatePassengersAfterBooking",
                "update_passengers_after_booking", reader)
        6 -> passengerNoteToDriver = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("passengerNoteToDriver",
                "passenger_note_to_driver", reader)
        7 -> venues = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("venues", "venues", reader)
        8 -> showAutonomousOnboarding = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("showAutonomousOnboarding",
                "show_autonomous_onboarding", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so unknown
          // keys of any shape are tolerated.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required-key checks, so an absent flag is reported only
    // after every key has been consumed.
    reader.endObject()
    // A flag that is still null was never present. The first one in constructor order throws, so
    // an object lacking both serial_booking and venues reports serial_booking.
    return ApiProduct.Features(
        multipleBookingSolutions = multipleBookingSolutions ?: throw Util.missingProperty(
            "multipleBookingSolutions", "multiple_booking_solutions", reader),
        serialBooking = serialBooking ?: throw Util.missingProperty("serialBooking",
            "serial_booking", reader),
        passengerCancellationStatement = passengerCancellationStatement ?:
            throw Util.missingProperty("passengerCancellationStatement",
                "passenger_cancellation_statement", reader),
        prebookingUiAssistance = prebookingUiAssistance ?: throw Util.missingProperty(
            "prebookingUiAssistance", "prebooking_ui_assistance", reader),
        stationSearch = stationSearch ?: throw Util.missingProperty("stationSearch",
            "station_search", reader),
        updatePassengersAfterBooking = updatePassengersAfterBooking ?: throw Util.missingProperty(
            "updatePassengersAfterBooking", "update_passengers_after_booking", reader),
        passengerNoteToDriver = passengerNoteToDriver ?: throw Util.missingProperty(
            "passengerNoteToDriver", "passenger_note_to_driver", reader),
        venues = venues ?: throw Util.missingProperty("venues", "venues", reader),
        showAutonomousOnboarding = showAutonomousOnboarding ?: throw Util.missingProperty(
            "showAutonomousOnboarding", "show_autonomous_onboarding", reader)
    )
  }

  /**
   * Refuses null instead of writing JSON null. Callers that need nulls must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ApiProduct.Features?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written every time, in the same order as options, so fromJson will find
    // each required key in this output.
    writer.beginObject()
    writer.name("multiple_booking_solutions")
    booleanAdapter.toJson(writer, value.multipleBookingSolutions)
    writer.name("serial_booking")
    booleanAdapter.toJson(writer, value.serialBooking)
    writer.name("passenger_cancellation_statement")
    booleanAdapter.toJson(writer, value.passengerCancellationStatement)
    writer.name("prebooking_ui_assistance")
    booleanAdapter.toJson(writer, value.prebookingUiAssistance)
    writer.name("station_search")
    booleanAdapter.toJson(writer, value.stationSearch)
    writer.name("update_passengers_after_booking")
    booleanAdapter.toJson(writer, value.updatePassengersAfterBooking)
    writer.name("passenger_note_to_driver")
    booleanAdapter.toJson(writer, value.passengerNoteToDriver)
    writer.name("venues")
    booleanAdapter.toJson(writer, value.venues)
    writer.name("show_autonomous_onboarding")
    booleanAdapter.toJson(writer, value.showAutonomousOnboarding)
    writer.endObject()
  }
}
