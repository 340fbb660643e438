/*
 * Converts ApiPurchaseTicketingProductRequest to and from JSON through adapters for String,
 * List<Option> and ApiPaymentMethodRequest, built once from the Moshi instance. fromJson makes one
 * pass over the object and puts each recognised key into a nullable local. It then builds the
 * model, raising Moshi errors for the required fields that were missing. toJson writes all five
 * keys in a fixed order. The string and list adapters each serve two properties.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiPurchaseTicketingProductRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPurchaseTicketingProductRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "ride_id", "purchase_options", "redemption_options", "payment_method",
        "paypal_secure_element",
    )

    /**
     * The "rideId" name only labels the adapter; the same adapter also reads and writes
     * paypal_secure_element.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "rideId",
    )

    // Shared by purchase_options and redemption_options
    private val listAdapter: JsonAdapter<List<ApiPurchaseTicketingProductRequest.Option>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ApiPurchaseTicketingProductRequest.Option::class.java,
        ),
        emptySet(),
        "purchaseOptions",
    )

    private val paymentMethodAdapter: JsonAdapter<ApiPaymentMethodRequest> = moshi.adapter(
        ApiPaymentMethodRequest::class.java,
        emptySet(),
        "paymentMethod",
    )

    /**
     * Each local stays null until its key is read, which is how missing required keys are detected
     * after the loop.
     */
    override fun fromJson(reader: JsonReader): ApiPurchaseTicketingProductRequest {
        var rideId: String? = null
        var purchaseOptions: List<ApiPurchaseTicketingProductRequest.Option>? = null
        var redemptionOptions: List<ApiPurchaseTicketingProductRequest.Option>? = null
        var paymentMethod: ApiPaymentMethodRequest? = null
        var paypalSecureElement: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices 0 to 4 follow the order of the options table, so reordering that table
            // without changing these branches would send values to the wrong fields.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null or an absent ride_id both leave rideId null, and neither is an
                // error.
                0 -> rideId = stringAdapter.fromJson(reader)
                // An explicit null for a required list throws at once, naming both the Kotlin
                // property and the JSON key.
                1 -> purchaseOptions = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "purchaseOptions",
                    "purchase_options",
                    reader,
                )
                2 -> redemptionOptions = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "redemptionOptions",
                    "redemption_options",
                    reader,
                )
                3 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentMethod",
                    "payment_method",
                    reader,
                )
                // Like ride_id, this key accepts null and may be left out.
                4 -> paypalSecureElement = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The required fields are checked in constructor argument order, so with both lists
        // missing the error names purchase_options first.
        return ApiPurchaseTicketingProductRequest(
            rideId = rideId,
            purchaseOptions = purchaseOptions ?: throw Util.missingProperty(
                "purchaseOptions",
                "purchase_options",
                reader,
            ),
            redemptionOptions = redemptionOptions ?: throw Util.missingProperty(
                "redemptionOptions",
                "redemption_options",
                reader,
            ),
            paymentMethod = paymentMethod ?: throw Util.missingProperty(
                "paymentMethod",
                "payment_method",
                reader,
            ),
            paypalSecureElement = paypalSecureElement,
        )
    }

    /**
     * A null value is rejected up front instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ApiPurchaseTicketingProductRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written every time, including the nullable strings, which go through
        // the same string adapter as their non-null values.
        writer.beginObject()
        writer.name("ride_id")
        stringAdapter.toJson(writer, value_.rideId)
        writer.name("purchase_options")
        listAdapter.toJson(writer, value_.purchaseOptions)
        writer.name("redemption_options")
        listAdapter.toJson(writer, value_.redemptionOptions)
        writer.name("payment_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("paypal_secure_element")
        stringAdapter.toJson(writer, value_.paypalSecureElement)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiPurchaseTicketingProductRequest"})"
}
