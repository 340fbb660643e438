package app.itinerary

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import app.api.NetworkResult
import app.map.ScreenViewModel
import app.offers.bottomsheet.BookingContentModel
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * The walk to the pickup from the app's start: a ride still in creation asked for a short walk from Central Station, which the operator
 * serves from the station's stop. The screen reopens on that ride's booking sheet, whose itinerary starts with the walk
 * to the pickup; its tap opens the map app's walking route from where the ride was asked for to the stop.
 */
@RunWith(DeviceStartRunner::class)
class WalkToPickupFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    private fun place(lat: Double, lng: Double) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())

    @Test
    fun theBookingSheetsWalkOpensWalkingDirectionsToThePickup() {
        runBlocking {
            session.signUp("+4915180111")
            session.service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
                emptyList(), place(52.5260, 13.3700), place(52.5005, 13.4440), null)) as NetworkResult.Success
        }
        val home = HomeScreen(session)
        val sheets = ViewModelProvider(home.fragment)[ScreenViewModel::class.java].bottomSheetViewModel
        idleUntil({ "sheet ${sheets.valueFlow().blockingFirst()}" }) { sheets.valueFlow().blockingFirst() is BookingContentModel }

        ComposeScreen(home.activity).click("2 min walk")

        val started = shadowOf(home.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(
            Uri.parse("https://www.google.com/maps/dir/?api=1&origin=52.526,13.37&destination=52.5251,13.3694&travelmode=walking"),
            started.data,
        )
    }
}
