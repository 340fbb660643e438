/*
 * Reads and writes ApiOfferedCreditPackage as a JSON object holding two required nested money
 * objects, cost and value. One ApiMoney adapter handles both keys. fromJson collects the two
 * objects in nullable locals, skips unknown keys and constructs the package after endObject.
 * toJson writes cost before value.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
internal class ApiOfferedCreditPackageJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiOfferedCreditPackage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cost", "value")

  /**
   * Shared by both fields, so each nested object is parsed and written by the same ApiMoney
   * adapter.
   */
  private val moneyAdapter: JsonAdapter<ApiMoney> = moshi.adapter(ApiMoney::class.java,
      emptySet(), "cost")

  /**
   * The capacity 45 equals the length of the returned string.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiOfferedCreditPackage").append(')') }

  override fun fromJson(reader: JsonReader): ApiOfferedCreditPackage {
    var cost: ApiMoney? = null
    // Holds the JSON value key. A null on either key throws unexpectedNull, and an absent key
    // throws missingProperty after the loop.
    var value_: ApiMoney? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cost = moneyAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("cost", "cost", reader)
        1 -> value_ = moneyAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiOfferedCreditPackage(cost ?: throw Util.missingProperty("cost", "cost", reader),
        value_ ?: throw Util.missingProperty("value__", "value", reader))
  }

  override fun toJson(writer: JsonWriter, value: ApiOfferedCreditPackage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("cost")
    moneyAdapter.toJson(writer, value.cost)

    writer.name("value")
    moneyAdapter.toJson(writer, value.value)

    writer.endObject()
  }
}
