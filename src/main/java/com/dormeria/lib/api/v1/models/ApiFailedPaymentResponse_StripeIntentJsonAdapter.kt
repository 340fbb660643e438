/*
 * Reads and writes a payment intent reference as a JSON object of three strings, using one String
 * adapter for every field. fromJson collects id, client_secret and payment_method in any order and
 * skips unknown keys. It builds ApiFailedPaymentResponse.StripeIntent only once the object is
 * closed and all three were present and non-null; toJson writes them back in that fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiFailedPaymentResponse_StripeIntentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiFailedPaymentResponse.StripeIntent>() {
  /**
   * The index order drives the when branches below: 0 is id, 1 is client_secret and 2 is
   * payment_method.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "client_secret",
      "payment_method")

  /**
   * The single adapter decodes and encodes all three fields; "id" is only the name used for the
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun fromJson(reader: JsonReader): ApiFailedPaymentResponse.StripeIntent {
    reader.beginObject()
    var id: String? = null
    var clientSecret: String? = null
    var paymentMethod: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> clientSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientSecret",
            "client_secret", reader)
        2 -> paymentMethod = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key is detected only here, after the loop, and throws missingProperty with both
    // names.
    return ApiFailedPaymentResponse.StripeIntent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret",
            reader),
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
            "payment_method", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiFailedPaymentResponse.StripeIntent?):
      Unit {
    // Callers that need null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("client_secret")
    stringAdapter.toJson(writer, value.clientSecret)
    writer.name("payment_method")
    stringAdapter.toJson(writer, value.paymentMethod)
    writer.endObject()
  }

  /**
   * 59 is 21 for "GeneratedJsonAdapter(", plus 37 for "ApiFailedPaymentResponse.StripeIntent",
   * plus 1 for ")".
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ApiFailedPaymentResponse.StripeIntent")
      .append(')')
      }
}
