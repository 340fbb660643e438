/*
 * Converts ApiRenewTicketingVoucherRequest to and from a JSON object with a required
 * payment_method and an optional paypal_secure_element. Both field adapters are obtained from the
 * Moshi instance once, at construction, and reused on every call. fromJson collects values by key
 * in any order and then builds the request, while toJson writes both keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiRenewTicketingVoucherRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiRenewTicketingVoucherRequest>() {
    /**
     * selectName returns this index order, so the when branches in fromJson must match it: 0 is
     * payment_method and 1 is paypal_secure_element.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_method", "paypal_secure_element")

    private val paymentMethodAdapter: JsonAdapter<ApiPaymentMethodRequest> = moshi
            .adapter(ApiPaymentMethodRequest::class.java, emptySet(), "paymentMethod")

    private val paypalSecureElementAdapter: JsonAdapter<String?> = moshi
            .adapter(String::class.java, emptySet(), "paypalSecureElement")

    override fun fromJson(reader: JsonReader): ApiRenewTicketingVoucherRequest {
        var paymentMethod: ApiPaymentMethodRequest? = null
        var paypalSecureElement: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for payment_method is rejected at once; if the key appears twice,
                // the later value overwrites the earlier one.
                0 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
                        "payment_method", reader)
                // A JSON null is allowed here and leaves the field null, the same as an absent
                // key.
                1 -> paypalSecureElement = paypalSecureElementAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A payment_method key that never appeared fails here with a missing-property error, only
        // after the whole object has been read.
        return ApiRenewTicketingVoucherRequest(
                paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "payment_method", reader),
                paypalSecureElement = paypalSecureElement
        )
    }

    override public fun toJson(writer: JsonWriter, request: ApiRenewTicketingVoucherRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, request.paymentMethod)
        // The name is written even when the value is null; whether the pair then appears depends
        // on the writer's serializeNulls setting.
        writer.name("paypal_secure_element")
        paypalSecureElementAdapter.toJson(writer, request.paypalSecureElement)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiRenewTicketingVoucherRequest)"
}
