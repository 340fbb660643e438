/*
 * Converts ApiRedeemedPromoCodeResponse to and from JSON through Moshi. It fetches three adapters
 * once at construction: one for required strings, one for Instant and one for the optional url.
 * fromJson reads keys in any order and skips unknown ones. It checks required fields only after
 * endObject, so a missing field is reported once the whole object has been consumed. toJson names
 * the five keys in fixed order.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

@Suppress("ConvertObjectLiteralToLambda")
class ApiRedeemedPromoCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiRedeemedPromoCodeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created_at", "title", "description", "url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The given Moshi must have an Instant adapter registered, or this lookup throws while the
     * adapter is built; that adapter decides the created_at format.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
        "createdAt")
    /**
     * Uses the same String type as stringAdapter but is kept separate, since url alone may be
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "url")

    public override fun fromJson(reader: JsonReader): ApiRedeemedPromoCodeResponse {
        var id: String? = null
        var createdAt: Instant? = null
        var title: String? = null
        var description: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // An explicit null is rejected for each required key, whereas a null for url at
                // index 4 is stored as is.
                1 -> createdAt = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "created_at", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                4 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiRedeemedPromoCodeResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            url = url
        )
    }

    public override fun toJson(writer: JsonWriter, value: ApiRedeemedPromoCodeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("created_at")
        instantAdapter.toJson(writer, value.createdAt)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        // A null url is passed to the writer, which writes or drops the key depending on its
        // serializeNulls setting.
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Capacity 50 is 21 + 28 + 1, the appended lengths.
     */
    override fun toString(): String = StringBuilder(50).apply {
        append("GeneratedJsonAdapter(")
        append("ApiRedeemedPromoCodeResponse")
        append(')')
    }.toString()
}
