/*
 * Converts ApiEldeZoRequest to and from a JSON object whose only recognized key is
 * additional_dates. Reading matches each name against a prebuilt option set, passes the value to a
 * list-of-LocalDate adapter obtained from Moshi, and skips every other key. Writing emits that
 * single key through the same list adapter, which is looked up once at construction and reused in
 * both directions.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDate

class ApiEldeZoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiEldeZoRequest>() {

    private val optionSet = JsonReader.Options.of(
            "additional_dates")

    private val listOfLocalDateAdapter = moshi.adapter<List<LocalDate>>(Types.newParameterizedType(List::class.java, LocalDate::class.java), kotlin.collections.emptySet(), "additionalDates")

    override fun toString(): String = StringBuilder(42).append("GeneratedJsonAdapter(")
            .append("ApiEldeZoRequest").append(')').toString()

    override fun fromJson(reader: JsonReader): ApiEldeZoRequest {
                var additionalDates: List<LocalDate>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(optionSet)) {
                // Index 0 is the position of additional_dates in optionSet; an explicit JSON null
                // fails here, so null and absence produce different errors.
                0 -> additionalDates = listOfLocalDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("additionalDates", "additional_dates", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, additionalDates is still null and a missing-property error is
        // raised, but only after the whole object has been consumed.
        return ApiEldeZoRequest(
                additionalDates = additionalDates ?: throw Util.missingProperty("additionalDates", "additional_dates", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiEldeZoRequest?) {
        // A null object is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("additional_dates")
        listOfLocalDateAdapter.toJson(writer, value_.additionalDates)

        writer.endObject()
    }
}
