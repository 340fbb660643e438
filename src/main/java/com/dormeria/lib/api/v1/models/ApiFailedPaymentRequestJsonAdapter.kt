/*
 * Reads and writes ApiFailedPaymentRequest as a JSON object, mapping snake_case keys to properties
 * through four child adapters that it obtains from Moshi when it is constructed. fromJson scans
 * keys in any order and stores each value in a nullable local. After endObject it builds the
 * request, throwing when a required key is absent. paypal_secure_element is the only key that may
 * be null or missing, and it becomes null in both cases. writeRequest writes all four keys in a
 * fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiFailedPaymentRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiFailedPaymentRequest>() {
  /**
   * The indices 0 to 3 returned by selectName correspond to the when branches in fromJson, so the
   * names here and those branches must stay in step.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("amount", "ride_ids", "payment_method", "paypal_secure_element")

  @Suppress("ktlint:standard:backing-property-naming")
  private val _adapterInt: JsonAdapter<Int> =
    moshi.adapter<Int>(
      Int::class.javaPrimitiveType,
      emptySet(),
      "amount",
    )

  @Suppress("ktlint:standard:backing-property-naming")
  private val _adapterList: JsonAdapter<List<String>> =
    moshi.adapter<List<String>>(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(),
      "rideIds",
    )

  @Suppress("ktlint:standard:backing-property-naming")
  private val _adapterPaymentMethod: JsonAdapter<ApiFailedPaymentRequest.PaymentMethod> =
    moshi.adapter<ApiFailedPaymentRequest.PaymentMethod>(
      ApiFailedPaymentRequest.PaymentMethod::class.java,
      emptySet(),
      "paymentMethod",
    )

  /**
   * Moshi's String adapter is null-safe, so a JSON null here is accepted and yields null instead
   * of failing.
   */
  @Suppress("ktlint:standard:backing-property-naming")
  private val _adapterNullableString: JsonAdapter<String?> =
    moshi.adapter<String?>(
      String::class.java,
      emptySet(),
      "paypalSecureElement",
    )

  @Suppress("ktlint:standard:function-naming")
  override fun toJson(writer: JsonWriter, value_: ApiFailedPaymentRequest?) {
    writeRequest(writer, value_)
  }

  @Suppress("ktlint:standard:function-naming")
  override fun fromJson(reader: JsonReader): ApiFailedPaymentRequest {
    var value0: Int? = null
    var value1: List<String>? = null
    var value2: ApiFailedPaymentRequest.PaymentMethod? = null
    var value3: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // amount
          value0 = _adapterInt.fromJson(reader) ?: throw Util.unexpectedNull(
            "amount",
            "amount",
            reader,
          )
        }

        1 -> {
          // ride_ids
          value1 = _adapterList.fromJson(reader) ?: throw Util.unexpectedNull(
            "rideIds",
            "ride_ids",
            reader,
          )
        }

        2 -> {
          // payment_method
          value2 = _adapterPaymentMethod.fromJson(reader) ?: throw Util.unexpectedNull(
            "paymentMethod",
            "payment_method",
            reader,
          )
        }

        // There is no null check here, so both a JSON null and an absent key leave value3 null.
        3 ->
          // paypal_secure_element
          value3 = _adapterNullableString.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName before skipValue discards unknown keys whatever their value shape, including
          // nested objects and arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"amount":5,"ride_ids":[],"payment_method":{...}} yields paypalSecureElement =
    // null, while dropping "amount" throws missingProperty naming both amount and its JSON key.
    return ApiFailedPaymentRequest(
      amount = value0 ?: throw Util.missingProperty("amount", "amount", reader),
      rideIds = value1 ?: throw Util.missingProperty("rideIds", "ride_ids", reader),
      paymentMethod = value2 ?: throw Util.missingProperty("paymentMethod", "payment_method", reader),
      paypalSecureElement = value3,
    )
  }

  @OptIn(ExperimentalStdlibApi::class)
  @Suppress("ktlint:standard:function-naming")
  fun writeRequest(writer: JsonWriter, value_: ApiFailedPaymentRequest?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("amount")
    _adapterInt.toJson(writer, value_.amount)
    writer.name("ride_ids")
    _adapterList.toJson(writer, value_.rideIds)
    writer.name("payment_method")
    _adapterPaymentMethod.toJson(writer, value_.paymentMethod)
    // The key is always named, but if the value is null, whether it appears in the output depends
    // on the writer's serializeNulls setting.
    writer.name("paypal_secure_element")
    _adapterNullableString.toJson(writer, value_.paypalSecureElement)
    writer.endObject()
  }

  /**
   * Capacity 45 is 21 for the prefix, plus 23 for the type name, plus 1 for ")".
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("ApiFailedPaymentRequest").append(')')
  }
}
