/*
 * Converts ApiEldeZoResponse.Result to and from a JSON object, reading known keys into locals and
 * building the Result only after the object closes. Only processed and ride_date are required; the
 * other five values may be absent or null. toJson writes all seven keys in the same order as the
 * options list.
 */
package com.dormeria.lib.api.v1.models

import com.dormeria.lib.api.v1.models.ApiEldeZoResponse.Result
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class ApiEldeZoResponse_ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    /**
     * Index order drives the fromJson branches, so processed is 0, ride_date is 1 and
     * booking_error_code is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "processed",
        "ride_date",
        "ride_id",
        "ride_create_success",
        "ride_create_error_code",
        "booking_success",
        "booking_error_code",
    )

    /**
     * Requested for the primitive boolean type because processed is non-nullable; the nullable
     * success flags use the boxed adapter below.
     */
    private val processedAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "processed",
    )

    private val rideDateAdapter = moshi.adapter<LocalDate>(
        LocalDate::class.java,
        emptySet(),
        "rideDate",
    )

    /**
     * Despite the field-name argument, this nullable delegate reads and writes ride_id and both
     * error-code keys.
     */
    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "rideId",
    )

    private val booleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "rideCreateSuccess",
    )

    /**
     * For a duplicated key, the later value replaces the earlier one. For example, an object
     * holding processed true, a ride_date and "booking_success":null yields a Result whose rideId,
     * both success flags and both error codes are null.
     */
    override fun fromJson(reader: JsonReader): Result {
        var processed: Boolean? = null
        var rideDate: LocalDate? = null
        var rideId: String? = null
        var rideCreateSuccess: Boolean? = null
        var rideCreateErrorCode: String? = null
        var bookingSuccess: Boolean? = null
        var bookingErrorCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails immediately with unexpectedNull; an absent key fails
                // later with missingProperty.
                0 -> processed = processedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("processed", "processed", reader)
                1 -> rideDate = rideDateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rideDate", "ride_date", reader)
                2 -> rideId = stringAdapter.fromJson(reader)
                3 -> rideCreateSuccess = booleanAdapter.fromJson(reader)
                4 -> rideCreateErrorCode = stringAdapter.fromJson(reader)
                5 -> bookingSuccess = booleanAdapter.fromJson(reader)
                6 -> bookingErrorCode = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required values are checked only after endObject, in constructor order, so processed is
        // reported before rideDate when both are missing.
        return Result(
            processed = processed ?: throw Util.missingProperty(
                "processed",
                "processed",
                reader,
            ),
            rideDate = rideDate ?: throw Util.missingProperty(
                "rideDate",
                "ride_date",
                reader,
            ),
            rideId = rideId,
            rideCreateSuccess = rideCreateSuccess,
            rideCreateErrorCode = rideCreateErrorCode,
            bookingSuccess = bookingSuccess,
            bookingErrorCode = bookingErrorCode,
        )
    }

    /**
     * Null is rejected instead of being written; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: Result?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("processed")
        processedAdapter.toJson(writer, value.processed)

        writer.name("ride_date")
        rideDateAdapter.toJson(writer, value.rideDate)

        writer.name("ride_id")
        stringAdapter.toJson(writer, value.rideId)

        writer.name("ride_create_success")
        booleanAdapter.toJson(writer, value.rideCreateSuccess)

        writer.name("ride_create_error_code")
        stringAdapter.toJson(writer, value.rideCreateErrorCode)

        writer.name("booking_success")
        booleanAdapter.toJson(writer, value.bookingSuccess)

        writer.name("booking_error_code")
        stringAdapter.toJson(writer, value.bookingErrorCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiEldeZoResponse.Result)"
}
