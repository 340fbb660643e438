/*
 * Converts ApiLocation to and from a JSON object whose snake_case keys map onto the model's
 * camelCase properties. The constructor fetches one delegate adapter per value type from the given
 * Moshi, so that Moshi must already be able to resolve Instant, ApiTrack and ApiStationResponse.
 * fromJson walks the object once and uses the options table to route each key into a local
 * variable. It builds the model only after the closing brace and fails when lat, lng or
 * display_times is absent or null. toJson writes the same seventeen keys in the same order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.time.Instant

public class ApiLocationJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLocation>() {
    /**
     * The key order here fixes the indices that selectName returns, so the when branches in
     * fromJson must keep the same numbering; for example, "time" is index 10 and "display_times"
     * is index 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng",
            "location_name", "street_name", "street_number", "postal_code", "city", "county",
            "country", "type", "time", "waypoint_type", "station_id", "walking_duration",
            "walking_track", "station", "display_times")

    /**
     * Kotlin's Double::class.java is the primitive double class, and lat and lng are the only
     * fields read with it; fromJson rejects a JSON null for either of them.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
            "lat")

    /**
     * One nullable String adapter serves all ten optional text fields, from location_name to
     * station_id.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "locationName")

    private val instantAdapter: JsonAdapter<Instant?> = moshi.adapter<Instant?>(Instant::class.java,
            emptySet(), "time")

    /**
     * javaObjectType requests the boxed java.lang.Long, so walking_duration may be null, unlike
     * the primitive class used for lat and lng.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "walkingDuration")

    private val trackAdapter: JsonAdapter<ApiTrack?> = moshi.adapter<ApiTrack?>(ApiTrack::class.java,
            emptySet(), "walkingTrack")

    private val stationResponseAdapter: JsonAdapter<ApiStationResponse?> = moshi.adapter<ApiStationResponse?>(ApiStationResponse::class.java,
            emptySet(), "station")

    /**
     * Types.newParameterizedType keeps the Instant element type, so Moshi builds a list adapter
     * that decodes each element with its Instant adapter.
     */
    private val displayTimesAdapter: JsonAdapter<List<Instant>> = moshi.adapter<List<Instant>>(Types.newParameterizedType(List::class.java, Instant::class.java),
            emptySet(), "displayTimes")

    /**
     * Every local starts as null so the final checks can tell an absent key from a present one; if
     * a key appears twice in the input, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ApiLocation {
        reader.beginObject()
        var lat: Double? = null
        var lng: Double? = null
        var locationName: String? = null
        var streetName: String? = null
        var streetNumber: String? = null
        var postalCode: String? = null
        var city: String? = null
        var county: String? = null
        var country: String? = null
        var type: String? = null
        var time: Instant? = null
        var waypointType: String? = null
        var stationId: String? = null
        var walkingDuration: Long? = null
        var walkingTrack: ApiTrack? = null
        var station: ApiStationResponse? = null
        var displayTimes: List<Instant>? = null
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key that is present as JSON null fails here with unexpectedNull,
                // which is separate from the missingProperty error raised after the loop when the
                // key never appeared.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat",
                        "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng",
                        "lng", reader)
                2 -> locationName = stringAdapter.fromJson(reader)
                3 -> streetName = stringAdapter.fromJson(reader)
                4 -> streetNumber = stringAdapter.fromJson(reader)
                5 -> postalCode = stringAdapter.fromJson(reader)
                6 -> city = stringAdapter.fromJson(reader)
                7 -> county = stringAdapter.fromJson(reader)
                8 -> country = stringAdapter.fromJson(reader)
                9 -> type = stringAdapter.fromJson(reader)
                10 -> time = instantAdapter.fromJson(reader)
                11 -> waypointType = stringAdapter.fromJson(reader)
                12 -> stationId = stringAdapter.fromJson(reader)
                13 -> walkingDuration = longAdapter.fromJson(reader)
                14 -> walkingTrack = trackAdapter.fromJson(reader)
                15 -> station = stationResponseAdapter.fromJson(reader)
                16 -> displayTimes = displayTimesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("displayTimes", "display_times", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key and skipValue
                    // consumes its whole value, including nested objects or arrays, so the next
                    // hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the closing brace, so an object without lat fails
        // only once the whole object has been read.
        reader.endObject()
        return ApiLocation(lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng ?: throw Util.missingProperty("lng", "lng", reader), locationName, streetName,
                streetNumber, postalCode, city, county, country, type, time, waypointType,
                stationId, walkingDuration, walkingTrack, station,
                displayTimes ?: throw Util.missingProperty("displayTimes", "display_times", reader))
    }

    /**
     * Every property name is written, including those with null values; Moshi's JsonWriter emits a
     * null as JSON null only when serializeNulls is enabled, and otherwise drops the key.
     */
    override fun toJson(writer: JsonWriter, value: ApiLocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.name("location_name")
        stringAdapter.toJson(writer, value.locationName)
        writer.name("street_name")
        stringAdapter.toJson(writer, value.streetName)
        writer.name("street_number")
        stringAdapter.toJson(writer, value.streetNumber)
        writer.name("postal_code")
        stringAdapter.toJson(writer, value.postalCode)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("county")
        stringAdapter.toJson(writer, value.county)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.name("waypoint_type")
        stringAdapter.toJson(writer, value.waypointType)
        writer.name("station_id")
        stringAdapter.toJson(writer, value.stationId)
        writer.name("walking_duration")
        longAdapter.toJson(writer, value.walkingDuration)
        writer.name("walking_track")
        trackAdapter.toJson(writer, value.walkingTrack)
        writer.name("station")
        stationResponseAdapter.toJson(writer, value.station)
        writer.name("display_times")
        displayTimesAdapter.toJson(writer, value.displayTimes)
        writer.endObject()
    }

    /**
     * The capacity of 33 matches the label length exactly: 21 characters for the prefix, 11 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiLocation").append(')')
    }
}
