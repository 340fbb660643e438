/*
 * Converts ApiSelvaTecAccountRequest to and from JSON, mapping the email key onto the emailAddress
 * property and address_residence onto address. The nested person and address objects go to
 * adapters that the given Moshi supplies, and payment_method_type goes to an adapter for
 * ApiRequest. fromJson collects the four keys into locals and builds the request once the object
 * is closed. toJson writes the four keys back in the same order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.payment10.ApiRequest

/**
 * Converts ApiSelvaTecAccountRequest; email, person and address_residence are required,
 * payment_method_type is optional.
 */
public class ApiSelvaTecAccountRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiSelvaTecAccountRequest>() {
    /**
     * The indices 0 to 3 that selectName returns follow this order and select the branches of the
     * when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "person",
            "address_residence", "payment_method_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "emailAddress")

    private val personAdapter: JsonAdapter<ApiSelvaTecAccountRequest.Person> = moshi.adapter<ApiSelvaTecAccountRequest.Person>(ApiSelvaTecAccountRequest.Person::class.java,
            emptySet(), "person")

    private val addressAdapter: JsonAdapter<ApiSelvaTecAccountRequest.Address> = moshi.adapter<ApiSelvaTecAccountRequest.Address>(ApiSelvaTecAccountRequest.Address::class.java,
            emptySet(), "address")

    /**
     * The nullable type means fromJson stores whatever this adapter returns, including null,
     * without checking it.
     */
    private val paymentMethodTypeAdapter: JsonAdapter<ApiRequest?> = moshi.adapter<ApiRequest?>(ApiRequest::class.java,
            emptySet(), "paymentMethodType")

    /**
     * A required key that is present but null fails at once with unexpectedNull, naming both the
     * property and the JSON key; an absent required key fails only after endObject, through
     * missingProperty.
     */
    override fun fromJson(reader: JsonReader): ApiSelvaTecAccountRequest {
        reader.beginObject()
        var emailAddress: String? = null
        var person: ApiSelvaTecAccountRequest.Person? = null
        var address: ApiSelvaTecAccountRequest.Address? = null
        var paymentMethodType: ApiRequest? = null
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> emailAddress = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("emailAddress", "email", reader)
                1 -> person = personAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("person", "person", reader)
                2 -> address = addressAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("address", "address_residence", reader)
                3 -> paymentMethodType = paymentMethodTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then its value keeps the reader aligned on the next
                    // key, and skipValue discards nested structures whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSelvaTecAccountRequest(emailAddress ?:
                throw Util.missingProperty("emailAddress", "email", reader), person ?:
                throw Util.missingProperty("person", "person", reader), address ?:
                throw Util.missingProperty("address", "address_residence", reader),
                paymentMethodType)
    }

    /**
     * Keys are written in the order the options list uses, and payment_method_type is named even
     * when its value is null.
     */
    override fun toJson(writer: JsonWriter, value: ApiSelvaTecAccountRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.emailAddress)
        writer.name("person")
        personAdapter.toJson(writer, value.person)
        writer.name("address_residence")
        addressAdapter.toJson(writer, value.address)
        writer.name("payment_method_type")
        paymentMethodTypeAdapter.toJson(writer, value.paymentMethodType)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the resulting label for ApiSelvaTecAccountRequest.
     */
    override fun toString(): String = buildString(45) {
        // The argument to buildString is only the starting capacity of its StringBuilder, which
        // grows if the appended text is longer.
        append("GeneratedJsonAdapter(").append("ApiSelvaTecAccountRequest").append(')')
    }
}
