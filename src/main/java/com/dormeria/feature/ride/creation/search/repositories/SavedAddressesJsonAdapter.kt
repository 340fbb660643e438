/*
 * Reads and writes a SavedAddresses object with two optional keys, "home" and "work", each decoded
 * through Moshi's adapter for SavedAddress. While reading, a bitmask records which keys appeared.
 * When both appeared, the ordinary constructor is used. Otherwise a reflectively found
 * default-arguments constructor receives the mask, so each absent property takes its Kotlin
 * default. That constructor is looked up once and then reused.
 */
package com.dormeria.feature.ride.creation.search.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class SavedAddressesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SavedAddresses>() {
    @Volatile
    private var constructorRef: Constructor<SavedAddresses>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("home", "work")

    private val addressAdapter: JsonAdapter<SavedAddresses.SavedAddress> =
        moshi.adapter(
            SavedAddresses.SavedAddress::class.java,
            emptySet(),
            "home",
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SavedAddresses {
        var home: SavedAddresses.SavedAddress? = null
        var work: SavedAddresses.SavedAddress? = null
        // Starts with all bits set; bit 0 is cleared when "home" is read and bit 1 when "work" is
        // read, even if the value read was JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    home = addressAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    work = addressAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were seen; with only "home"
        // present the mask is -2, and its set bit 1 tells the constructor to default "work".
        if (mask0 == -4) {
            return SavedAddresses(
                home,
                work,
            )
        } else {
            // Absent properties fall back to their defaults via the synthetic default-arguments constructor.
            val localConstructor: Constructor<SavedAddresses> =
                this.constructorRef ?:
                    SavedAddresses::class.java.getDeclaredConstructor(
                        SavedAddresses.SavedAddress::class.java,
                        SavedAddresses.SavedAddress::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The mask goes in the int slot and null in the marker slot; each set bit makes the
            // constructor ignore the passed value and use that parameter's default.
            return localConstructor.newInstance(
                home,
                work,
                mask0,
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SavedAddresses?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, home first and then work.
        writer.beginObject()
        writer.name("home")
        addressAdapter.toJson(writer, value.home)
        writer.name("work")
        addressAdapter.toJson(writer, value.work)
        writer.endObject()
    }

    override fun toString(): String = buildString(26 + 10) {
        append("GeneratedJsonAdapter(").append("SavedAddresses").append(')')
    }
}
