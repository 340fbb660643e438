/*
 * Converts ApiVehicle to and from JSON with Moshi's streaming reader and writer. The constructor
 * gets one delegate adapter per value type from the given Moshi instance, and both directions
 * reuse them. Reading fills nullable locals key by key and builds the vehicle only after the whole
 * object is consumed. Writing emits the ten keys in a fixed order. A required field throws when it
 * is null or absent, and unknown keys are skipped.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiVehicleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiVehicle>() {

    /**
     * selectName returns a key's position in this list, so the numbers in fromJson's when branches
     * must follow this exact order; a new key needs a branch with the next index.
     */
    private val options = JsonReader.Options.of("license_plate", "nickname", "manufacturer", "model", "fuel_type",
        "operator_information", "avatar", "seats", "storage_spaces", "autonomous")

    /**
     * Shared by all five required string fields; a JSON null read through it comes back as null,
     * which fromJson turns into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java , emptySet(), "licensePlate")

    /**
     * Same String type as above, but kept separate for the one optional string, whose null is
     * stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "operatorInfo")

    private val avatarAdapter: JsonAdapter<ApiAvatar?> = moshi.adapter(ApiAvatar::class.java, emptySet(), "avatar")

    /**
     * Serves both seats and storageSpaces.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "seats")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "autonomous")


    /**
     * Each local starts as null, so after the loop null means the key never appeared; a repeated
     * key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ApiVehicle? {
        var licensePlate: String? = null
        var nickname: String? = null
        var manufacturer: String? = null
        var model: String? = null
        var fuelType: String? = null
        var operatorInformation: String? = null
        var avatar: ApiAvatar? = null
        var seats: Int? = null
        var storageSpaces: Int? = null
        var autonomous: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "fuel_type" yields 4, and a key not in options yields -1.
            when (reader.selectName(options)) {
                0 -> licensePlate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("licensePlate", "license_plate", reader)
                1 -> nickname = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nickname", "nickname", reader)
                2 -> manufacturer = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("manufacturer", "manufacturer", reader)
                3 -> model = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("model", "model", reader)
                4 -> fuelType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fuelType", "fuel_type", reader)
                // Optional fields accept JSON null and leave the local null, so a missing key and
                // an explicit null end up the same.
                5 -> operatorInformation = nullableStringAdapter.fromJson(reader)
                6 -> avatar = avatarAdapter.fromJson(reader)
                7 -> seats = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("seats", "seats", reader)
                8 -> storageSpaces = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("storageSpaces", "storage_spaces", reader)
                9 -> autonomous = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("autonomous", "autonomous", reader)
                -1 -> { reader.skipName()
                        // An unknown name must be consumed together with its value; otherwise the
                        // next selectName would read the value as a name.
                        reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked here, after endObject, so an object without
        // license_plate fails with missingProperty rather than unexpectedNull.
        return ApiVehicle(licensePlate = licensePlate
                             ?: throw Util.missingProperty("licensePlate", "license_plate", reader),
                          nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
                          manufacturer = manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer", reader),
                          model = model ?: throw Util.missingProperty("model", "model", reader),
                          fuelType = fuelType ?: throw Util.missingProperty("fuelType", "fuel_type", reader),
                          operatorInfo = operatorInformation,
                          avatar = avatar,
                          seats = seats ?: throw Util.missingProperty("seats", "seats", reader),
                          storageSpaces = storageSpaces ?: throw Util.missingProperty("storageSpaces", "storage_spaces", reader),
                          autonomous = autonomous ?: throw Util.missingProperty("autonomous", "autonomous", reader))
    }

    /**
     * Writes every key, including the nullable ones, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, vehicle: ApiVehicle?) {
        if (vehicle == null) {
            // Callers that may pass null must use nullSafe(), which handles null before this
            // method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("license_plate")
        stringAdapter.toJson(writer, vehicle.licensePlate)
        writer.name("nickname")
        stringAdapter.toJson(writer, vehicle.nickname)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, vehicle.manufacturer)
        writer.name("model")
        stringAdapter.toJson(writer, vehicle.model)
        writer.name("fuel_type")
        stringAdapter.toJson(writer, vehicle.fuelType)
        writer.name("operator_information")
        nullableStringAdapter.toJson(writer, vehicle.operatorInfo)
        writer.name("avatar")
        avatarAdapter.toJson(writer, vehicle.avatar)
        writer.name("seats")
        intAdapter.toJson(writer, vehicle.seats)
        writer.name("storage_spaces")
        intAdapter.toJson(writer, vehicle.storageSpaces)
        writer.name("autonomous")
        booleanAdapter.toJson(writer, vehicle.autonomous)
        writer.endObject()
    }

    /**
     * The capacity of 32 matches the result exactly: 21 characters for the prefix, 10 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(32)
                .append(
                        "GeneratedJsonAdapter("
                )
                .append("ApiVehicle")
                .append(')')
        return stringBuilder.toString()
    }
}
