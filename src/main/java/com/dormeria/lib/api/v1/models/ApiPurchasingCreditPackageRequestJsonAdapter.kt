/*
 * Converts an ApiPurchasingCreditPackageRequest to and from a JSON object. fromJson reads the four
 * keys into nullable locals in any order and skips unknown keys. After endObject it checks that
 * cost, value and payment_method were present. toJson always writes all four names in a fixed
 * order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPurchasingCreditPackageRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPurchasingCreditPackageRequest>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("cost", "value", "payment_method", "paypal_secure_element")

  /**
   * One adapter for primitive int serves both cost and value, so a JSON null for either is
   * rejected instead of becoming null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "cost")

  private val paymentMethodAdapter: JsonAdapter<ApiPaymentMethodRequest> =
      moshi.adapter(ApiPaymentMethodRequest::class.java, emptySet(), "paymentMethod")

  private val paypalSecureElementAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "paypalSecureElement")

  override fun fromJson(reader: JsonReader): ApiPurchasingCreditPackageRequest {
    var cost: Int? = null
    var `value_`: Int? = null
    var paymentMethod: ApiPaymentMethodRequest? = null
    var paypalSecureElement: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cost = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
        1 -> `value_` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        2 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentMethod", "payment_method", reader)
        // The only optional key: a JSON null or an absent key both leave paypalSecureElement null
        // without error.
        3 -> paypalSecureElement = paypalSecureElementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values that never appeared throw missingProperty here, naming both the Kotlin
    // property and the JSON key.
    return ApiPurchasingCreditPackageRequest(
        cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
        value = `value_` ?: throw Util.missingProperty("value__", "value", reader),
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "payment_method",
                reader),
        paypalSecureElement = paypalSecureElement
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiPurchasingCreditPackageRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cost")
    intAdapter.toJson(writer, value.cost)
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.name("payment_method")
    paymentMethodAdapter.toJson(writer, value.paymentMethod)
    writer.name("paypal_secure_element")
    // A null paypalSecureElement is still passed through its adapter after the name, so the
    // writer's null handling decides the output.
    paypalSecureElementAdapter.toJson(writer, value.paypalSecureElement)
    writer.endObject()
  }

  /**
   * 55 = 21 prefix characters + 33 for the class name + 1 parenthesis.
   */
  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("ApiPurchasingCreditPackageRequest").append(')')
  }
}
