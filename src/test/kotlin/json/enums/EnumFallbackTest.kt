/*
 * Checks the Transport adapter from Json.adapterFactory both ways: strings match constants by
 * their Moshi name or, without one, by constant name, an unknown string such as "ferry" falls back
 * to the class-level annotated constant, and JSON null reads as null.
 */
package json.enums

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EnumFallbackTest {
    @Json(name = "UNSUPPORTED")
    enum class Transport {
        @com.squareup.moshi.Json(name = "bus") BUS,
        TRAM,
        UNSUPPORTED,
    }

    private val adapter = Moshi.Builder().add(Json.adapterFactory).build().adapter(Transport::class.java)

    @Test
    fun unknownValuesFallBackAndAnnotatedNamesAreUsedBothWays() {
        assertEquals(Transport.BUS, adapter.fromJson("\"bus\""))
        assertEquals(Transport.TRAM, adapter.fromJson("\"TRAM\""))
        assertEquals(Transport.UNSUPPORTED, adapter.fromJson("\"ferry\""))
        assertNull(adapter.fromJson("null"))
        assertEquals("\"bus\"", adapter.toJson(Transport.BUS))
    }
}
