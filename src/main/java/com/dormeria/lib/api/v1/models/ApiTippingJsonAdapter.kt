/*
 * Maps ApiTipping to and from a JSON object with the keys "minimum", "maximum" and "suggestions".
 * fromJson reads the keys in any order into local variables and builds the object only after the
 * closing brace. Amounts go through Moshi's ApiMoney adapter, and the list goes through a
 * List<ApiMoney> adapter built with Types. minimum and suggestions must be present and non-null,
 * while maximum may be null or missing.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ApiTippingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTipping>() {
    /**
     * The order of these options fixes the indices 0, 1 and 2 matched in fromJson, so reordering
     * them means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minimum",
            "maximum", "suggestions")

    private val minimumAdapter: JsonAdapter<ApiMoney> =
        moshi.adapter(ApiMoney::class.java, emptySet(), "minimum")

    /**
     * This adapter is declared nullable so that fromJson can store a JSON null without a check.
     */
    private val maximumAdapter: JsonAdapter<ApiMoney?> =
        moshi.adapter(ApiMoney::class.java, emptySet(), "maximum")

    private val suggestionsAdapter: JsonAdapter<List<ApiMoney>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiMoney::class.java),
            emptySet(), "suggestions")

    override fun fromJson(reader: JsonReader): ApiTipping {
        var minimum: ApiMoney? = null
        var maximum: ApiMoney? = null
        var suggestions: List<ApiMoney>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> minimum = minimumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimum",
                        "minimum", reader)

                // There is no null check here, so both a JSON null and a missing key leave maximum
                // null.
                1 -> maximum = maximumAdapter.fromJson(reader)

                // An empty array passes this check; only a null list fails.
                2 -> suggestions = suggestionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestions",
                        "suggestions", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiTipping(
                minimum = minimum ?: throw Util.missingProperty("minimum", "minimum", reader),
                maximum = maximum,
                suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTipping?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimum")
        minimumAdapter.toJson(writer, value_.minimum)
        // The maximum key is named even when its value is null, and the null itself is handed to
        // maximumAdapter.
        writer.name("maximum")
        maximumAdapter.toJson(writer, value_.maximum)
        writer.name("suggestions")
        suggestionsAdapter.toJson(writer, value_.suggestions)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiTipping").append(')')
    }
}
