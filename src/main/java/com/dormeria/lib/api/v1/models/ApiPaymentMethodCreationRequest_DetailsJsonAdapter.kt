/*
 * Converts the Details payload to and from a JSON object with three optional string keys. Every
 * field goes through one shared String adapter, so absent keys and JSON nulls both yield null. An
 * empty object {} therefore reads as Details with all three fields null. No key is required, so
 * fromJson raises no missing-property error, and unknown keys are skipped.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiPaymentMethodCreationRequest_DetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPaymentMethodCreationRequest.Details>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stripe_payment_method_id",
      "braintree_nonce", "paypal_secure_element")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stripePaymentMethodId")

  override fun fromJson(reader: JsonReader): ApiPaymentMethodCreationRequest.Details {
    var stripePaymentMethodId: String? = null
    var braintreeNonce: String? = null
    var paypalSecureElement: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> stripePaymentMethodId = stringAdapter.fromJson(reader)
        1 -> braintreeNonce = stringAdapter.fromJson(reader)
        2 -> paypalSecureElement = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPaymentMethodCreationRequest.Details(
        stripePaymentMethodId = stripePaymentMethodId,
        braintreeNonce = braintreeNonce,
        paypalSecureElement = paypalSecureElement
    )
  }

  /**
   * Writing emits the three keys in a fixed order. With serializeNulls off, a null identifier
   * drops its key, so a Details holding only one identifier yields a one-key object.
   */
  override fun toJson(writer: JsonWriter, value_: ApiPaymentMethodCreationRequest.Details?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stripe_payment_method_id")
    stringAdapter.toJson(writer, value_.stripePaymentMethodId)
    writer.name("braintree_nonce")
    stringAdapter.toJson(writer, value_.braintreeNonce)
    writer.name("paypal_secure_element")
    stringAdapter.toJson(writer, value_.paypalSecureElement)
    writer.endObject()
  }

  /**
   * 61 = 21 for the prefix, 39 for the nested type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ApiPaymentMethodCreationRequest.Details").append(')')
  }
}
