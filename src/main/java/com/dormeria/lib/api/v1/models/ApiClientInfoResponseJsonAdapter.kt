/*
 * Converts ApiClientInfoResponse to and from a JSON object with nine string properties. The first
 * four keys, distribution_url through imprint_url, are required: a JSON null among them throws
 * during the loop, and an absent one throws after the object ends. The other five, help_url
 * through sms_support_number, take whatever the adapter returns, so a missing key leaves the
 * property null. toJson writes all nine keys in declaration order and passes the optional values
 * through unchanged.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiClientInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiClientInfoResponse>() {

    /**
     * Indexes 0 to 3 are the required keys and 4 to 8 the optional ones; the when branches in
     * fromJson depend on this order, so inserting a key shifts every later index.
     */
    private val options = JsonReader.Options.of(
        "distribution_url",
        "terms_of_service_url",
        "privacy_policy_url",
        "imprint_url",
        "help_url",
        "support_email",
        "support_website_url",
        "support_phone_number",
        "sms_support_number",
    )

    /**
     * Used only for the four required keys, whose null results are checked where they are read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "distributionUrl")
    /**
     * Used for the five optional keys; whatever it returns, null included, is stored directly with
     * no check.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "helpUrl")

    override fun fromJson(reader: JsonReader): ApiClientInfoResponse {
        reader.beginObject()
        var distributionUrl: String? = null
        var termsOfServiceUrl: String? = null
        var privacyPolicyUrl: String? = null
        var imprintUrl: String? = null
        var helpUrl: String? = null
        var supportEmail: String? = null
        var supportWebsiteUrl: String? = null
        var supportPhoneNumber: String? = null
        var smsSupportNumber: String? = null
        // Keys may arrive in any order, and a duplicate keeps its last value; reading
        // {"help_url":"a","help_url":"b"} ends with helpUrl set to b.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    distributionUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "distributionUrl",
                        "distribution_url",
                        reader,
                    )
                }
                1 -> {
                    termsOfServiceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "termsOfServiceUrl",
                        "terms_of_service_url",
                        reader,
                    )
                }
                2 -> {
                    privacyPolicyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "privacyPolicyUrl",
                        "privacy_policy_url",
                        reader,
                    )
                }
                3 -> {
                    imprintUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imprintUrl",
                        "imprint_url",
                        reader,
                    )
                }
                // Optional keys have no unexpectedNull check, so a null from the adapter simply
                // leaves the property null.
                4 -> helpUrl = nullableStringAdapter.fromJson(reader)
                5 -> supportEmail = nullableStringAdapter.fromJson(reader)
                6 -> supportWebsiteUrl = nullableStringAdapter.fromJson(reader)
                7 -> supportPhoneNumber = nullableStringAdapter.fromJson(reader)
                8 -> smsSupportNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped name first, because selectName left the name
                    // unread, and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object that holds only the four required keys yields a response with all five
        // optional properties null; leaving out imprint_url instead throws missingProperty here.
        return ApiClientInfoResponse(
            distributionUrl = distributionUrl ?: throw Util.missingProperty(
                "distributionUrl",
                "distribution_url",
                reader,
            ),
            termsOfServiceUrl = termsOfServiceUrl ?: throw Util.missingProperty(
                "termsOfServiceUrl",
                "terms_of_service_url",
                reader,
            ),
            privacyPolicyUrl = privacyPolicyUrl ?: throw Util.missingProperty(
                "privacyPolicyUrl",
                "privacy_policy_url",
                reader,
            ),
            imprintUrl = imprintUrl ?: throw Util.missingProperty("imprintUrl", "imprint_url", reader),
            helpUrl = helpUrl,
            supportEmail = supportEmail,
            supportWebsiteUrl = supportWebsiteUrl,
            supportPhoneNumber = supportPhoneNumber,
            smsSupportNumber = smsSupportNumber,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiClientInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("distribution_url")
        stringAdapter.toJson(writer, value_.distributionUrl)
        writer.name("terms_of_service_url")
        stringAdapter.toJson(writer, value_.termsOfServiceUrl)
        writer.name("privacy_policy_url")
        stringAdapter.toJson(writer, value_.privacyPolicyUrl)
        writer.name("imprint_url")
        stringAdapter.toJson(writer, value_.imprintUrl)
        writer.name("help_url")
        // Optional properties are passed to the adapter even when they are null; whether the key
        // then appears depends on that adapter and on the writer's null setting.
        nullableStringAdapter.toJson(writer, value_.helpUrl)
        writer.name("support_email")
        nullableStringAdapter.toJson(writer, value_.supportEmail)
        writer.name("support_website_url")
        nullableStringAdapter.toJson(writer, value_.supportWebsiteUrl)
        writer.name("support_phone_number")
        nullableStringAdapter.toJson(writer, value_.supportPhoneNumber)
        writer.name("sms_support_number")
        nullableStringAdapter.toJson(writer, value_.smsSupportNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiClientInfoResponse)"
}
