/*
 * Converts ApiRedeemReferralCodeRequest to and from a JSON object whose only used key is
 * referral_code, mapped to the Kotlin property code. Other keys are skipped on reading. A null or
 * missing referral_code throws, and a repeated key keeps its last value.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ConvertObjectLiteralToLambda")
class ApiRedeemReferralCodeRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiRedeemReferralCodeRequest>() {
    /**
     * Only referral_code is matched; a key named code falls through to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("referral_code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    public override fun fromJson(reader: JsonReader): ApiRedeemReferralCodeRequest {
        var code: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name both the property and the JSON key, so messages mention both code
                // and referral_code.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "referral_code",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiRedeemReferralCodeRequest(
            code = code ?: throw Util.missingProperty("code", "referral_code", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ApiRedeemReferralCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("referral_code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * Capacity 50 equals 21 + 28 + 1 characters appended below.
     */
    override fun toString(): String = StringBuilder(50).apply {
        append("GeneratedJsonAdapter(")
        append("ApiRedeemReferralCodeRequest")
        append(')')
    }.toString()
}
