package app.map.ui

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.TextView
import app.api.NetworkResult
import app.offers.bottomsheet.BookingContentModel
import app.offers.bottomsheet.BookingOptionsContentModel
import app.offers.bottomsheet.PanelContentModel
import app.payment2.LocaleFactory
import app.payment2.PaymentComponent
import app.payment4.Money
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import result.Result2
import ridecreation.R
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession
import java.util.Locale

/**
 * The pickup and the destination picked on the home screen's map from the app's start reach the booked ride at the
 * backend stand-in as the user confirmed them: the points where the camera settled, with the names the device's
 * geocoder gave them (the pickup, at a station, served at that station's stop), also when the camera settles between
 * the pickup's confirmation and the destination's sheet.
 */
@RunWith(DeviceStartRunner::class)
@Config(shadows = [PickedPlacesFromStartTest.DeviceGeocoder::class])
class PickedPlacesFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    private fun HomeScreen.text(id: Int) = fragment.view?.findViewById<TextView>(id)?.text?.toString()

    /** The camera settles on [point] on the [lounge]'s sheet; once the field names it [name], the user confirms. */
    private fun HomeScreen.pick(lounge: Int, point: LatLng, name: String) {
        idleUntil({ "sheet ${text(R.id.lounge_title)}" }) { text(R.id.lounge_title) == activity.getString(lounge) }
        settleCameraOn(point)
        idleUntil({ "field ${text(R.id.lounge_location)}" }) {
            text(R.id.lounge_location) == name && fragment.view?.findViewById<View>(R.id.lounge_confirm)?.isEnabled == true
        }
        fragment.requireView().findViewById<View>(R.id.lounge_confirm)!!.performClick()
    }

    @Test
    fun theBookedRideStartsAndEndsWhereTheUserPicked() {
        runBlocking { session.signUp("+4915180351") }
        val home = HomeScreen(session)
        assertEquals(Result2.ApiSuccess(Unit), runBlocking { PaymentComponent.instance.balanceProvider.execute(session.stripeCard()) })
        val screen = ComposeScreen(home.activity)
        home.departNow()
        home.pick(R.string.departure_lounge, LatLng(52.5163, 13.3777), "Pariser Platz 1")
        // The user drags on to the destination at once, before its sheet opens: the confirmed pickup stays.
        home.settleCameraOn(LatLng(52.5096, 13.3759))
        home.pick(R.string.arrival_lounge, LatLng(52.5096, 13.3759), "Potsdamer Platz 1")
        idleUntil({ "no options sheet: ${home.sheet()}" }) { home.sheet() is BookingOptionsContentModel }
        screen.click(home.activity.getString(app.common.R.string.action_continue))

        idleUntil({ "no offers sheet: ${home.sheet()}" }) { home.sheet() is PanelContentModel }
        val fare = currentRide().offeredSolutions.single().fare!!
        val price = LocaleFactory.newInstance(Locale.getDefault())
            .format(Money(fare.bookingPrice.amount, fare.bookingPrice.currency), fare.bookingPriceType == ApiFareResponse.BookingPriceType.ESTIMATE)
            .resolve(home.activity)
        screen.awaitTexts(price)
        screen.click(price)
        idleUntil({ "no booking sheet: ${home.sheet()}" }) { home.sheet() is BookingContentModel }
        screen.await { screen.texts().firstOrNull { it.endsWith("4242") } }
        screen.click(home.activity.getString(com.dormeria.passenger.R.string.rideBooking_progress_error))

        var booked: ApiRideResponse? = null
        idleUntil({ "not booked: ${booked?.state}" }) { booked = currentRide(); booked!!.paymentMethod != null }
        fun ApiLocation.place() = Triple(lat, lng, locationName)
        assertEquals(Triple(52.5163, 13.3777, "Pariser Platz 1"), booked!!.origin.place())
        assertEquals(Triple(52.5096, 13.3759, "Potsdamer Platz 1"), booked!!.destination.place())
        // The pickup lies at the stand-in's station Market Square: the ride is picked up at its stop.
        assertEquals("station-2" to 52.5163, booked!!.pickup?.stationId to booked!!.pickup?.lat)
    }

    private fun currentRide(): ApiRideResponse = runBlocking { (session.service.getCurrentRide() as NetworkResult.Success).data }

    /** The device's geocoder (Robolectric's names nothing): north of latitude 52.513 Pariser Platz, south of it Potsdamer Platz. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
            val (street, postalCode) = if (latitude > 52.513) "Pariser Platz" to "10117" else "Potsdamer Platz" to "10785"
            return listOf(Address(Locale.GERMANY).apply {
                thoroughfare = street; subThoroughfare = "1"; this.postalCode = postalCode; locality = "Berlin"; countryName = "Deutschland"
                setAddressLine(0, "$street 1, $postalCode Berlin"); this.latitude = latitude; this.longitude = longitude
            })
        }
    }
}
