/*
 * Reads and writes one assistance entry: an object with a required title, a required text and an
 * optional href. Title and text share one string adapter and the same two null checks. href has
 * its own adapter and accepts either an absent key or JSON null. toJson writes the three keys in
 * order, and fromJson skips unknown keys.
 */
package com.dormeria.lib.api.v1.models

class ApiRideInquiryResponse_AssistanceJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<ApiRideInquiryResponse.Assistance>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
        "title", "text", "href")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * This is built the same way as stringAdapter; only the property name used in Moshi's messages
     * differs.
     */
    private val hrefAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "href")

    override fun toJson(writer: com.squareup.moshi.JsonWriter, assistance: ApiRideInquiryResponse.Assistance?) {
        if (assistance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("title")
            stringAdapter.toJson(writer, assistance.title)
            writer.name("text")
            stringAdapter.toJson(writer, assistance.text)
            writer.name("href")
            hrefAdapter.toJson(writer, assistance.href)
            writer.endObject()
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ApiRideInquiryResponse.Assistance {
        var title: String? = null
        var text: String? = null
        var href: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // "title": null fails immediately. If title appears twice, the later value
                    // overwrites the earlier one.
                    title = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("text", "text", reader)
                }
                2 -> {
                    // There is no null check here: {"title":"a","text":"b","href":null} gives href
                    // = null, the same result as leaving href out.
                    href = hrefAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // title is passed by position and the others by name. A missing title or text fails here,
        // after the whole object has been consumed.
        return ApiRideInquiryResponse.Assistance(title ?: throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader),
                text = text ?: throw com.squareup.moshi.internal.Util.missingProperty("text", "text", reader), href = href)
    }

    override fun toString(): String {
        // 55 = 21 for "GeneratedJsonAdapter(" + 33 for the type name + 1 for ")".
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("ApiRideInquiryResponse.Assistance").append(')')
        }
    }
}
