/*
 * Converts ApiEmail to and from JSON. The required email_address uses a non-null String adapter,
 * while one nullable Boolean adapter is shared by newsletter, receipt and confirmed. Writing emits
 * the four keys in a fixed order. Reading takes keys in any order, skips unknown ones and fails
 * only when email_address is null or absent.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ApiEmailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiEmail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email_address", "newsletter",
            "receipt", "confirmed")

    private val emailAddressAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "emailAddress")

    /**
     * javaObjectType requests the boxed Boolean, so the adapter can read and write null; an
     * adapter for the primitive type would reject JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "newsletter")

    /**
     * 30 is the exact output length: 21 for the prefix, 8 for ApiEmail and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiEmail").append(')')
    }

    public override fun toJson(writer: JsonWriter, email: ApiEmail?) {
        if (email == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email_address")
        emailAddressAdapter.toJson(writer, email.emailAddress)
        writer.name("newsletter")
        booleanAdapter.toJson(writer, email.newsletter)
        writer.name("receipt")
        booleanAdapter.toJson(writer, email.receipt)
        writer.name("confirmed")
        booleanAdapter.toJson(writer, email.confirmed)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiEmail {
        var emailAddress: String? = null
        var newsletter: Boolean? = null
        var receipt: Boolean? = null
        var confirmed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> emailAddress = emailAddressAdapter.fromJson(reader) ?:
                        throw unexpectedNull("emailAddress", "email_address", reader)
                // For {"email_address":"x","newsletter":true}, the flags end as true, null and
                // null. An absent flag and a JSON null flag both give null.
                1 -> newsletter = booleanAdapter.fromJson(reader)
                2 -> receipt = booleanAdapter.fromJson(reader)
                3 -> confirmed = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // emailAddress is checked only after the whole object has been consumed. The three flags
        // pass through unchanged, including null.
        return ApiEmail(
            emailAddress = emailAddress ?: throw missingProperty("emailAddress", "email_address",
                    reader),
            newsletter = newsletter,
            receipt = receipt,
            confirmed = confirmed
        )
    }
}
