/*
 * Converts ApiStationsRequest to and from a JSON object whose keys are matched through a fixed
 * options table. Reading fills local holders and records in a bit mask which of the four
 * coordinate floats appeared. It then builds the object through the plain constructor, or through
 * a reflected defaults constructor cached on the adapter if any coordinate is absent. Writing
 * emits all six keys in a fixed order, and one string adapter and one float adapter serve both
 * directions.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiStationsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiStationsRequest>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches below
     * depend on this order.
     */
    private val options = JsonReader.Options.of("product_id", "query", "xmin", "ymin", "xmax", "ymax")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaObjectType, emptySet(), "xmin")

    // Cached defaults constructor, used when optional properties are absent.
    @Volatile
    private var cachedConstructor: Constructor<ApiStationsRequest>? = null

    override fun fromJson(reader: JsonReader): ApiStationsRequest {
        reader.beginObject()
        // Starts with every bit set; reading xmin, ymin, xmax or ymax clears bit 2, 3, 4 or 5, and
        // a bit still set marks a parameter left to its declared default.
        var mask0 = -1
        var productId: String? = null
        var query: String? = null
        var xmin: Float? = null
        var ymin: Float? = null
        var xmax: Float? = null
        var ymax: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "product_id", reader)
                1 -> query = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("query", "query", reader)
                2 -> {
                    xmin = floatAdapter.fromJson(reader)
                    // An explicit JSON null also reaches this line, so it clears the bit and is
                    // passed as null rather than replaced by the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    ymin = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    xmax = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    ymax = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffc3 only when all four coordinate keys appeared, since -1 with
        // bits 2 through 5 removed gives that value; bits 0 and 1 are never cleared.
        if (mask0 == 0xffffffc3.toInt()) {
            return ApiStationsRequest(
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                query = query ?: throw Util.missingProperty("query", "query", reader),
                xmin = xmin,
                ymin = ymin,
                xmax = xmax,
                ymax = ymax
            )
        } else {
            // Concurrent first calls may each look the constructor up, and the volatile field
            // keeps whichever one was stored last.
            val constructorRef = cachedConstructor ?: ApiStationsRequest::class.java.getDeclaredConstructor(
                java.lang.String::class.java,
                java.lang.String::class.java,
                java.lang.Float::class.java,
                java.lang.Float::class.java,
                java.lang.Float::class.java,
                java.lang.Float::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // Example: a body with only product_id, query and xmin leaves mask0 at 0xfffffffb, so
            // ymin, xmax and ymax take their defaults; the trailing null fills the marker slot.
            return constructorRef.newInstance(
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                query ?: throw Util.missingProperty("query", "query", reader),
                xmin,
                ymin,
                xmax,
                ymax,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApiStationsRequest?) {
        // A null value is refused rather than written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("query")
        stringAdapter.toJson(writer, value.query)
        writer.name("xmin")
        floatAdapter.toJson(writer, value.xmin)
        writer.name("ymin")
        floatAdapter.toJson(writer, value.ymin)
        writer.name("xmax")
        floatAdapter.toJson(writer, value.xmax)
        writer.name("ymax")
        floatAdapter.toJson(writer, value.ymax)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiStationsRequest"})"
}
