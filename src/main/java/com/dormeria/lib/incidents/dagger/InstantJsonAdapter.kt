/*
 * Moshi adapter between Instant and ISO-8601 date-time strings that carry an offset. Reading maps
 * JSON null to null, parses a string into an Instant and throws on any other JSON type. Writing
 * converts to UTC first, so a value read with offset +02:00 comes back in UTC with Z, two hours
 * earlier on the clock, and the original offset is not kept.
 */
package com.dormeria.lib.incidents.dagger

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

public class InstantJsonAdapter : JsonAdapter<Instant>() {
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @FromJson
    public override fun fromJson(reader: JsonReader): Instant? {
        // readJsonValue consumes the whole value, so numbers, booleans, objects and arrays reach
        // the else branch and throw.
        val dateTimeString = reader.readJsonValue() ?: return null

        return when (dateTimeString) {
            is String -> formatter.parse(dateTimeString, Instant::from)
            else -> throw IllegalArgumentException("Can't parse $dateTimeString (${dateTimeString.javaClass}) to Instant")
        }
    }

    @ToJson
    public override fun toJson(writer: JsonWriter, timestamp: Instant?) {
        val zonedDateTime = timestamp?.let { ZonedDateTime.ofInstant(timestamp, ZoneId.of("UTC")) }
        val dateTime = zonedDateTime?.let { formatter.format(zonedDateTime) }
        // A null timestamp leaves dateTime null, and JSON null is written.
        writer.value(dateTime)
    }
}
