/*
 * Converts the Location part of a ride inquiry request to and from a JSON object with snake_case
 * keys, using Moshi. The constructor gets one adapter per value type from the given Moshi
 * instance, and both directions use the same key list. toJson writes all eleven keys in a fixed
 * order. fromJson accepts them in any order, skips extra keys and treats every key as optional.
 */
package com.dormeria.lib.api.v1.models

import java.time.Instant

class ApiRideInquiryRequest_LocationJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<ApiRideInquiryRequest.Location>() {

    /**
     * Order matters: selectName returns the index of the matched key in this list, and the when
     * branches in fromJson depend on those indexes. Adding or moving a key means renumbering the
     * branches.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("lat", "lng", "location_name", "street_name", "street_number", "postal_code", "city", "county", "country", "time", "station_id")

    /**
     * This one adapter serves both lat and lng, and the string adapter below serves all eight
     * string fields. The last argument only names the property in Moshi's messages.
     */
    private val doubleAdapter: com.squareup.moshi.JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "locationName")

    /**
     * Moshi has no built-in adapter for Instant, so the Moshi instance passed in must already have
     * one registered.
     */
    private val instantAdapter: com.squareup.moshi.JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(), "time")

    override fun toJson(writer: com.squareup.moshi.JsonWriter, location: ApiRideInquiryRequest.Location?) {
        // A null location is rejected instead of being written as JSON null; wrapping this adapter
        // with nullSafe() handles that case.
        if (location == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("lat")
            doubleAdapter.toJson(writer, location.lat)
            writer.name("lng")
            doubleAdapter.toJson(writer, location.lng)
            writer.name("location_name")
            stringAdapter.toJson(writer, location.locationName)
            writer.name("street_name")
            stringAdapter.toJson(writer, location.streetName)
            writer.name("street_number")
            stringAdapter.toJson(writer, location.streetNumber)
            writer.name("postal_code")
            stringAdapter.toJson(writer, location.postalCode)
            writer.name("city")
            stringAdapter.toJson(writer, location.city)
            writer.name("county")
            stringAdapter.toJson(writer, location.county)
            writer.name("country")
            stringAdapter.toJson(writer, location.country)
            writer.name("time")
            instantAdapter.toJson(writer, location.time)
            writer.name("station_id")
            stringAdapter.toJson(writer, location.stationId)
            writer.endObject()
        }
    }

    /**
     * Each local starts as null and stays null if its key is absent or holds JSON null, so an
     * empty object {} gives a Location with all eleven properties null. A key that appears twice
     * keeps its later value.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): ApiRideInquiryRequest.Location {
        var lat: Double? = null
        var lng: Double? = null
        var locationName: String? = null
        var streetName: String? = null
        var streetNumber: String? = null
        var postalCode: String? = null
        var city: String? = null
        var county: String? = null
        var country: String? = null
        var time: Instant? = null
        var stationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader)
                1 -> lng = doubleAdapter.fromJson(reader)
                2 -> locationName = stringAdapter.fromJson(reader)
                3 -> streetName = stringAdapter.fromJson(reader)
                4 -> streetNumber = stringAdapter.fromJson(reader)
                5 -> postalCode = stringAdapter.fromJson(reader)
                6 -> city = stringAdapter.fromJson(reader)
                7 -> county = stringAdapter.fromJson(reader)
                8 -> country = stringAdapter.fromJson(reader)
                9 -> time = instantAdapter.fromJson(reader)
                10 -> stationId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown key's value, including any nested object or
                    // array, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiRideInquiryRequest.Location(lat, lng, locationName, streetName, streetNumber, postalCode, city, county, country, time, stationId)
    }

    override fun toString(): String {
        // The capacity 52 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 30 for the type name and 1 for ")".
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("ApiRideInquiryRequest.Location").append(')')
        }
    }
}
