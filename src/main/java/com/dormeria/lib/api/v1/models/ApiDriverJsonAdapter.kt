/*
 * Converts ApiDriver to and from JSON, mapping connected_vehicle_id and display_name to their
 * properties. The required id gets a non-null String adapter and the optional name gets a nullable
 * one, so JSON null is an error only for the id. Unknown keys are skipped, and the required check
 * runs after the object ends.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ApiDriverJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiDriver>() {
    private val options: JsonReader.Options = JsonReader.Options.of("connected_vehicle_id",
            "display_name")

    private val connectedVehicleIdAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "connectedVehicleId")

    private val displayNameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "displayName")

    /**
     * 31 is the exact output length: 21 for the prefix, 9 for ApiDriver and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ApiDriver").append(')')
    }

    public override fun toJson(writer: JsonWriter, driver: ApiDriver?) {
        if (driver == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connected_vehicle_id")
        connectedVehicleIdAdapter.toJson(writer, driver.connectedVehicleId)
        writer.name("display_name")
        // A null displayName is written as a JSON null value. The writer may drop it together with
        // its key unless serializeNulls is enabled.
        displayNameAdapter.toJson(writer, driver.displayName)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiDriver {
        var connectedVehicleId: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> connectedVehicleId = connectedVehicleIdAdapter.fromJson(reader) ?:
                        throw unexpectedNull("connectedVehicleId", "connected_vehicle_id", reader)
                // An explicit null and a missing display_name both leave displayName null, so the
                // decoded object cannot distinguish them.
                1 -> displayName = displayNameAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiDriver(
            connectedVehicleId = connectedVehicleId ?: throw
                    missingProperty("connectedVehicleId", "connected_vehicle_id", reader),
            displayName = displayName
        )
    }
}
