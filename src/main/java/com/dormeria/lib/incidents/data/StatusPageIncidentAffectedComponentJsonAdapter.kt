/*
 * Reads and writes StatusPageIncidentAffectedComponent as a JSON object whose only known key is
 * code. Reading skips every other key, rejects an explicit null for code with unexpectedNull, and
 * throws missingProperty after the closing brace if code never appeared. Writing always emits
 * exactly one code field, and a null value throws unless the adapter is wrapped with nullSafe().
 */
package com.dormeria.lib.incidents.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StatusPageIncidentAffectedComponentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StatusPageIncidentAffectedComponent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    override fun fromJson(reader: JsonReader): StatusPageIncidentAffectedComponent {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If code appears more than once, the last value is kept.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StatusPageIncidentAffectedComponent(
            code = code ?: throw Util.missingProperty("code", "code",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StatusPageIncidentAffectedComponent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * The capacity 57 is the exact length: 21 for "GeneratedJsonAdapter(", 35 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("StatusPageIncidentAffectedComponent").append(')')
    }
}
