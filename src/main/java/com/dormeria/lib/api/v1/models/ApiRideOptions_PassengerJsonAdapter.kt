/*
 * Reads and writes ApiRideOptions.Passenger as a JSON object with a single boolean key. fromJson
 * walks every key, keeps only the one it knows, and throws if that key holds null or never
 * appears. toJson always writes the key, using a Boolean adapter looked up once from the Moshi
 * instance at construction.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("DEPRECATION")
internal class ApiRideOptions_PassengerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRideOptions.Passenger>() {

    public override fun toJson(writer: JsonWriter, value: ApiRideOptions.Passenger?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name_required_if_no_public_transport_ticket")
        nameRequiredIfNoPublicTransportTicketAdapter.toJson(writer,
            value.nameRequiredIfNoPublicTransportTicket)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiRideOptions.Passenger {
        var nameRequiredIfNoPublicTransportTicket: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the only known name, and every other key falls to -1.
            when (reader.selectName(options)) {
                // A JSON null throws at once, even though the local starts as null.
                0 -> nameRequiredIfNoPublicTransportTicket =
                    nameRequiredIfNoPublicTransportTicketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameRequiredIfNoPublicTransportTicket",
                        "name_required_if_no_public_transport_ticket", reader)
                -1 -> {
                    // An unknown key needs both its name and its value consumed before hasNext can
                    // move on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing check runs only here, after endObject, so an empty object {} ends in
        // missingProperty.
        return ApiRideOptions.Passenger(
                nameRequiredIfNoPublicTransportTicket = nameRequiredIfNoPublicTransportTicket ?: throw Util.missingProperty("nameRequiredIfNoPublicTransportTicket", "name_required_if_no_public_transport_ticket", reader),
        )
    }

    /**
     * "GeneratedJsonAdapter(ApiRideOptions.Passenger)" is 21 + 24 + 1 = 46 characters, which
     * matches the capacity.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApiRideOptions.Passenger").append(')')
    }

    private val options: JsonReader.Options =
            JsonReader.Options.of("name_required_if_no_public_transport_ticket")

    /**
     * The Boolean::class.java lookup is stored in a field, so it happens once per adapter rather
     * than on each call.
     */
    private val nameRequiredIfNoPublicTransportTicketAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "nameRequiredIfNoPublicTransportTicket")
}
