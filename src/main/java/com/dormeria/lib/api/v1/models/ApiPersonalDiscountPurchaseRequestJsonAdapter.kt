/*
 * Reads and writes ApiPersonalDiscountPurchaseRequest as a JSON object with four snake_case names,
 * handing each value to a nested Moshi adapter. fromJson gathers the fields into local nullable
 * variables while it scans the object. It then checks the two required fields and builds the
 * model. toJson writes all four names in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiPersonalDiscountPurchaseRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiPersonalDiscountPurchaseRequest>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("personal_discount_type_id", "payment_method", "paypal_secure_element",
      "valid_from")

  private val personalDiscountTypeIdAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "personalDiscountTypeId")

  private val paymentMethodAdapter: JsonAdapter<ApiPaymentMethodRequest> =
      moshi.adapter<ApiPaymentMethodRequest>(ApiPaymentMethodRequest::class.java, emptySet(),
      "paymentMethod")

  /**
   * Shared by both optional string fields, paypal_secure_element and valid_from.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "paypalSecureElement")

  override fun fromJson(reader: JsonReader): ApiPersonalDiscountPurchaseRequest? {
    var personalDiscountTypeId: String? = null
    var paymentMethod: ApiPaymentMethodRequest? = null
    var paypalSecureElement: String? = null
    var validFromDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here with unexpectedNull, while a name that never
        // appears is caught after the loop with missingProperty instead. If a name repeats, the
        // later value wins.
        0 -> personalDiscountTypeId =
            personalDiscountTypeIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "personalDiscountTypeId",
                "personal_discount_type_id",
                reader
            )
        1 -> paymentMethod =
            paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
                "payment_method", reader)
        2 -> paypalSecureElement = nullableStringAdapter.fromJson(reader)
        3 -> validFromDate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in this order, so an object lacking both reports
    // personal_discount_type_id. Optional fields stay null whether they are absent or explicitly
    // null.
    return if (personalDiscountTypeId == null) {
      throw Util.missingProperty("personalDiscountTypeId", "personal_discount_type_id", reader)
    } else if (paymentMethod == null) {
      throw Util.missingProperty("paymentMethod", "payment_method", reader)
    } else {
      ApiPersonalDiscountPurchaseRequest(
        personalDiscountTypeId = personalDiscountTypeId,
        paymentMethod = paymentMethod,
        paypalSecureElement = paypalSecureElement,
        validFromDate = validFromDate
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApiPersonalDiscountPurchaseRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personal_discount_type_id")
    personalDiscountTypeIdAdapter.toJson(writer, value.personalDiscountTypeId)
    writer.name("payment_method")
    paymentMethodAdapter.toJson(writer, value.paymentMethod)
    writer.name("paypal_secure_element")
    nullableStringAdapter.toJson(writer, value.paypalSecureElement)
    writer.name("valid_from")
    nullableStringAdapter.toJson(writer, value.validFromDate)
    writer.endObject()
  }

  /**
   * The capacity of 56 is the exact output length: 21 for the prefix, 34 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ApiPersonalDiscountPurchaseRequest").append(')') }
}
