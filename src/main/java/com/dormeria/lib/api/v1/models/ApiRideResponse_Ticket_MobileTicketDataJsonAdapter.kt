/*
 * Reads and writes one MobileTicketData entry as a JSON object with purchase_id and customer_code,
 * both required non-null strings. A single string adapter from Moshi handles both keys. Names are
 * matched by their index in optionSet, unknown keys are skipped, and the two values are only
 * checked for presence after the object has been closed. Writing always outputs both keys in the
 * same order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiRideResponse_Ticket_MobileTicketDataJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRideResponse.Ticket.MobileTicketData>() {

    private val optionSet = JsonReader.Options.of(
            "purchase_id",
            "customer_code"
    )

    /**
     * One adapter serves both fields because they share the same type and the same nullability
     * rule.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "purchaseId")

    override fun toString(): String = StringBuilder(61).append("GeneratedJsonAdapter(")
            .append("ApiRideResponse.Ticket.MobileTicketData").append(')').toString()

    override fun fromJson(reader: JsonReader): ApiRideResponse.Ticket.MobileTicketData {
                var purchaseId: String? = null
        var customerCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(optionSet)) {
                // An explicit null for purchase_id fails at once, even before the rest of the
                // object has been read.
                0 -> purchaseId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purchaseId", "purchase_id", reader)
                1 -> customerCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customerCode", "customer_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name, or the next selectName would
                    // read that value as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"purchase_id":"p"} reaches this point with customerCode null and fails
        // with a missing-property error naming customer_code.
        return ApiRideResponse.Ticket.MobileTicketData(
                purchaseId = purchaseId ?: throw Util.missingProperty("purchaseId", "purchase_id", reader),
                customerCode = customerCode ?: throw Util.missingProperty("customerCode", "customer_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiRideResponse.Ticket.MobileTicketData?) {
        // A null entry is rejected here, so a list holding nulls cannot be written through this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchase_id")
        stringAdapter.toJson(writer, value_.purchaseId)
        writer.name("customer_code")
        stringAdapter.toJson(writer, value_.customerCode)

        writer.endObject()
    }
}
