/*
 * Reads and writes a station Location with three required values, latitude, longitude and
 * locationName, and seven optional strings. While reading, a bitmask tracks which optional keys
 * appeared. If all seven did, the ordinary constructor is called. Otherwise a reflectively found
 * default-arguments constructor receives the mask, so each absent optional property takes its
 * Kotlin default. Required values are checked on both paths, and writing emits all ten keys in a
 * fixed order.
 */
package com.dormeria.feature.ride.creation.search.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class SavedAddresses_SavedAddress_Station_LocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SavedAddresses.SavedAddress.Station.Location>() {
    @Volatile
    private var constructorRef: Constructor<SavedAddresses.SavedAddress.Station.Location>? = null

    /**
     * Each name's index is its branch number in fromJson, and for indices 3 to 9 it is also the
     * mask bit, so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "latitude",
            "longitude",
            "locationName",
            "streetName",
            "streetNumber",
            "postalCode",
            "city",
            "county",
            "country",
            "stationId",
        )

    /**
     * Shared by latitude and longitude; the field name passed only labels errors raised while
     * Moshi looks up the adapter.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "latitude",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "locationName",
        )

    /**
     * Serves all seven optional keys; unlike stringAdapter, a null it returns is kept instead of
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "streetName",
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SavedAddresses.SavedAddress.Station.Location {
        var latitude: Double? = null
        var longitude: Double? = null
        var locationName: String? = null
        var streetName: String? = null
        var streetNumber: String? = null
        var postalCode: String? = null
        var city: String? = null
        var county: String? = null
        var country: String? = null
        var stationId: String? = null
        // All bits start set; bits 3 to 9 are cleared as the optional keys at those indices are
        // read, while bits 0 to 2, for the required values, are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null latitude or longitude is rejected rather than defaulted, since both are
                // required.
                0 -> latitude =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude",
                        "latitude",
                        reader,
                    )
                1 -> longitude =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude",
                        "longitude",
                        reader,
                    )
                2 -> locationName =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "locationName",
                        "locationName",
                        reader,
                    )
                3 -> {
                    // Reading an explicit null still clears the bit, so the property becomes null
                    // rather than taking its default.
                    streetName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    streetNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    county = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    stationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra data does not
                    // stop the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1017 is -1 with bits 3 to 9 cleared, since 8+16+32+64+128+256+512 is 1016, so it means
        // every optional key was present.
        if (mask0 == -1017) {
            return SavedAddresses.SavedAddress.Station.Location(
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                locationName = locationName ?: throw Util.missingProperty("locationName", "locationName", reader),
                streetName = streetName,
                streetNumber = streetNumber,
                postalCode = postalCode,
                city = city,
                county = county,
                country = country,
                stationId = stationId,
            )
        } else {
            // Absent properties fall back to their defaults via the synthetic default-arguments constructor.
            val localConstructor: Constructor<SavedAddresses.SavedAddress.Station.Location> =
                this.constructorRef ?:
                    SavedAddresses.SavedAddress.Station.Location::class.java.getDeclaredConstructor(
                        Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Required values are checked before the constructor runs; for example, input lacking
            // only streetName leaves bit 3 set, giving mask -1009, and streetName gets its
            // default.
            return localConstructor.newInstance(
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                locationName ?: throw Util.missingProperty("locationName", "locationName", reader),
                streetName,
                streetNumber,
                postalCode,
                city,
                county,
                country,
                stationId,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SavedAddresses.SavedAddress.Station.Location?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written every time, optional ones included, in the same order as the
        // options list.
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("locationName")
        stringAdapter.toJson(writer, value.locationName)
        writer.name("streetName")
        nullableStringAdapter.toJson(writer, value.streetName)
        writer.name("streetNumber")
        nullableStringAdapter.toJson(writer, value.streetNumber)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value.postalCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("county")
        nullableStringAdapter.toJson(writer, value.county)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("stationId")
        nullableStringAdapter.toJson(writer, value.stationId)
        writer.endObject()
    }

    override fun toString(): String = buildString(58 + 8) {
        append("GeneratedJsonAdapter(")
            .append("SavedAddresses.SavedAddress.Station.Location")
            .append(')')
    }
}
