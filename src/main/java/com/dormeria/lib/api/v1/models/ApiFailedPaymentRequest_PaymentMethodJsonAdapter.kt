/*
 * Reads and writes ApiFailedPaymentRequest.PaymentMethod, the object nested under payment_method,
 * as JSON with the keys "payment_method_type" and "id". The type is decoded through whatever
 * adapter Moshi supplies for ApiPaymentMethodType, and it is required. The id goes through a
 * nullable String adapter and becomes null when it is absent. writeMethod always emits both keys
 * in that order.
 */
package com.dormeria.lib.api.v1.models

import app.payment10.ApiPaymentMethodType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiFailedPaymentRequest_PaymentMethodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiFailedPaymentRequest.PaymentMethod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payment_method_type", "id")

  @Suppress("ktlint:standard:backing-property-naming")
  private val _adapterApiPaymentMethodType: JsonAdapter<ApiPaymentMethodType> =
    moshi.adapter<ApiPaymentMethodType>(
      ApiPaymentMethodType::class.java,
      emptySet(),
      "paymentMethodType",
    )

  @Suppress("ktlint:standard:backing-property-naming")
  private val _adapterNullableString: JsonAdapter<String?> =
    moshi.adapter<String?>(
      String::class.java,
      emptySet(),
      "id",
    )

  @Suppress("ktlint:standard:function-naming")
  override fun toJson(writer: JsonWriter, value_: ApiFailedPaymentRequest.PaymentMethod?) {
    writeMethod(writer, value_)
  }

  @Suppress("ktlint:standard:function-naming")
  override fun fromJson(reader: JsonReader): ApiFailedPaymentRequest.PaymentMethod {
    var value0: ApiPaymentMethodType? = null
    var value1: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the type fails here immediately, while a missing key fails only after
        // endObject.
        0 -> {
          // payment_method_type
          value0 = _adapterApiPaymentMethodType.fromJson(reader) ?: throw Util
            .unexpectedNull(
              "paymentMethodType",
              "payment_method_type",
              reader,
            )
        }

        // The id may be null or omitted; both cases leave value1 null.
        1 ->
          // id
          value1 = _adapterNullableString.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"x"} throws missingProperty for paymentMethodType, and a
    // payment_method_type key on its own yields id = null.
    return ApiFailedPaymentRequest.PaymentMethod(
      paymentMethodType = value0 ?: throw Util.missingProperty(
        "paymentMethodType",
        "payment_method_type",
        reader,
      ),
      id = value1,
    )
  }

  @OptIn(ExperimentalStdlibApi::class)
  @Suppress("ktlint:standard:function-naming")
  fun writeMethod(writer: JsonWriter, value_: ApiFailedPaymentRequest.PaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("payment_method_type")
    _adapterApiPaymentMethodType.toJson(writer, value_.paymentMethodType)
    writer.name("id")
    _adapterNullableString.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * Capacity 59 is 21 for the prefix, plus 37 for the type name, plus 1 for ")".
   */
  override fun toString(): String = buildString(59) {
    append("GeneratedJsonAdapter(").append("ApiFailedPaymentRequest.PaymentMethod").append(')')
  }
}
