/*
 * Converts ApiUpdatePassengersForRideRequest to and from a JSON object with snake_case keys.
 * fromJson collects each key into a nullable local and builds the request once the object ends.
 * Both version numbers share one Int adapter. Every field except paypal_secure_element must be
 * present and non-null, and toJson writes all four keys in a fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ApiUpdatePassengersForRideRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUpdatePassengersForRideRequest>() {
    /**
     * The indices 0 to 3 in fromJson follow this order exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("passengers",
            "ride_version", "fare_version", "paypal_secure_element")

    private val passengersAdapter: JsonAdapter<List<ApiPassengerSelectionRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ApiPassengerSelectionRequest::class.java), emptySet(), "passengers")

    /**
     * This adapter is built for the primitive int type and is reused for fare_version as well as
     * rideVersion.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rideVersion")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paypalSecureElement")

    override fun fromJson(reader: JsonReader): ApiUpdatePassengersForRideRequest {
        var passengers: List<ApiPassengerSelectionRequest>? = null
        // The boxed Int? lets null mean the key has not been seen yet, which a primitive 0 could
        // not express.
        var rideVersion: Int? = null
        var fareVersion: Int? = null
        var paypalSecureElement: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> passengers = passengersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passengers",
                        "passengers", reader)

                1 -> rideVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideVersion",
                        "ride_version", reader)

                2 -> fareVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fareVersion",
                        "fare_version", reader)

                // A JSON null or a missing key leaves paypalSecureElement null without raising an
                // error.
                3 -> paypalSecureElement = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"passengers":[],"ride_version":3} gets through the loop but throws
        // missingProperty for fareVersion here.
        return ApiUpdatePassengersForRideRequest(
                passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader),
                rideVersion = rideVersion ?: throw Util.missingProperty("rideVersion", "ride_version", reader),
                fareVersion = fareVersion ?: throw Util.missingProperty("fareVersion", "fare_version", reader),
                paypalSecureElement = paypalSecureElement
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiUpdatePassengersForRideRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passengers")
        passengersAdapter.toJson(writer, value_.passengers)
        writer.name("ride_version")
        intAdapter.toJson(writer, value_.rideVersion)
        writer.name("fare_version")
        intAdapter.toJson(writer, value_.fareVersion)
        // This key is written even when the string is null; the null is passed to stringAdapter.
        writer.name("paypal_secure_element")
        stringAdapter.toJson(writer, value_.paypalSecureElement)
        writer.endObject()
    }

    /**
     * 55 is the exact length of the result: 21 for the prefix, 33 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ApiUpdatePassengersForRideRequest").append(')')
    }
}
