/*
 * Maps ApiPaymentMethodCreationRequest to a JSON object with payment_method_type and a nested
 * details object. The details value goes to the adapter Moshi resolves for
 * ApiPaymentMethodCreationRequest.Details, so this class only checks that the object is present
 * and non-null. Keys may arrive in either order; unknown keys are skipped and a repeated key keeps
 * its last value.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiPaymentMethodCreationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiPaymentMethodCreationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payment_method_type", "details")

  private val paymentMethodTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "paymentMethodType")

  private val detailsAdapter: JsonAdapter<ApiPaymentMethodCreationRequest.Details> =
      moshi.adapter(ApiPaymentMethodCreationRequest.Details::class.java, emptySet(), "details")

  override fun fromJson(reader: JsonReader): ApiPaymentMethodCreationRequest {
    var paymentMethodType: String? = null
    var details: ApiPaymentMethodCreationRequest.Details? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both the Kotlin property and the JSON key, so a null payment_method_type
        // fails with a JsonDataException that points at the reader's path.
        0 -> paymentMethodType = paymentMethodTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodType",
            "payment_method_type", reader)
        1 -> details = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
            "details", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPaymentMethodCreationRequest(
        paymentMethodType = paymentMethodType ?: throw Util.missingProperty("paymentMethodType",
            "payment_method_type", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPaymentMethodCreationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment_method_type")
    paymentMethodTypeAdapter.toJson(writer, value_.paymentMethodType)
    writer.name("details")
    detailsAdapter.toJson(writer, value_.details)
    writer.endObject()
  }

  /**
   * 53 = 21 for the prefix, 31 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ApiPaymentMethodCreationRequest").append(')')
  }
}
