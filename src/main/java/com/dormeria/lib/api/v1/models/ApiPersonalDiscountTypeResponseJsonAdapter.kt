/*
 * Converts ApiPersonalDiscountTypeResponse to and from JSON with Moshi, mapping the snake_case
 * keys to the Kotlin properties. The delegate adapters are looked up once when the adapter is
 * built and are then shared by every call. fromJson collects each key's value into a nullable
 * local in whatever order the keys arrive, skipping unknown keys. Once the object is closed, it
 * builds the response, failing if id, title, description or price never appeared. toJson writes
 * all eight keys in one fixed order, and hands the optional values to their delegates even when
 * they are null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.time.LocalDate

internal class ApiPersonalDiscountTypeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPersonalDiscountTypeResponse>() {

    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * order; "price", for example, yields 3. Inserting or reordering a name means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "description",
        "price",
        "time_validity_mode",
        "default_duration",
        "fixed_start_date",
        "fixed_end_date",
    )

    /**
     * One String adapter serves id, title and description; the trailing name argument only labels
     * the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val moneyAdapter: JsonAdapter<ApiMoney> = moshi.adapter(ApiMoney::class.java, emptySet(), "price")
    private val timeValidityModeAdapter: JsonAdapter<ApiPersonalDiscountTypeResponse.TimeValidityMode?> =
        moshi.adapter(
            ApiPersonalDiscountTypeResponse.TimeValidityMode::class.java,
            emptySet(),
            "timeValidityMode",
        )
    /**
     * javaObjectType requests the boxed Integer type, matching the nullable defaultDuration
     * property.
     */
    private val defaultDurationAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "defaultDuration",
    )
    /**
     * Shared by fixed_start_date and fixed_end_date, although it is labelled with only the first.
     */
    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(
        LocalDate::class.java,
        emptySet(),
        "fixedStartDate",
    )

    @Suppress("ConvertToStringTemplate")
    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ApiPersonalDiscountTypeResponse" + ")")
    }

    override fun fromJson(reader: JsonReader): ApiPersonalDiscountTypeResponse {
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var price: ApiMoney? = null
        var timeValidityMode: ApiPersonalDiscountTypeResponse.TimeValidityMode? = null
        var defaultDuration: Int? = null
        var fixedStartDate: LocalDate? = null
        var fixedEndDate: LocalDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because every
            // branch simply reassigns its local.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key needs both its name and its value consumed, or the next
                    // hasNext/selectName would see the stray value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required field fails here with unexpectedNull,
                    // while an absent key fails later with missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                }

                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "description",
                        "description",
                        reader,
                    )
                }

                3 -> {
                    price = moneyAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price", reader)
                }

                // The optional fields keep whatever their delegate returns, so an explicit null
                // and a missing key both end up as null.
                4 -> timeValidityMode = timeValidityModeAdapter.fromJson(reader)
                5 -> defaultDuration = defaultDurationAdapter.fromJson(reader)
                6 -> fixedStartDate = localDateAdapter.fromJson(reader)
                7 -> fixedEndDate = localDateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The required checks run only after endObject, so a body such as {"id":"a"} is read fully
        // and then fails on the missing title.
        return ApiPersonalDiscountTypeResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            description = description ?: throw missingProperty("description", "description", reader),
            price = price ?: throw missingProperty("price", "price", reader),
            timeValidityMode = timeValidityMode,
            defaultDuration = defaultDuration,
            fixedStartDate = fixedStartDate,
            fixedEndDate = fixedEndDate,
        )
    }

    /**
     * A null value is rejected outright; callers that must write null have to wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, response: ApiPersonalDiscountTypeResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.id)
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("description")
        stringAdapter.toJson(writer, response.description)
        writer.name("price")
        moneyAdapter.toJson(writer, response.price)
        writer.name("time_validity_mode")
        timeValidityModeAdapter.toJson(writer, response.timeValidityMode)
        writer.name("default_duration")
        defaultDurationAdapter.toJson(writer, response.defaultDuration)
        writer.name("fixed_start_date")
        localDateAdapter.toJson(writer, response.fixedStartDate)
        writer.name("fixed_end_date")
        localDateAdapter.toJson(writer, response.fixedEndDate)
        writer.endObject()
    }
}
