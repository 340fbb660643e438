package app.ride.status

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.NetworkResult
import app.offers.bottomsheet.BookingContentModel
import app.payment2.PaymentComponent
import app.ride.stations.StationsFragment
import app.vehicle.details.VehicleDetailsFragment
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.ui.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * The ride screen's itinerary from the app's start: a ride booked on the home screen's booking sheet, whose status the
 * app opens once the backend stand-in accepts it, shows the hop of its booked solution (its times, its stops, its
 * minutes and its vehicle). A tap on the vehicle opens the vehicle's details, whose call button asks the backend to
 * call the driver; a tap on the stop at a station opens that station's departures.
 */
@RunWith(DeviceStartRunner::class)
class ItineraryFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    private val vehicle = "Mercedes-Benz Sprinter · B-DR 1042"
    private lateinit var rideId: String

    /** Books [phone]'s ride across Berlin from the home screen with a saved card; the itinerary of the status opened for it. */
    private fun itinerary(phone: String): Pair<MainActivity, ComposeScreen> {
        runBlocking { session.signUp(phone) }
        rideId = runBlocking {
            (session.service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
                emptyList(), place("Invalidenstraße 50", 52.5251, 13.3694), place("Schlesische Straße 1", 52.5005, 13.4440), null)) as NetworkResult.Success).data.id
        }
        val home = HomeScreen(session)
        runBlocking { PaymentComponent.instance.balanceProvider.execute(session.stripeCard()) }
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is BookingContentModel }
        val screen = ComposeScreen(home.activity)
        screen.await { screen.texts().firstOrNull { it.endsWith("4242") } }
        screen.click(home.activity.getString(com.dormeria.passenger.R.string.rideBooking_progress_error))
        assertEquals(rideId, RideStatusScreen(home.activity, emptyMap()).shown().requireArguments().getString("rideIdArg"))
        // The hop: its times, its stops (the pickup at the station Central Station), its minutes and its vehicle.
        val texts = screen.awaitTexts("Central Station", "Schlesische Straße 1", vehicle)
        assertEquals(texts.toString(), 2, texts.count { it.matches(Regex("\\d{1,2}:\\d\\d( [AP]M)?")) })
        assertEquals(texts.toString(), 1, texts.count { it.matches(Regex("\\d+ min")) })
        return home.activity to screen
    }

    @Test
    fun theVehiclesHopOpensItsDetailsWhoseDriverCanBeCalled() {
        val (activity, screen) = itinerary("+4915180411")
        screen.click(vehicle)
        screen.awaitTexts("Mercedes-Benz Sprinter", "B-DR 1042")
        val callButton = screen.await {
            screen.nodes().firstOrNull { activity.getString(com.dormeria.passenger.R.string.call_driver_fab) in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        }
        generateSequence(callButton) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        ComposeScreen { ShadowDialog.getLatestDialog()?.window?.decorView ?: activity.window.decorView }.click(activity.getString(com.dormeria.passenger.R.string.call_driver_confirm))
        screen.awaitTexts(activity.getString(com.dormeria.passenger.R.string.vehicle_details_call_requested))
        assertEquals(listOf(rideId), session.backend.phoneCalls())

        activity.onBackPressed()
        idleUntil({ "still on the vehicle's details" }) { activity.findFragment<VehicleDetailsFragment>() == null }
        screen.awaitTexts(vehicle)
    }

    @Test
    fun theStopAtAStationOpensItsDepartures() {
        val (activity, screen) = itinerary("+4915180412")
        screen.click("Central Station")
        idleUntil({ "no station screen: ${screen.texts()}" }) { activity.findFragment<StationsFragment>() != null }
        val stations = activity.findFragment<StationsFragment>()!!
        assertEquals("Central Station", stations.stationArg.locationName)
        // Each tab shows what it is labelled with: the station's departures, and the station's details.
        val tabs = stations.binding.tabs
        fun select(label: Int) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(label) }.select()
        val page = ComposeScreen { stations.childFragmentManager.findFragmentByTag("f${stations.binding.viewPager.currentItem}")?.view ?: View(activity) }
        select(com.dormeria.passenger.R.string.station_tab_schedules)
        // The station's next departures from the ride's drop-off time on: one bus line every 10 minutes, at minute 3.
        val departures = page.awaitTexts("Bus 100", "Harbour")
        assertTrue(departures.toString(), departures.any { it.matches(Regex("\\d{1,2}:\\d3( [AP]M)?")) })
        select(com.dormeria.passenger.R.string.station_tab_details)
        assertFalse("Bus 100" in page.awaitTexts("Central Station"))
    }

    private fun place(name: String, lat: Double, lng: Double) =
        ApiLocation(lat, lng, name, null, null, null, null, null, null, null, null, null, null, null, null, null, emptyList())
}
