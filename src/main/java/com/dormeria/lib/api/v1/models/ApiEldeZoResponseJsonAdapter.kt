/*
 * Converts ApiEldeZoResponse to and from a JSON object with snake_case keys, using delegate
 * adapters that the constructor fetches once from Moshi. fromJson walks the object's keys and
 * hands each known key's value to its delegate, storing it in a local variable. It builds the
 * response only after endObject, so a missing required key is reported once the whole object has
 * been read. toJson writes all eight keys in a fixed order, and delegates are shared where types
 * match: one String adapter serves id and base_ride_id, one nullable Instant adapter serves
 * created_at and processing_finished_at.
 */
package com.dormeria.lib.api.v1.models

import com.dormeria.lib.api.v1.models.ApiEldeZoResponse.Result
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant
import java.time.LocalDate

/**
 * Reads and writes ApiEldeZoResponse by hand; property names and JSON keys must stay in step
 * with the data class.
 */
class ApiEldeZoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiEldeZoResponse>() {
    /**
     * Key order fixes the indices selectName returns in fromJson, so id is 0, base_ride_id is 3
     * and results is 7; inserting or reordering a key here means renumbering every branch there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "created_at",
        "updated_at",
        "base_ride_id",
        "additional_dates",
        "processing_finished_at",
        "rides",
        "results",
    )

    /**
     * The field-name argument says id, yet the same delegate also reads and writes base_ride_id.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Also used for processing_finished_at; both values may be null, so neither branch that uses
     * it checks its result.
     */
    private val createdAtAdapter = moshi.adapter<Instant?>(
        Instant::class.java,
        emptySet(),
        "createdAt",
    )

    private val updatedAtAdapter = moshi.adapter<Instant>(
        Instant::class.java,
        emptySet(),
        "updatedAt",
    )

    private val additionalDatesAdapter = moshi.adapter<List<LocalDate>>(
        Types.newParameterizedType(
            List::class.java,
            LocalDate::class.java,
        ),
        emptySet(),
        "additionalDates",
    )

    private val ridesAdapter = moshi.adapter<List<ApiRideResponse>>(
        Types.newParameterizedType(
            List::class.java,
            ApiRideResponse::class.java,
        ),
        emptySet(),
        "rides",
    )

    private val resultsAdapter = moshi.adapter<List<Result>>(
        Types.newParameterizedType(
            List::class.java,
            Result::class.java,
        ),
        emptySet(),
        "results",
    )

    /**
     * Duplicate keys overwrite earlier values, so the last occurrence wins. An explicit JSON null
     * for any key except created_at and processing_finished_at throws at once through
     * unexpectedNull, while an absent key throws missingProperty only after the object closes.
     */
    override fun fromJson(reader: JsonReader): ApiEldeZoResponse {
        var id: String? = null
        var createdAt: Instant? = null
        var updatedAt: Instant? = null
        var baseRideId: String? = null
        var additionalDates: List<LocalDate>? = null
        var processingFinishedAt: Instant? = null
        var rides: List<ApiRideResponse>? = null
        var results: List<Result>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> createdAt = createdAtAdapter.fromJson(reader)
                2 -> updatedAt = updatedAtAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                3 -> baseRideId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("baseRideId", "base_ride_id", reader)
                4 -> additionalDates = additionalDatesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("additionalDates", "additional_dates", reader)
                5 -> processingFinishedAt = createdAtAdapter.fromJson(reader)
                6 -> rides = ridesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rides", "rides", reader)
                7 -> results = resultsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("results", "results", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, an object with every key but created_at yields createdAt = null, while one
        // lacking results fails here with missingProperty naming both results and its JSON key.
        return ApiEldeZoResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            createdAt = createdAt,
            updatedAt = updatedAt
                ?: throw Util.missingProperty("updatedAt", "updated_at", reader),
            baseRideId = baseRideId
                ?: throw Util.missingProperty("baseRideId", "base_ride_id", reader),
            additionalDates = additionalDates
                ?: throw Util.missingProperty("additionalDates", "additional_dates", reader),
            processingFinishedAt = processingFinishedAt,
            rides = rides
                ?: throw Util.missingProperty("rides", "rides", reader),
            results = results
                ?: throw Util.missingProperty("results", "results", reader),
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers that need null output
     * must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ApiEldeZoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("created_at")
        createdAtAdapter.toJson(writer, value.createdAt)

        writer.name("updated_at")
        updatedAtAdapter.toJson(writer, value.updatedAt)

        writer.name("base_ride_id")
        stringAdapter.toJson(writer, value.baseRideId)

        writer.name("additional_dates")
        additionalDatesAdapter.toJson(writer, value.additionalDates)

        writer.name("processing_finished_at")
        createdAtAdapter.toJson(writer, value.processingFinishedAt)

        writer.name("rides")
        ridesAdapter.toJson(writer, value.rides)

        writer.name("results")
        resultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiEldeZoResponse)"
}
