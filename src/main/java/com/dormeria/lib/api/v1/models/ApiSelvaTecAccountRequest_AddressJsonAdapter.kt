/*
 * Converts the address part of an ApiSelvaTecAccountRequest, mapping the JSON keys to1, street,
 * post_code, place and country onto recipient, streetWithHouseNo, zipCode, place and country. One
 * shared String adapter decodes and encodes all five values. fromJson accepts the keys in any
 * order and builds the Address after the object closes. toJson always writes the five keys in the
 * fixed order of the options list.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts ApiSelvaTecAccountRequest.Address; all five fields are required non-null strings.
 */
public class ApiSelvaTecAccountRequest_AddressJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiSelvaTecAccountRequest.Address>() {
    /**
     * selectName returns the position in this list; for example, it returns 2 for post_code, which
     * the when in fromJson assigns to zipCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("to1", "street",
            "post_code", "place", "country")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "recipient")

    /**
     * A value that is JSON null throws at once, while a key that never appears throws
     * missingProperty only after endObject; the checks run in argument order, so {"to1":"A"} fails
     * on streetWithHouseNo.
     */
    override fun fromJson(reader: JsonReader): ApiSelvaTecAccountRequest.Address {
        var recipient: String? = null
        var streetWithHouseNo: String? = null
        var zipCode: String? = null
        var place: String? = null
        var country: String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> recipient = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("recipient", "to1", reader)
                1 -> streetWithHouseNo = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("streetWithHouseNo", "street", reader)
                2 -> zipCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("zipCode", "post_code", reader)
                3 -> place = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place",
                        "place", reader)
                4 -> country = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("country", "country", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized keys are dropped rather than rejected, so extra fields in the
                    // input do not stop decoding.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSelvaTecAccountRequest.Address(recipient ?:
                throw Util.missingProperty("recipient", "to1", reader), streetWithHouseNo ?:
                throw Util.missingProperty("streetWithHouseNo", "street", reader), zipCode ?:
                throw Util.missingProperty("zipCode", "post_code", reader), place ?:
                throw Util.missingProperty("place", "place", reader), country ?:
                throw Util.missingProperty("country", "country", reader))
    }

    /**
     * Output from this method can be read back by fromJson only if every property was non-null,
     * because the reader rejects a null value or a dropped key.
     */
    override fun toJson(writer: JsonWriter, value: ApiSelvaTecAccountRequest.Address?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("to1")
        stringAdapter.toJson(writer, value.recipient)
        writer.name("street")
        stringAdapter.toJson(writer, value.streetWithHouseNo)
        writer.name("post_code")
        stringAdapter.toJson(writer, value.zipCode)
        writer.name("place")
        stringAdapter.toJson(writer, value.place)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.endObject()
    }

    /**
     * 53 is the exact length of "GeneratedJsonAdapter(ApiSelvaTecAccountRequest.Address)".
     */
    override fun toString(): String = buildString(53) {
        // The capacity passed to buildString only presizes the builder, and the resulting label is
        // the same whatever number is passed.
        append("GeneratedJsonAdapter(").append("ApiSelvaTecAccountRequest.Address").append(')')
    }
}
