/*
 * Converts ApiPhoneVerificationResponse to and from JSON with Moshi. The nested captcha and client
 * challenge objects are handed to adapters that Moshi supplies for those types, which are obtained
 * once here and reused. fromJson accepts keys in any order, ignores unknown ones, and requires
 * only phone_number. toJson writes phone_number, captcha and client_challenge in that order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ApiPhoneVerificationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPhoneVerificationResponse>() {

    /**
     * The positions here, 0 to 2, are the numbers the when in fromJson switches on, so the two
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number", "captcha", "client_challenge")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")
    /**
     * The nested object's own fields, such as the required id, are validated inside this delegate
     * and not in this class.
     */
    private val captchaAdapter: JsonAdapter<ApiPhoneVerificationResponse.Captcha?> = moshi.adapter(
        ApiPhoneVerificationResponse.Captcha::class .java,
        emptySet(),
        "captcha",
    )
    private val clientChallengeAdapter: JsonAdapter<ApiPhoneVerificationResponse.ClientChallenge?> =
        moshi.adapter(
            ApiPhoneVerificationResponse.ClientChallenge::class .java,
            emptySet(),
            "clientChallenge",
        )

    @Suppress("ConvertToStringTemplate")
    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ApiPhoneVerificationResponse" + ")")
    }

    override fun fromJson(reader: JsonReader): ApiPhoneVerificationResponse {
        var phoneNumber: String? = null
        var captcha: ApiPhoneVerificationResponse.Captcha? = null
        var clientChallenge: ApiPhoneVerificationResponse.ClientChallenge? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names come back as -1 and are skipped along with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A null phone_number fails here with unexpectedNull, and a missing one fails
                // after the loop with missingProperty.
                0 -> phoneNumber = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("phoneNumber", "phone_number", reader)

                // captcha and client_challenge may be null or absent; either way the property
                // stays null.
                1 -> captcha = captchaAdapter.fromJson(reader)
                2 -> clientChallenge = clientChallengeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The required check is deferred until the whole object has been read, so a repeated key
        // still keeps its last value.
        return ApiPhoneVerificationResponse(
            phoneNumber = phoneNumber
                ?: throw missingProperty("phoneNumber", "phone_number", reader),
            captcha = captcha,
            clientChallenge = clientChallenge,
        )
    }

    /**
     * Throws on null input; use nullSafe() to write a null response.
     */
    override fun toJson(writer: JsonWriter, response: ApiPhoneVerificationResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The nullable nested values go straight to their delegates, which decide how a null is
        // written.
        writer.beginObject()
        writer.name("phone_number")
        stringAdapter.toJson(writer, response.phoneNumber)
        writer.name("captcha")
        captchaAdapter.toJson(writer, response.captcha)
        writer.name("client_challenge")
        clientChallengeAdapter.toJson(writer, response.clientChallenge)
        writer.endObject()
    }
}
