/*
 * Converts ApiPhoneVerificationRequest to and from JSON with Moshi. fromJson reads the two known
 * keys in any order, skips all others, and requires phone_number. toJson always writes both keys
 * in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ApiPhoneVerificationRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPhoneVerificationRequest>() {

    /**
     * selectName gives 0 for phone_number and 1 for us_data_transfer_accepted, and the when
     * branches below rely on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "us_data_transfer_accepted")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")
    /**
     * The boxed Boolean type lets the adapter carry the null that the optional property allows.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "usDataTransferAccepted",
    )

    @Suppress("ConvertToStringTemplate")
    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ApiPhoneVerificationRequest" + ")")
    }

    override fun fromJson(reader: JsonReader): ApiPhoneVerificationRequest {
        var phoneNumber: String? = null
        var usDataTransferAccepted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned for the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present but null phone_number fails at once with unexpectedNull; an absent one
                // fails after the loop with missingProperty.
                0 -> phoneNumber = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("phoneNumber", "phone_number", reader)

                // Both null and absence leave the flag null, and a repeated key keeps its last
                // value.
                1 -> usDataTransferAccepted = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiPhoneVerificationRequest(
            phoneNumber = phoneNumber
                ?: throw missingProperty("phoneNumber", "phone_number", reader),
            usDataTransferAccepted = usDataTransferAccepted,
        )
    }

    /**
     * Null input throws; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, request: ApiPhoneVerificationRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The flag's key is written even when the flag is null, with the value left to
        // booleanAdapter.
        writer.beginObject()
        writer.name("phone_number")
        stringAdapter.toJson(writer, request.phoneNumber)
        writer.name("us_data_transfer_accepted")
        booleanAdapter.toJson(writer, request.usDataTransferAccepted)
        writer.endObject()
    }
}
