package app.map.ui

import android.content.Intent
import android.net.Uri
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.map.viewport.LocationAddress.RawAddress
import app.offers.bottomsheet.BookingContentModel
import app.offers.bottomsheet.MapContentModel
import com.dormeria.passenger.R
import com.dormeria.ui.screens.main.MainActivity
import geo.GeoPoint
import java.time.Instant
import kotlinx.coroutines.runBlocking
import location2.awaitStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * The home screen from the app's start: after a signed-in start the navigator opens ride creation on the
 * map; a ride still in creation at the backend stand-in reopens it on the booking of that ride's offer, a create-ride
 * app link (which the system hands to MainActivity) opens it with the link's places, time and product set, on the time step.
 */
@RunWith(DeviceStartRunner::class)
class RideCreationFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    /** The sheet the screen shows now. */
    @Test
    fun aRideStillInCreationReopensOnItsBooking() {
        runBlocking {
            session.signUp("+4915180101")
            session.createRide(book = false)
        }
        val home = HomeScreen(session)
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is BookingContentModel }
    }

    /** The app link on the app's link host, which the system hands to MainActivity. */
    @Test
    fun aCreateRideLinkOpensRideCreationWithItsPlacesProductAndTime() {
        runBlocking { session.signUp("+4915180102") }
        val context = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${context.getString(R.string.app_link_host)}/create_ride?origin_lat=52.52" +
            "&origin_lng=13.40&destination_lat=52.50&destination_lng=13.45&arrival_time=2030-01-01T10:00:00%2B01:00&product_id=product-1"))
        assertEquals(MainActivity::class.java.name, context.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)
        val home = HomeScreen(session, link)
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is MapContentModel }
        val time = home.awaitStep(BookingState.BookingTime::class.java)
        assertEquals(listOf(RawAddress(GeoPoint(52.52, 13.40)), RawAddress(GeoPoint(52.50, 13.45)), DepartureTime.Fixed(Instant.parse("2030-01-01T09:00:00Z"), Lounge.Arrival)),
            listOf(time.origin, time.destination, time.bookingTime).map { (it as Address2.Confirmed).value })
        assertEquals("product-1", time.product.id)
    }
}
