/*
 * Converts the features JSON object to ApiProvider.Features and back. fromJson matches each key
 * against a fixed name table and keeps the value in a local. It builds the object only after the
 * closing brace, so an absent required key is reported at the end, while an explicit null is
 * reported as the key is read. Adapters for each field, nested types included, are taken from the
 * Moshi instance once, at construction.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ApiProvider.Features; unknown keys are skipped, a required field that is null or absent throws.
 */
internal class ApiProvider_FeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProvider.Features>() {
  /**
   * The position of each name is the index that selectName returns and that the when branches in
   * fromJson switch on. Inserting a name shifts all later indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("booking", "trip", "journey", "privacy", "referrals", "minimum_age_confirmation", "marketing", "promo_codes", "ticketing")

  private val bookingAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "booking")
  private val tripAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "trip")
  private val journeyAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "journey")
  private val privacyAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "privacy")
  private val referralsAdapter: JsonAdapter<ApiProvider.Features.Referrals?> = moshi.adapter(ApiProvider.Features.Referrals::class.java, emptySet(), "referrals")
  private val minimumAgeConfirmationAdapter: JsonAdapter<ApiProvider.Features.MinimumAgeConfirmation?> = moshi.adapter(ApiProvider.Features.MinimumAgeConfirmation::class.java, emptySet(), "minimumAgeConfirmation")
  /**
   * Looked up with the boxed Boolean type, unlike the other switches, so null is a value this
   * field can hold.
   */
  private val marketingAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "marketingEnabled")
  private val promoCodesAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "promoCodes")
  private val ticketingAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "ticketing")

  override fun toString(): String = "GeneratedJsonAdapter(ApiProvider.Features)"

  /**
   * Required switches start null so that absence can be detected. promoCodes and ticketing start
   * false so an absent key gives the constructor default. Example: {booking:true, trip:false,
   * journey:true, privacy:true} yields promoCodes false, ticketing false, marketingEnabled null
   * and no referrals.
   */
  override fun fromJson(reader: JsonReader): ApiProvider.Features {
    var booking: Boolean? = null
    var trip: Boolean? = null
    var journey: Boolean? = null
    var privacy: Boolean? = null
    var referrals: ApiProvider.Features.Referrals? = null
    var minimumAgeConfirmation: ApiProvider.Features.MinimumAgeConfirmation? = null
    var marketingEnabled: Boolean? = null
    var promoCodes = false
    var ticketing = false
    reader.beginObject()
    // A key that appears twice is read twice, and the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> booking = bookingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("booking", "booking", reader)
        1 -> trip = tripAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trip", "trip", reader)
        2 -> journey = journeyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journey", "journey", reader)
        3 -> privacy = privacyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacy", "privacy", reader)
        4 -> referrals = referralsAdapter.fromJson(reader)
        5 -> minimumAgeConfirmation = minimumAgeConfirmationAdapter.fromJson(reader)
        6 -> marketingEnabled = marketingAdapter.fromJson(reader)
        // promo_codes may be absent but not null: absence keeps false, while an explicit null
        // fails here.
        7 -> promoCodes = promoCodesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promoCodes", "promo_codes", reader)
        8 -> ticketing = ticketingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketing", "ticketing", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so the name must be skipped before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the four switches without defaults can be missing here. Each one throws
    // missingProperty, naming both the Kotlin property and the JSON key.
    return ApiProvider.Features(
      booking = booking ?: throw Util.missingProperty("booking", "booking", reader),
      trip = trip ?: throw Util.missingProperty("trip", "trip", reader),
      journey = journey ?: throw Util.missingProperty("journey", "journey", reader),
      privacy = privacy ?: throw Util.missingProperty("privacy", "privacy", reader),
      referrals = referrals,
      minimumAgeConfirmation = minimumAgeConfirmation,
      marketingEnabled = marketingEnabled,
      promoCodes = promoCodes,
      ticketing = ticketing,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiProvider.Features?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written in the table's order, defaulted ones too, so promo_codes and
    // ticketing appear even when false. Whether null values are emitted is left to the writer's
    // settings.
    writer.beginObject()
    writer.name("booking")
    bookingAdapter.toJson(writer, value_.booking)
    writer.name("trip")
    tripAdapter.toJson(writer, value_.trip)
    writer.name("journey")
    journeyAdapter.toJson(writer, value_.journey)
    writer.name("privacy")
    privacyAdapter.toJson(writer, value_.privacy)
    writer.name("referrals")
    referralsAdapter.toJson(writer, value_.referrals)
    writer.name("minimum_age_confirmation")
    minimumAgeConfirmationAdapter.toJson(writer, value_.minimumAgeConfirmation)
    writer.name("marketing")
    marketingAdapter.toJson(writer, value_.marketingEnabled)
    writer.name("promo_codes")
    promoCodesAdapter.toJson(writer, value_.promoCodes)
    writer.name("ticketing")
    ticketingAdapter.toJson(writer, value_.ticketing)
    writer.endObject()
  }
}
