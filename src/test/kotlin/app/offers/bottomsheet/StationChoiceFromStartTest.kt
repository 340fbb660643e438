package app.offers.bottomsheet

import android.widget.NumberPicker
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.map.viewport.LocationAddress
import kotlinx.coroutines.runBlocking
import location2.awaitStep
import location2.departNow
import location2.sheetView
import location2.step
import location2.tapStationInfoWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * Choosing a station where the product has fixed stations, from the app's start: a pickup that is no fixed
 * station of the product leaves the destination to its stations, which the station sheet's wheel offers.
 */
@RunWith(DeviceStartRunner::class)
class StationChoiceFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    private fun HomeScreen.destination() = (step() as BookingState.BookingDestination).destination

    @Test
    fun theDestinationOfAFixedStationProductIsChosenAmongItsStations() {
        session.backend.fixedStations = true
        runBlocking { session.signUp("+4915180211") }
        val home = HomeScreen(session)
        home.departNow()
        home.tapStationInfoWindow("Central Station")
        home.awaitStep(BookingState.BookingDestination::class.java)

        val wheel = home.sheetView<NumberPicker>(R.id.station_picker)
        assertEquals(listOf("Central Station", "Market Square", "Harbour"), wheel.displayedValues.toList())
        // The rider turns the wheel to the third station.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheel, 2, true)
        idleUntil({ "destination ${home.destination()}" }) { (home.destination().value as? LocationAddress.DetailedAddress)?.locationName == "Harbour" }
        assertEquals(Address2.Unconfirmed::class, home.destination()::class)

        home.tapStationInfoWindow("Harbour")
        val options = home.awaitStep(BookingState.BookingOptions::class.java)
        assertEquals("Harbour", (options.destination as LocationAddress.DetailedAddress).locationName)
    }
}
