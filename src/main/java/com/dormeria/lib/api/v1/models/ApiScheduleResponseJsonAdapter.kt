/*
 * Converts ApiScheduleResponse to and from a JSON object, following the @Json key names on the
 * data class. fromJson collects each recognised key into a local through a delegate adapter
 * fetched once from Moshi, and it skips unknown keys. It constructs the response after endObject,
 * raising missingProperty for any of the four required keys left unset. toJson emits all eight
 * keys in the options order, and the string delegates are split by nullability: one serves the
 * required direction and name, another the three optional strings.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import enums.TransportType
import com.squareup.moshi.internal.Util
import java.time.Instant

class ApiScheduleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiScheduleResponse>() {
    /**
     * Positions here are the selectName results matched in fromJson, so transport_type is 0,
     * scheduled_departure is 3 and type is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "transport_type",
        "direction",
        "name",
        "scheduled_departure",
        "scheduled_platform",
        "current_departure",
        "current_platform",
        "type",
    )

    /**
     * How a JSON value becomes a TransportType, and what an unrecognised value does, depends on
     * the adapter Moshi returns for that type.
     */
    private val transportTypeAdapter = moshi.adapter<TransportType>(
        TransportType::class.java,
        emptySet(),
        "transportType",
    )

    /**
     * Shared by direction and name, both required; fromJson turns a null result from it into an
     * unexpectedNull error.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "direction",
    )

    private val scheduledDepartureAdapter = moshi.adapter<Instant>(
        Instant::class.java,
        emptySet(),
        "scheduledDeparture",
    )

    /**
     * Shared by scheduled_platform, current_platform and type, whose null results are stored as
     * they are.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "scheduledPlatform",
    )

    private val currentDepartureAdapter = moshi.adapter<Instant?>(
        Instant::class.java,
        emptySet(),
        "currentDeparture",
    )

    /**
     * If a key appears twice, the last value is kept.
     */
    override fun fromJson(reader: JsonReader): ApiScheduleResponse {
        var transportType: TransportType? = null
        var direction: String? = null
        var name: String? = null
        var scheduledDeparture: Instant? = null
        var scheduledPlatform: String? = null
        var currentDeparture: Instant? = null
        var currentPlatform: String? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required value that is present but null fails here with both names, for
                // example transportType and transport_type.
                0 -> transportType = transportTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transportType", "transport_type", reader)
                1 -> direction = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("direction", "direction", reader)
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> scheduledDeparture = scheduledDepartureAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "scheduledDeparture",
                        "scheduled_departure",
                        reader,
                    )
                // For optional values, an absent key and an explicit null both leave the local
                // null.
                4 -> scheduledPlatform = nullableStringAdapter.fromJson(reader)
                5 -> currentDeparture = currentDepartureAdapter.fromJson(reader)
                6 -> currentPlatform = nullableStringAdapter.fromJson(reader)
                7 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, an object with transport_type, direction and name but no
        // scheduled_departure throws missingProperty for scheduledDeparture; adding that key gives
        // a response whose four optional fields are null.
        return ApiScheduleResponse(
            transportType = transportType ?: throw Util.missingProperty(
                "transportType",
                "transport_type",
                reader,
            ),
            direction = direction ?: throw Util.missingProperty(
                "direction",
                "direction",
                reader,
            ),
            name = name ?: throw Util.missingProperty(
                "name",
                "name",
                reader,
            ),
            scheduledDeparture = scheduledDeparture ?: throw Util.missingProperty(
                "scheduledDeparture",
                "scheduled_departure",
                reader,
            ),
            scheduledPlatform = scheduledPlatform,
            currentDeparture = currentDeparture,
            currentPlatform = currentPlatform,
            type = type,
        )
    }

    /**
     * Rejects null rather than writing JSON null; wrap the adapter with nullSafe() when null must
     * be written.
     */
    override fun toJson(writer: JsonWriter, value: ApiScheduleResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transport_type")
        transportTypeAdapter.toJson(writer, value.transportType)

        writer.name("direction")
        stringAdapter.toJson(writer, value.direction)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("scheduled_departure")
        scheduledDepartureAdapter.toJson(writer, value.scheduledDeparture)

        writer.name("scheduled_platform")
        nullableStringAdapter.toJson(writer, value.scheduledPlatform)

        writer.name("current_departure")
        currentDepartureAdapter.toJson(writer, value.currentDeparture)

        writer.name("current_platform")
        nullableStringAdapter.toJson(writer, value.currentPlatform)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiScheduleResponse)"
}
