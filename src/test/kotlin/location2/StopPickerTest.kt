/*
 * Sets up a pickup step for a product that requires a fixed station, with one station in the map
 * state, and drives StopPickerPresenter both directly and through the two sheets bound to it. Each
 * test gets its knot and presenter from pickupAtAStation. It subscribes before knot.start() so
 * that initial emissions are recorded, and it reads the pickup back from the knot's current state.
 * The first test calls pick, confirm and search in that order; the second leaves picking to the
 * station wheel's binding and confirms through the pickup sheet's button.
 */
package location2

import android.app.Application
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.map.viewport.LocationAddress.DetailedAddress
import app.map.viewport.LocationAddress.RawAddress
import app.map.viewport.PointOfInterest
import app.map.ui.BottomSheetFragment
import app.offers.bottomsheet.LocationSelectionState
import app.offers.bottomsheet.StationPickerContentModel
import android.view.LayoutInflater
import android.widget.NumberPicker
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.dormeria.passenger.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.robolectric.Robolectric
import app.ride.booking.PointInAreasChecker
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/**
 * Choosing a station where the product has fixed stations: the stop picker shows the
 * product's stations, takes the one the rider picks as the pickup, lets it be confirmed once it
 * lies in the service area, and opens the search from the picked name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopPickerTest {
    /**
     * Each test instance gets its own session, stopped after the test.
     */
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    /** The pickup step of a product with fixed stations, on a map that holds one station of it. */
    private fun pickupAtAStation(): Pair<de.halfbit.knot3.CompositeKnot<Any>, StopPickerPresenter> {
        val product = runBlocking {
            backend.signUp("+4915180088")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }.copy(requiresFixedStation = true)
        // One station, tied to this product by its id.
        val station = PointOfInterest(
            "station-1",
            PointOfInterest.Address("Berlin", "Berlin", "Deutschland", "Invalidenstraße 50", "Hauptbahnhof", "10557", "Invalidenstraße", "50"),
            GeoPoint(52.5251, 13.3694), product.id, PointOfInterest.PoiType.STATION,
        )
        // The pickup starts unconfirmed at a raw point near the station but not on it.
        val step = BookingState.BookingOrigin(
            DepartureTime.DepartNow, Address2.Unconfirmed(RawAddress(GeoPoint(52.5260, 13.3700))), null, null, 15f, product.drtArea, null, product,
        )
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData(stations = listOf(station))) }
        }
        // The presenter reads this knot's state and is registered on it before the knot starts.
        val picker = StopPickerPresenter(knot, PointInAreasChecker())
        picker.register(knot)
        return knot to picker
    }

    /**
     * Reads the current pickup; the casts fail if the map is not ready or the step is no longer
     * BookingOrigin.
     */
    private fun pickup(knot: de.halfbit.knot3.CompositeKnot<Any>) =
        ((knot.state.blockingFirst() as MapState.Ready).step as BookingState.BookingOrigin).origin

    @Test
    fun aStationOfTheProductBecomesTheConfirmedPickup() {
        val (knot, picker) = pickupAtAStation()
        // All three streams are subscribed before start, so their first values are recorded.
        val stations = picker.stations.test()
        val confirmable = picker.confirmEnabled.test()
        val searches = picker.defaultLocations.test()
        knot.start()

        // single(): the picker has to list exactly the one station.
        val place = stations.values().last().single()
        assertEquals("Hauptbahnhof", place.locationName)
        // Confirm starts disabled while the pickup is the raw point.
        assertEquals(false, confirmable.values().last())

        picker.setLocation(place)
        // Picking the station, which lies in the product's area, enables confirm.
        assertEquals(true, confirmable.values().last())
        picker.confirmCurrentLocation()
        // Confirming stores the picked place itself as the confirmed pickup.
        assertEquals(Address2.Confirmed(place), pickup(knot))

        picker.search()
        // The search opens for departure, prefilled with the picked name.
        assertEquals(DirectionEvent(Lounge.Departure, "Hauptbahnhof"), searches.values().single())
        knot.dispose()
    }

    /**
     * The sheets over the stop picker, as the screen binds them: the fixed-station sheet's wheel lists the product's
     * stations and picks the one it shows; the pickup sheet shows that name and its confirm button confirms it.
     */
    @Test
    fun theStationSheetsPickAndConfirmTheStation() {
        val (knot, picker) = pickupAtAStation()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Only passed to the sheets' bind; its inflater throws, so bind must not inflate the
        // screen's layout.
        val fragment = object : BottomSheetFragment() {
            override val bindingInflater: (LayoutInflater, android.view.ViewGroup?, Boolean) -> databinding.FragmentRideCreationBinding =
                { _, _, _ -> error("not shown") }
        }
        val stationSheet = StationPickerContentModel(picker)
        val pickupSheet = LocationSelectionState(picker, Lounge.Departure)
        // Each sheet inflates its own layout, with no parent.
        val stationView = LayoutInflater.from(activity).inflate(stationSheet.layout(), null)
        val pickupView = LayoutInflater.from(activity).inflate(pickupSheet.layout(), null)
        // Both sheets are bound before start, so they see the first states.
        stationSheet.bind(fragment, stationView, CompositeDisposable())
        pickupSheet.bind(fragment, pickupView, CompositeDisposable())
        knot.start()

        val wheel = stationView.findViewById<NumberPicker>(R.id.station_picker)
        assertEquals(listOf("Hauptbahnhof"), wheel.displayedValues.toList())
        // Without any call on the presenter, the wheel's binding has already picked the station it
        // shows, and the pickup is now that station, still unconfirmed.
        assertEquals("Hauptbahnhof", ((pickup(knot) as Address2.Unconfirmed).value as DetailedAddress).locationName)
        assertEquals("Hauptbahnhof", pickupView.findViewById<TextView>(R.id.lounge_location).text.toString())
        val confirm = pickupView.findViewById<android.view.View>(R.id.lounge_confirm)
        // Enabled because the picked station lies in the service area.
        assertEquals(true, confirm.isEnabled)
        confirm.performClick()
        // The click confirms the same station as the pickup.
        assertEquals("Hauptbahnhof", ((pickup(knot) as Address2.Confirmed).value as DetailedAddress).locationName)
        knot.dispose()
    }
}
