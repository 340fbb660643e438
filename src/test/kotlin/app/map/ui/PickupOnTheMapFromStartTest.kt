package app.map.ui

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ridecreation.R
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession
import java.util.Locale

/**
 * Picking the pickup and the destination on the map from the app's start: on the home screen the user drags the
 * map; where the camera settles the pin's place is named by the device's geocoder in the pickup field; confirmed, the
 * destination is picked the same way.
 */
@RunWith(DeviceStartRunner::class)
@Config(shadows = [PickupOnTheMapFromStartTest.DeviceGeocoder::class])
class PickupOnTheMapFromStartTest {
    private val session = BackendSession(8080)

    /** What would end the app on a device: an error that no subscriber takes (RxJava hands it to its thread). */
    private val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

    @Before
    fun watchCrashes() = RxJavaPlugins.setErrorHandler { crashes += it }

    @After
    fun stop() {
        RxJavaPlugins.reset()
        session.stop()
    }

    @Test
    fun theCameraSettlingNamesThePickupThenTheDestination() {
        runBlocking { session.signUp("+4915180201") }
        val home = HomeScreen(session)
        val sheet = home.fragment.requireView()
        fun text(id: Int) = sheet.findViewById<TextView>(id)?.text?.toString()
        home.departNow()
        idleUntil({ "pickup sheet: ${text(R.id.lounge_title)}" }) { text(R.id.lounge_title) == home.activity.getString(R.string.departure_lounge) }

        home.settleCameraOn(LatLng(52.5251, 13.3694))
        idleUntil({ "pickup field: ${text(R.id.lounge_location)}" }) { text(R.id.lounge_location) == "Invalidenstraße 10" }

        sheet.findViewById<View>(R.id.lounge_confirm)!!.performClick()
        idleUntil({ "destination sheet: ${text(R.id.lounge_title)}" }) { text(R.id.lounge_title) == home.activity.getString(R.string.arrival_lounge) }
        home.settleCameraOn(LatLng(52.5219, 13.4132))
        idleUntil({ "destination field: ${text(R.id.lounge_location)}" }) { text(R.id.lounge_location) == "Alexanderplatz 1" }
        assertEquals(emptyList<Throwable>(), crashes.toList())
    }

    /** The device's geocoder (Robolectric's names nothing): the street address at each point of Berlin this test
     * visits (elsewhere it finds none). */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
            val (street, number, postalCode) = places[latitude to longitude] ?: return emptyList()
            return listOf(Address(Locale.GERMANY).apply {
                thoroughfare = street; subThoroughfare = number; this.postalCode = postalCode; locality = "Berlin"
                countryName = "Deutschland"; setAddressLine(0, "$street $number, $postalCode Berlin")
                this.latitude = latitude; this.longitude = longitude
            })
        }

        private companion object {
            val places = mapOf(
                (52.5251 to 13.3694) to Triple("Invalidenstraße", "10", "10557"),
                (52.5219 to 13.4132) to Triple("Alexanderplatz", "1", "10178"),
            )
        }
    }
}

/** The ride-creation screen opens on the time step: the user departs now, which leads on to the pickup. */
internal fun HomeScreen.departNow() {
    val sheet = fragment.requireView()
    idleUntil({ "no time sheet" }) { sheet.findViewById<View>(app.offers.bottomsheet.R.id.depart_now_button) != null }
    sheet.findViewById<View>(app.offers.bottomsheet.R.id.depart_now_button)!!.performClick()
}

