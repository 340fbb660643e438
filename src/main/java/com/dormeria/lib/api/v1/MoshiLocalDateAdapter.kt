/*
 * Converts LocalDate to and from strings using the formatter from
 * DateFormats.getIsoLocalDateFormat(), for both directions. Null maps to null each way.
 */
package com.dormeria.lib.api.v1

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import app.api.DateFormats
import java.time.LocalDate

class MoshiLocalDateAdapter : JsonAdapter<LocalDate>() {
    @ToJson
    override fun toJson(writer: JsonWriter, localDate: LocalDate?) {
        writer.value(localDate?.let { DateFormats.getIsoLocalDateFormat().format(it) })
    }

    @FromJson
    override fun fromJson(reader: JsonReader): LocalDate? = when (val value = reader.readJsonValue()) {
        // A JSON null gives null. A non-string value, such as a number, throws
        // IllegalArgumentException with its class.
        null -> null
        is String -> DateFormats.getIsoLocalDateFormat().parse(value, LocalDate::from)
        else -> throw IllegalArgumentException("Can't parse $value (${value::class.java}) to LocalDate")
    }
}
