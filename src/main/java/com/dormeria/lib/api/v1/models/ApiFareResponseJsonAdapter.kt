/*
 * Converts a fare quote between JSON and ApiFareResponse, with one Moshi adapter per field,
 * including an enum adapter for the booking price type and two separate ApiMoney adapters for the
 * booking and final prices. fromJson accepts the keys in any order, skips unknown ones and fills
 * locals that are checked once the object ends. Five of the six fields are required and non-null,
 * while final_price may be absent or null and is passed on as null. toJson always writes all six
 * keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiFareResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiFareResponse>() {
  /**
   * The index of each name must match its branch in fromJson; for example, final_price is 4, the
   * only branch without a null check.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "booking_price",
      "booking_price_type", "final_price", "show_custom_message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "version")

  private val bookingPriceAdapter: JsonAdapter<ApiMoney> = moshi.adapter(ApiMoney::class.java,
      emptySet(), "bookingPrice")

  /**
   * This adapter yields ApiFareResponse.BookingPriceType constants; it decides which JSON strings
   * map to which constant.
   */
  private val bookingPriceTypeAdapter: JsonAdapter<ApiFareResponse.BookingPriceType> =
      moshi.adapter(ApiFareResponse.BookingPriceType::class.java, emptySet(), "bookingPriceType")

  /**
   * This is a separate ApiMoney adapter from bookingPriceAdapter, and it is used only for the
   * optional final_price.
   */
  private val finalPriceAdapter: JsonAdapter<ApiMoney> = moshi.adapter(ApiMoney::class.java,
      emptySet(), "finalPrice")

  private val showCustomMessageAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "showCustomMessage")

  public override fun fromJson(reader: JsonReader): ApiFareResponse {
    reader.beginObject()
    var id: String? = null
    var version: Int? = null
    var bookingPrice: ApiMoney? = null
    var bookingPriceType: ApiFareResponse.BookingPriceType? = null
    var finalPrice: ApiMoney? = null
    var showCustomMessage: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)
        2 -> bookingPrice = bookingPriceAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bookingPrice", "booking_price", reader)
        3 -> bookingPriceType = bookingPriceTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bookingPriceType", "booking_price_type", reader)
        // No null check here, so "final_price": null is accepted and leaves finalPrice null; a
        // duplicate key still overwrites the earlier value.
        4 -> finalPrice = finalPriceAdapter.fromJson(reader)
        5 -> showCustomMessage = showCustomMessageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("showCustomMessage", "show_custom_message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the unknown name and its value keeps the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with every key except final_price builds a fare whose finalPrice is null,
    // but dropping version throws missingProperty naming version.
    return ApiFareResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        bookingPrice = bookingPrice ?: throw Util.missingProperty("bookingPrice", "booking_price",
            reader),
        bookingPriceType = bookingPriceType ?: throw Util.missingProperty("bookingPriceType",
            "booking_price_type", reader),
        finalPrice = finalPrice,
        showCustomMessage = showCustomMessage ?: throw Util.missingProperty("showCustomMessage",
            "show_custom_message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiFareResponse?): Unit {
    // Null must be handled by a nullSafe() wrapper; here it throws.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("booking_price")
    bookingPriceAdapter.toJson(writer, value.bookingPrice)
    writer.name("booking_price_type")
    bookingPriceTypeAdapter.toJson(writer, value.bookingPriceType)
    // The final_price name is written even when value.finalPrice is null, and finalPriceAdapter
    // decides what follows it.
    writer.name("final_price")
    finalPriceAdapter.toJson(writer, value.finalPrice)
    writer.name("show_custom_message")
    showCustomMessageAdapter.toJson(writer, value.showCustomMessage)
    writer.endObject()
  }

  /**
   * 37 is 21 for "GeneratedJsonAdapter(", plus 15 for "ApiFareResponse", plus 1 for ")".
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiFareResponse").append(')') }
}
