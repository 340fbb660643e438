/*
 * Reads and writes the availability part of a ride inquiry response: a required boolean
 * "available" and an optional Instant "next_availability". fromJson accepts the keys in any order
 * and skips unknown ones. toJson writes both keys and passes nextAvailability to the Instant
 * adapter even when it is null.
 */
package com.dormeria.lib.api.v1.models

import java.time.Instant

class ApiRideInquiryResponse_AvailabilityJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<ApiRideInquiryResponse.Availability>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
            "available", "next_availability")

    /**
     * In Kotlin, Boolean::class.java is the primitive boolean type, unlike the
     * Int::class.javaObjectType used for max_passengers.
     */
    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "available")

    /**
     * The Moshi instance must have an adapter registered for Instant, because Moshi has none built
     * in.
     */
    private val instantAdapter: com.squareup.moshi.JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
            emptySet(), "nextAvailability")

    override fun toJson(writer: com.squareup.moshi.JsonWriter, availability: ApiRideInquiryResponse.Availability?) {
        if (availability == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("available")
            booleanAdapter.toJson(writer, availability.available)
            writer.name("next_availability")
            instantAdapter.toJson(writer, availability.nextAvailability)
            writer.endObject()
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ApiRideInquiryResponse.Availability {
        var available: Boolean? = null
        var nextAvailability: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    available = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("available", "available", reader)
                }
                1 -> {
                    // A null or absent next_availability leaves nextAvailability null, which the
                    // constructor accepts.
                    nextAvailability = instantAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"next_availability":null} fails here with missingProperty for available, because that
        // is the only required key.
        return ApiRideInquiryResponse.Availability(available = available
                ?: throw com.squareup.moshi.internal.Util.missingProperty("available", "available", reader),
                nextAvailability = nextAvailability)
    }

    override fun toString(): String {
        // 57 = 21 for "GeneratedJsonAdapter(" + 35 for the type name + 1 for ")".
        return buildString(57) {
            append("GeneratedJsonAdapter(").append("ApiRideInquiryResponse.Availability").append(')')
        }
    }
}
