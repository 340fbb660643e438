/*
 * Converts ApiTipResponse to and from a JSON object with the single key "amount", and hands the
 * nested value to the ApiMoney adapter that Moshi supplies. fromJson fails unless "amount" is
 * present and non-null, and toJson rejects a null response.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ApiTipResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTipResponse>() {
    /**
     * selectName returns 0 for "amount" and -1 for any other key, which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val amountAdapter: JsonAdapter<ApiMoney> =
        moshi.adapter(ApiMoney::class.java, emptySet(), "amount")

    override fun fromJson(reader: JsonReader): ApiTipResponse {
        var amount: ApiMoney? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "amount" appears twice, the second value overwrites the first, so the last
                // one wins.
                0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiTipResponse(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTipResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length of the result: 21 for the prefix, 14 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiTipResponse").append(')')
    }
}
