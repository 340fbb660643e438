/*
 * Converts ApiCreateTipRequest to and from a JSON object with snake_case keys. Writing always
 * emits all three keys in a fixed order. Reading accepts keys in any order, lets a repeated key
 * overwrite the earlier value and skips unknown keys. It checks required fields only once the
 * object is closed. The field adapters are fetched once from the supplied Moshi instance and
 * reused on every call.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ApiCreateTipRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCreateTipRequest>() {
    /**
     * selectName returns an index into this list, so the key order must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "payment_method",
            "paypal_secure_element")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "amount")

    private val paymentMethodAdapter: JsonAdapter<ApiPaymentMethodRequest> =
            moshi.adapter<ApiPaymentMethodRequest>(ApiPaymentMethodRequest::class.java, emptySet(),
            "paymentMethod")

    private val paypalSecureElementAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "paypalSecureElement")

    /**
     * The capacity of 41 is the exact output length: 21 characters for the prefix, 19 for
     * ApiCreateTipRequest and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ApiCreateTipRequest").append(')')
    }

    public override fun toJson(writer: JsonWriter, request: ApiCreateTipRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, request.amount)
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, request.paymentMethod)
        writer.name("paypal_secure_element")
        // A null paypalSecureElement is written as a JSON null value; whether the key survives
        // depends on the writer's serializeNulls setting.
        paypalSecureElementAdapter.toJson(writer, request.paypalSecureElement)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiCreateTipRequest {
        var amount: Int? = null
        var paymentMethod: ApiPaymentMethodRequest? = null
        var paypalSecureElement: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is an error here because amount is a non-null Int. The thrown
                // exception names both the Kotlin property and the JSON key.
                0 -> amount = intAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount",
                        reader)
                1 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?:
                        throw unexpectedNull("paymentMethod", "payment_method", reader)
                // An explicit null is allowed here, and afterwards it cannot be told apart from an
                // absent key.
                2 -> paypalSecureElement = paypalSecureElementAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only now. So a missing amount or payment_method is reported
        // after the whole object has been consumed, not when the loop ends early.
        return ApiCreateTipRequest(
            amount = amount ?: throw missingProperty("amount", "amount", reader),
            paymentMethod = paymentMethod ?: throw missingProperty("paymentMethod",
                    "payment_method", reader),
            paypalSecureElement = paypalSecureElement
        )
    }
}
