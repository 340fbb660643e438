/*
 * Tests the time-picker configuration built for a product, using a user signed up at a
 * BackendSession and that user's single product. The first test calls the factory directly with a
 * fixed clock and checks the initial time, the booking window, the offsets, the zone and the
 * rejection of a product that is not prebookable. The second test puts a booking-time step into a
 * composite knot and drives it through Route. Choosing a time there opens the picker step, and
 * departing now confirms the step's time.
 */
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
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.map.viewport.MapCameraTarget
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import location2.Route
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** Setting the departure time: the time picker of the backend stand-in's product, and a product that is not prebookable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimePickerConfigFactoryTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own session, which stop()
     * ends afterwards.
     */
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun timePickerFollowsTheProductsBookingWindow() = runBlocking<Unit> {
        session.signUp("+4915170013")
        val product = (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        // A fixed instant makes the expected values exact: at 08:00 UTC the initial time is 08:15
        // and the window ends seven days later.
        val now = Instant.parse("2026-12-14T08:00:00Z")
        val clock = object : TimeSource {
            override fun now() = now
            override fun localNow(): LocalDateTime = LocalDateTime.ofInstant(now, zone())
            override fun zone(): ZoneId = ZoneId.of("Europe/Berlin")
        }
        val factory = TimePickerConfigFactoryFactory.newInstance(clock)

        // With no earlier booking time given, the factory picks its default; the later mapProduct
        // call shows that a given time is kept instead.
        val config = factory.mapProduct(product, null, null)

        assertEquals(DepartureTime.Fixed(now + Duration.ofMinutes(15), Lounge.Departure), config.initialBookingTime)
        assertEquals(EldeZo(false, emptyList(), now, now + Duration.ofDays(7)), config.initialEldeZo)
        assertEquals(Duration.ofMinutes(5) to Duration.ofDays(7), config.prebookingOffsetStart to config.prebookingOffsetEnd)
        assertEquals(ZoneId.of("Europe/Berlin"), config.timezone)
        val later = DepartureTime.Fixed(now + Duration.ofHours(3), Lounge.Departure)
        assertEquals(later, factory.mapProduct(product, later, null).initialBookingTime)
        // copy() changes only prebookable, so the exception can come only from that flag.
        assertThrows(IllegalArgumentException::class.java) { factory.mapProduct(product.copy(prebookable = false), null, null) }
    }

    /**
     * The time step (location2.Route, the step's sheet model): choosing a later time opens the picker with the
     * product's window, starting from the time shown so far; departing now confirms the step's time, which lets the
     * inquiry move on to the pickup.
     */
    @Test
    fun theTimeStepDepartsNowOrOpensTheProductsPicker() {
        // Only the suspending backend calls run inside runBlocking; the knot below is driven
        // synchronously.
        val product = runBlocking {
            session.signUp("+4915170014")
            (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        }
        // The time is three hours from now, which keeps it inside the seven-day window whenever
        // the test runs; the picker must open with it.
        val shown = DepartureTime.Fixed(Instant.now() + Duration.ofHours(3), Lounge.Departure)
        val viewport = MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.40), 15f)
        val timeStep = BookingState.BookingTime(Address2.Unconfirmed(shown), null, null, null, viewport, null, product)
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, timeStep, PointsOfInterestData()) }
        }
        val config = TimePickerConfigFactoryFactory.newInstance(object : TimeSource {
            override fun now(): Instant = Instant.now()
            override fun localNow(): LocalDateTime = LocalDateTime.now(zone())
            override fun zone(): ZoneId = ZoneId.of("Europe/Berlin")
        })
        // Route is registered before knot.start(), which is the order in which a composite knot is
        // put together.
        val route = Route(knot, config)
        route.register(knot)
        knot.start()
        // blockingFirst() gives the knot's current state, so step() reads whatever step the last
        // action left.
        fun step() = (knot.state.blockingFirst() as MapState.Ready).step

        route.chooseTime()
        val picker = step() as BookingState.BookingPrebookingTime
        assertEquals(shown, picker.bookingTime.value)
        assertEquals(Duration.ofMinutes(5) to Duration.ofDays(7), picker.timePickerConfig.let { it.prebookingOffsetStart to it.prebookingOffsetEnd })
        // Departing now leaves the picker step as it is; only the time step reacts, which the
        // second knot checks.
        route.departNow()
        assertEquals(picker, step())
        knot.dispose()

        // A fresh knot is needed because the first one has moved on to the picker step.
        val now = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, timeStep, PointsOfInterestData()) }
        }
        Route(now, config).apply { register(now); now.start(); departNow() }
        // The unconfirmed shown time is replaced by a confirmed DepartNow.
        assertEquals(Address2.Confirmed(DepartureTime.DepartNow), ((now.state.blockingFirst() as MapState.Ready).step as BookingState.BookingTime).bookingTime)
        now.dispose()
    }
}
