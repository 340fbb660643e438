/*
 * Converts an ApiPurchasedCreditPackageResponse to and from a JSON object with one required key,
 * "balance". The value of that key is handed to the ApiMoney adapter that Moshi supplies.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPurchasedCreditPackageResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPurchasedCreditPackageResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("balance")

  private val balanceAdapter: JsonAdapter<ApiMoney> = moshi.adapter(ApiMoney::class.java,
      emptySet(), "balance")

  override fun fromJson(reader: JsonReader): ApiPurchasedCreditPackageResponse {
    var balance: ApiMoney? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only index 0 exists; a null balance fails at once with the JSON path, while an absent one
      // fails after endObject.
      when (reader.selectName(options)) {
        0 -> balance = balanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
            "balance", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPurchasedCreditPackageResponse(
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader)
    )
  }

  /**
   * Throws on a null response rather than writing JSON null; a nullSafe() wrapper handles that
   * case before this method runs.
   */
  override fun toJson(writer: JsonWriter, value: ApiPurchasedCreditPackageResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    balanceAdapter.toJson(writer, value.balance)
    writer.endObject()
  }

  /**
   * 55 = 21 prefix characters + 33 for the class name + 1 parenthesis.
   */
  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("ApiPurchasedCreditPackageResponse").append(')')
  }
}
