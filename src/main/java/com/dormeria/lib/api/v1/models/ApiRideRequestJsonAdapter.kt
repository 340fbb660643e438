/*
 * Converts ApiRideRequest to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson collects the six keys into nullable locals, in any order, skipping names it does not
 * know. Once the object closes, it requires the first five keys and lets the driver note stay
 * null. The list and location values go to adapters built at construction, and origin and
 * destination share one location adapter. toJson writes all six keys in a fixed order, and writes
 * the note even when it is null.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

@Suppress("DEPRECATION")
internal class ApiRideRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRideRequest>() {

    public override fun toJson(writer: JsonWriter, value: ApiRideRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        productIdAdapter.toJson(writer, value.productId)
        writer.name("passengers")
        passengersAdapter.toJson(writer, value.passengers)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.name("origin")
        // origin and destination use the same locationAdapter, because both are ApiLocation
        // values.
        locationAdapter.toJson(writer, value.origin)
        writer.name("destination")
        locationAdapter.toJson(writer, value.destination)
        writer.name("passenger_note_to_driver")
        driverNoteAdapter.toJson(writer, value.driverNote)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiRideRequest {
        var productId: String? = null
        var passengers: List<ApiPassengerSelectionRequest>? = null
        // The trailing underscore keeps this local apart from the options field, which selectName
        // reads on each pass.
        var options_: List<ApiOption>? = null
        var origin: ApiLocation? = null
        var destination: ApiLocation? = null
        var driverNote: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices 0 to 5 follow the order of the names in options, from product_id to
            // passenger_note_to_driver.
            when (reader.selectName(options)) {
                0 -> productId = productIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                1 -> passengers = passengersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passengers", "passengers", reader)
                // The error names the Kotlin side options_ and the JSON side options, matching the
                // local's name.
                2 -> options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
                3 -> origin = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin", reader)
                4 -> destination = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination", "destination", reader)
                // The driver note is the only field that accepts a JSON null or may be left out.
                5 -> driverNote = driverNoteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped whole, so extra fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field is checked in declaration order, so an input missing both product_id
        // and origin reports product_id first.
        return ApiRideRequest(
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader),
                options = options_ ?: throw Util.missingProperty("options_", "options", reader),
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
                destination = destination ?: throw Util.missingProperty("destination", "destination", reader),
                driverNote = driverNote,
        )
    }

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiRideRequest").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("product_id",
            "passengers",
            "options",
            "origin",
            "destination",
            "passenger_note_to_driver")

    private val productIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "productId")

    /**
     * Types.newParameterizedType builds the List<ApiPassengerSelectionRequest> type, so Moshi
     * returns a list adapter whose elements use that class's adapter.
     */
    private val passengersAdapter: JsonAdapter<List<ApiPassengerSelectionRequest>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiPassengerSelectionRequest::class.java),
            emptySet(), "passengers")

    /**
     * This is built the same way as the passengers adapter, but with ApiOption as the element
     * type.
     */
    private val optionsAdapter: JsonAdapter<List<ApiOption>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ApiOption::class.java),
            emptySet(), "options")

    /**
     * A single lookup serves both locations, even though only "origin" is passed as the name.
     */
    private val locationAdapter: JsonAdapter<ApiLocation> = moshi.adapter(ApiLocation::class.java,
        emptySet(), "origin")

    /**
     * It uses the same String::class.java as productIdAdapter, but is typed nullable because
     * driverNote is optional.
     */
    private val driverNoteAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "driverNote")
}
