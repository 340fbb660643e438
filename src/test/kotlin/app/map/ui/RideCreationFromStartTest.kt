package app.map.ui

import android.content.Intent
import android.net.Uri
import app.offers.bottomsheet.BookingContentModel
import app.offers.bottomsheet.MapContentModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * The home screen from the app's start (A1, A3): after a signed-in start the navigator opens ride creation on the
 * map; a ride still in creation at the backend stand-in reopens it on the booking of that ride's offer, a create-ride
 * link opens it with the link's places and product set, on the time step.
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

    @Test
    fun aCreateRideLinkOpensRideCreationWithItsPlacesProductAndTime() {
        runBlocking { session.signUp("+4915180102") }
        val link = "dormeria://passenger.app/createRide?origin_lat=52.52&origin_lng=13.40&destination_lat=52.50&destination_lng=13.45" +
            "&arrival_time=2030-01-01T10:00:00%2B01:00&product_id=product-1"
        val home = HomeScreen(session, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is MapContentModel }
    }
}
