/*
 * Reads and writes ApiMoney as a JSON object with the required keys amount and currency. fromJson
 * fills nullable locals as keys arrive and skips unknown ones. It builds the object only once the
 * whole JSON object is consumed. toJson writes amount and then currency.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
internal class ApiMoneyJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMoney>() {
  /**
   * In the selectName results below, index 0 is amount and index 1 is currency.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * The capacity 30 equals the length of the returned string.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiMoney").append(')') }

  override fun fromJson(reader: JsonReader): ApiMoney {
    var amount: Int? = null
    var currency: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"amount": null} throws unexpectedNull here. An object holding only
        // {"currency": "EUR"} gets past the loop but then fails at missingProperty for amount.
        0 -> amount = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("amount", "amount", reader)
        1 -> currency = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("currency", "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiMoney(amount ?: throw Util.missingProperty("amount", "amount", reader), currency ?:
        throw Util.missingProperty("currency", "currency", reader))
  }

  override fun toJson(writer: JsonWriter, value: ApiMoney?) {
    // A null value is rejected outright, so callers that must write null need the nullSafe wrapper
    // named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value.amount)

    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)

    writer.endObject()
  }
}
