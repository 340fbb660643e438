/*
 * Reads and writes ApiRideResponse.Receipt as a JSON object with the keys receipt_type and
 * attachment_url. The adapters for the receipt type and for the URL string are resolved from Moshi
 * at construction. When reading, the reader matches each name to an index in optionSet and skips
 * unknown keys. The receipt type is required, while the URL may be null or absent.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRideResponse_ReceiptJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRideResponse.Receipt>() {

    private val optionSet = JsonReader.Options.of(
            "receipt_type",
            "attachment_url"
    )

    /**
     * Serves attachment_url; no null check follows its use, so a missing or null URL is accepted.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "url")

    private val typeAdapter = moshi.adapter<ApiRideResponse.Receipt.Type>(ApiRideResponse.Receipt.Type::class.java, kotlin.collections.emptySet(), "type")

    override fun toString(): String = StringBuilder(45).append("GeneratedJsonAdapter(")
            .append("ApiRideResponse.Receipt").append(')').toString()

    override fun fromJson(reader: JsonReader): ApiRideResponse.Receipt {
                var type: ApiRideResponse.Receipt.Type? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(optionSet)) {
                // receipt_type must be present and non-null; a JSON null fails immediately with an
                // unexpected-null error.
                0 -> type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "receipt_type", reader)
                // Both an explicit null and an absent key leave url as null.
                1 -> url = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only type is checked here; for example, {"attachment_url":"u"} fails with a
        // missing-property error for receipt_type.
        return ApiRideResponse.Receipt(
                type = type ?: throw Util.missingProperty("type", "receipt_type", reader),
                url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiRideResponse.Receipt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("receipt_type")
        typeAdapter.toJson(writer, value_.type)
        // The key is always written, and a null url is passed on to the string adapter as it is.
        writer.name("attachment_url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }
}
