/*
 * Converts Instant to and from ISO offset date-time strings. Writing always uses UTC, and parsing
 * accepts any offset. A JSON null maps to a null Instant, and a null Instant is written as a JSON
 * null.
 */
package com.dormeria.lib.api.v1

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class MoshiInstantAdapter : JsonAdapter<Instant>() {
    @ToJson
    override fun toJson(writer: JsonWriter, instant: Instant?) {
        writer.value(
            instant?.let {
                // Because the zone is UTC, the offset prints as Z, for example
                // 2020-01-01T12:00:00Z.
                formatter.format(ZonedDateTime.ofInstant(it, ZoneId.of("UTC")))
            },
        )
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Instant? = when (val value = reader.readJsonValue()) {
        // Any non-string token, such as a number or an object, throws IllegalArgumentException
        // naming its type.
        null -> null
        is String -> formatter.parse(value, Instant::from)
        else -> throw IllegalArgumentException("Can't parse $value (${value.javaClass}) to Instant")
    }

    private companion object {
        private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }
}
