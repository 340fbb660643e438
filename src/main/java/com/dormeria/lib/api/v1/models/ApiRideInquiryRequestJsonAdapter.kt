/*
 * Serializes ApiRideInquiryRequest as a JSON object with product_id, origin and destination.
 * Origin and destination share one Location adapter obtained from Moshi, so both go through the
 * same Location conversion. fromJson gathers the three values in any key order. It fails on an
 * explicit null and, once the object closes, on any absent key. toJson writes the values in
 * declaration order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiRideInquiryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiRideInquiryRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "origin", "destination")

    private val productIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * This adapter is also used for destination, because both fields have the type Location.
     */
    private val originAdapter: JsonAdapter<ApiRideInquiryRequest.Location> =
            moshi.adapter(ApiRideInquiryRequest.Location::class.java, emptySet(), "origin")

    override fun fromJson(reader: JsonReader): ApiRideInquiryRequest {
        var productId: String? = null
        var origin: ApiRideInquiryRequest.Location? = null
        var destination: ApiRideInquiryRequest.Location? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId = productIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id",
                        reader)
                1 -> origin = originAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin", reader)
                // The shared adapter reads each Location as a nested object and consumes its
                // braces before control returns to this loop.
                2 -> destination = originAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination", "destination",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"product_id":"p","origin":{}} with no destination key fails here, and the
        // error names destination.
        return ApiRideInquiryRequest(
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
                destination = destination ?: throw Util.missingProperty("destination", "destination", reader)
        )
    }

    override public fun toJson(writer: JsonWriter, request: ApiRideInquiryRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        productIdAdapter.toJson(writer, request.productId)
        writer.name("origin")
        originAdapter.toJson(writer, request.origin)
        writer.name("destination")
        // The output order is always product_id, origin, destination, whatever order the keys were
        // read in.
        originAdapter.toJson(writer, request.destination)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiRideInquiryRequest)"
}
