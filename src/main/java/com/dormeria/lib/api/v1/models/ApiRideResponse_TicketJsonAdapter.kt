/*
 * Converts ApiRideResponse.Ticket to and from JSON with the keys host, mobile_ticket_data,
 * ticket_url and issuer. Values are read in any order into local variables, indexed by their
 * position in optionSet, and unknown keys are skipped. The Ticket is built only after the object
 * closes. ticket_url and issuer are required and non-null, while host and mobile_ticket_data may
 * be missing or null. Writing always emits all four keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiRideResponse_TicketJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRideResponse.Ticket>() {

    private val optionSet = JsonReader.Options.of(
            "host",
            "mobile_ticket_data",
            "ticket_url",
            "issuer"
    )

    /**
     * Its requested type is the same as stringAdapter's; what makes a field optional is the
     * absence of a null check at the call site, not the adapter.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "host")

    /**
     * Each list element is decoded by whatever adapter Moshi resolves for MobileTicketData.
     */
    private val nullableListOfMobileTicketDataAdapter = moshi.adapter<List<ApiRideResponse.Ticket.MobileTicketData>>(Types.newParameterizedType(List::class.java, ApiRideResponse.Ticket.MobileTicketData::class.java), kotlin.collections.emptySet(), "mobileTicketData")

    /**
     * Shared by ticket_url and issuer, each of which adds its own null check.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "ticketUrl")

    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(")
            .append("ApiRideResponse.Ticket").append(')').toString()

    override fun fromJson(reader: JsonReader): ApiRideResponse.Ticket {
                var host: String? = null
        var mobileTicketData: List<ApiRideResponse.Ticket.MobileTicketData>? = null
        var ticketUrl: String? = null
        var issuer: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(optionSet)) {
                0 -> host = nullableStringAdapter.fromJson(reader)
                // A null or absent list stays null; an empty JSON array gives an empty list.
                1 -> mobileTicketData = nullableListOfMobileTicketDataAdapter.fromJson(reader)
                2 -> ticketUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ticketUrl", "ticket_url", reader)
                // Index 3 reuses stringAdapter, and the unexpectedNull names issuer so the error
                // points at the right key.
                3 -> issuer = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("issuer", "issuer", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"ticket_url":"t","issuer":"i"} gives a Ticket with null host and null
        // mobileTicketData, while dropping issuer raises a missing-property error.
        return ApiRideResponse.Ticket(
                host = host,
                mobileTicketData = mobileTicketData,
                ticketUrl = ticketUrl ?: throw Util.missingProperty("ticketUrl", "ticket_url", reader),
                issuer = issuer ?: throw Util.missingProperty("issuer", "issuer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiRideResponse.Ticket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as optionSet, and the optional ones are emitted
        // even when null.
        writer.beginObject()
        writer.name("host")
        nullableStringAdapter.toJson(writer, value_.host)
        writer.name("mobile_ticket_data")
        nullableListOfMobileTicketDataAdapter.toJson(writer, value_.mobileTicketData)
        writer.name("ticket_url")
        stringAdapter.toJson(writer, value_.ticketUrl)
        writer.name("issuer")
        stringAdapter.toJson(writer, value_.issuer)

        writer.endObject()
    }
}
