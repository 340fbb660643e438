package seriesdetail

import RideEnums.RideState
import android.widget.Button
import app.api.NetworkResult
import app.ride.cancel.CancelRideFragment
import app.ride.status.findFragment
import app.rides.bookedRide
import app.rides.openBookedRides
import app.rides.page
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import com.dormeria.passenger.R
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * A ride series' details from the start: the drawer's Booked rides lists the user's ride series above its rides; the series opens its
 * details, its dates' rides with their outcome at the backend stand-in, and its Cancel ride series opens the cancel
 * screen, which cancels each of its rides at the backend; back on the bookings, the rides are no longer upcoming and
 * the series offers no options. A base ride without a pickup time leaves no "null" in the series' dates.
 */
@RunWith(DeviceStartRunner::class)
class EldeZoDetailJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit
    fun theSeriesShowsItsRidesAndIsCancelledAtTheBackend() {
        runBlocking { session.signUp("+4915180077") }
        val rideId = bookedRide(session, "Central Station")
        val series = runBlocking {
            (session.service.createEldeZo(rideId, ApiEldeZoRequest(listOf(LocalDate.now().plusDays(8)))) as NetworkResult.Success).data
        }
        val activity = startSignedIn(session)
        val bookings = openBookedRides(activity)
        bookings.page(0).awaitTexts("RIDE SERIES", "2 rides")
        bookings.page(0).click("2 rides")

        val screen = ComposeScreen(activity)
        screen.awaitTexts("Ride series", "Central Station → Harbour", "Booked", "Not booked")
        screen.click("Cancel ride series")
        idleUntil({ "no cancel screen: " + screen.texts() }) { activity.findFragment<CancelRideFragment>()?.view != null }
        val button = activity.findFragment<CancelRideFragment>()!!.requireView().requireViewById<Button>(R.id.cancel_button)
        idleUntil({ "cancel not enabled: " + screen.texts() }) { button.isEnabled }
        button.performClick()

        // Cancelled: each ride of the series at the backend; the app goes back to the bookings.
        idleUntil({ "still on the cancel screen: " + screen.texts() }) { activity.findFragment<CancelRideFragment>() == null }
        val rides = runBlocking { (session.service.getRide(series.id) as NetworkResult.Success).data }.rides
        assertEquals(listOf(RideState.CANCELLED, RideState.CANCELLED), rides.map { runBlocking { (session.service.getRideStatus(it.id) as NetworkResult.Success).data }.state })
        idleUntil({ "still on the series: " + screen.texts() }) { activity.findFragment<BookingSeriesDetailFragment>() == null && bookings.view != null }
        bookings.page(0).await { bookings.page(0).texts().takeIf { "2 rides" in it && "More" !in it } }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun aBaseRideWithoutPickupTimeLeavesItOutOfTheDates() {
        runBlocking { session.signUp("+4915180078") }
        val rideId = bookedRide(session, "Central Station")
        runBlocking { session.service.createEldeZo(rideId, ApiEldeZoRequest(listOf(LocalDate.now().plusDays(8)))) }
        val activity = startSignedIn(session)
        val bookings = openBookedRides(activity)
        bookings.page(0).awaitTexts("RIDE SERIES", "2 rides")
        // The base ride as the stand-in keeps it, now with no pickup display time.
        val state = session.backend.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(session.backend)
        @Suppress("UNCHECKED_CAST")
        val ride = (state.javaClass.getMethod("getRides").invoke(state) as Map<String, MutableMap<String, Any?>>).getValue(rideId)
        @Suppress("UNCHECKED_CAST")
        val origin = ride["origin"] as Map<String, Any?>
        synchronized(state) { ride["origin"] = origin + ("display_times" to emptyList<String>()) }
        bookings.page(0).click("2 rides")

        val texts = ComposeScreen(activity).awaitTexts("Ride series", "Central Station → Harbour", "Booked")
        assertEquals(emptyList<String>(), texts.filter { it.startsWith("null") })
    }
}
