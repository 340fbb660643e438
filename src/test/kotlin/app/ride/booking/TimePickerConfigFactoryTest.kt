package app.ride.booking

import android.app.Application
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model2.EldeZo
import app.format.TimeSource
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** Setting the departure time (D7): the time picker of the backend stand-in's product, and a product that is not prebookable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimePickerConfigFactoryTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun timePickerFollowsTheProductsBookingWindow() = runBlocking<Unit> {
        session.signUp("+4915170013")
        val product = (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        val now = Instant.parse("2026-12-14T08:00:00Z")
        val clock = object : TimeSource {
            override fun now() = now
            override fun localNow(): LocalDateTime = LocalDateTime.ofInstant(now, zone())
            override fun zone(): ZoneId = ZoneId.of("Europe/Berlin")
        }
        val factory = TimePickerConfigFactoryFactory.newInstance(clock)

        val config = factory.mapProduct(product, null, null)

        assertEquals(DepartureTime.Fixed(now + Duration.ofMinutes(15), Lounge.Departure), config.initialBookingTime)
        assertEquals(EldeZo(false, emptyList(), now, now + Duration.ofDays(7)), config.initialEldeZo)
        assertEquals(Duration.ofMinutes(5) to Duration.ofDays(7), config.prebookingOffsetStart to config.prebookingOffsetEnd)
        assertEquals(ZoneId.of("Europe/Berlin"), config.timezone)
        val later = DepartureTime.Fixed(now + Duration.ofHours(3), Lounge.Departure)
        assertEquals(later, factory.mapProduct(product, later, null).initialBookingTime)
        assertThrows(IllegalArgumentException::class.java) { factory.mapProduct(product.copy(prebookable = false), null, null) }
    }
}
