package app.offers.bottomsheet

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.TextView
import app.api.NetworkResult
import app.payment2.LocaleFactory
import app.payment4.Money
import com.dormeria.lib.api.v1.models.ApiFareResponse
import errors.ErrorCode
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession
import java.util.Locale

/**
 * Requesting a ride and its offers from the app's start: on the ride-creation screen the user departs now, confirms the pickup and the destination the
 * screen suggests (each inquired at the backend stand-in), and requests the ride from the options sheet; the offers
 * sheet lists the backend's offers with their fares. A pickup the backend does not serve (where the camera settles,
 * inside the app's area but beyond the backend's service radius) is refused with a warning.
 */
@RunWith(DeviceStartRunner::class)
@Config(shadows = [OffersFromStartTest.DeviceGeocoder::class])
class OffersFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()


    private fun HomeScreen.view(id: Int): View? = fragment.view?.findViewById(id)

    /** The ride-creation screen for a new user, whose device's geocoder names every point it is asked for. */
    private fun home(phone: String): Pair<HomeScreen, ComposeScreen> {
        runBlocking { session.signUp(phone) }
        val home = HomeScreen(session)
        idleUntil({ "no time sheet: ${home.sheet()}" }) { home.view(R.id.depart_now_button) != null }
        home.view(R.id.depart_now_button)!!.performClick()
        return home to ComposeScreen(home.activity)
    }

    /** Waits for the pickup or destination sheet after [previous], named and ready to confirm; confirms it. */
    private fun HomeScreen.confirmPlace(previous: Any?): Any {
        var sheet: Any? = null
        idleUntil({ "sheet ${sheet()}, place ${(view(ridecreation.R.id.lounge_location) as? TextView)?.text}" }) {
            sheet = sheet()
            sheet is LocationSelectionState && sheet !== previous &&
                (view(ridecreation.R.id.lounge_location) as? TextView)?.text == "Invalidenstraße 10" &&
                view(ridecreation.R.id.lounge_confirm)?.isEnabled == true
        }
        view(ridecreation.R.id.lounge_confirm)!!.performClick()
        return sheet!!
    }

    @Test
    fun theRequestedRidesOffersAreListedWithTheirFares() {
        val (home, screen) = home("+4915180321")
        home.confirmPlace(home.confirmPlace(null))
        idleUntil({ "no options sheet: ${home.sheet()}" }) { home.sheet() is BookingOptionsContentModel }
        screen.click(home.activity.getString(app.common.R.string.action_continue))

        idleUntil({ "no offers sheet: ${home.sheet()}" }) { home.sheet() is PanelContentModel }
        val ride = runBlocking { (session.service.getCurrentRide() as NetworkResult.Success).data }
        val formatMoney = LocaleFactory.newInstance(Locale.getDefault())
        val fares = ride.offeredSolutions.map { solution ->
            val fare = solution.fare!!
            formatMoney.format(Money(fare.bookingPrice.amount, fare.bookingPrice.currency), fare.bookingPriceType == ApiFareResponse.BookingPriceType.ESTIMATE)
                .resolve(home.activity)
        }
        screen.awaitTexts(*fares.toTypedArray())
    }

    @Test
    fun aPickupTheBackendDoesNotServeIsRefusedWithAWarning() {
        val (home, screen) = home("+4915180322")
        idleUntil({ "no pickup sheet: ${home.sheet()}" }) { home.sheet() is LocationSelectionState }
        // The user drags the map to the area's corner (inside the product's area as the app has it, beyond the
        // backend's service radius), where the camera settles: what the screen's map listeners report.
        home.mapListener(GoogleMap.OnCameraMoveStartedListener::class.java).onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        home.camera = CameraPosition.fromLatLngZoom(LatLng(52.65, 13.535), 16f)
        home.mapListener(GoogleMap.OnCameraMoveListener::class.java).onCameraMove()
        home.mapListener(GoogleMap.OnCameraIdleListener::class.java).onCameraIdle()
        val warning = home.activity.getString(ErrorCode.GENERIC)
        assertFalse(warning in screen.texts())
        home.confirmPlace(null)

        screen.awaitTexts(warning)
    }

    /** The device's geocoder (Robolectric's names nothing): every point here is on the same street. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOf(Address(Locale.GERMANY).apply {
            thoroughfare = "Invalidenstraße"; subThoroughfare = "10"; postalCode = "10557"; locality = "Berlin"; countryName = "Deutschland"
            setAddressLine(0, "Invalidenstraße 10, 10557 Berlin"); this.latitude = latitude; this.longitude = longitude
        })
    }
}
