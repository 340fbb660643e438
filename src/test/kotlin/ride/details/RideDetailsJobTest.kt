package ride.details

import app.api.NetworkResult
import app.ride.status.RideStatusScreen
import app.rides.bookedRide
import app.rides.openBookedRides
import app.rides.page
import com.dormeria.passenger.R
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.DeviceStartRunner
import start.startSignedIn
import ticketing.BackendSession

/**
 * A past ride's details from the start: the drawer's Booked rides lists a ride that ended two hours ago on its Past tab; the ride opens
 * its status, whose View details shows the ride's details from the backend stand-in (its verification code, its
 * passenger count), without the cancel button that an ended ride doesn't get.
 */
@RunWith(DeviceStartRunner::class)
class RideDetailsJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit
    fun aPastRideShowsItsDetails() {
        runBlocking { session.signUp("+4915180044") }
        val rideId = bookedRide(session, "Old Town", pickup = Instant.now().minus(Duration.ofHours(2)))
        val code = (runBlocking { session.service.getRideStatus(rideId) } as NetworkResult.Success).data.booking!!.verificationCode
        val activity = startSignedIn(session)
        val bookings = openBookedRides(activity)
        bookings.requireView().requireViewById<TabLayout>(R.id.tabs_tab_layout).apply { getTabAt(1)!!.select() }
        bookings.page(1).click("Old Town")
        RideStatusScreen(activity, emptyMap()).shown()
        val screen = ComposeScreen(activity)
        screen.click("View details")

        screen.awaitTexts("Ride details")
        val details = screen.awaitTexts("Verification code", code, "Passenger count", "1")
        assertFalse(details.toString(), "Cancel ride" in details)
    }
}
