/*
 * Feeds the device Geocoder canned results through Robolectric's ShadowGeocoder and checks what
 * the mapper makes of them: a full DetailedAddress when one address comes back, and null when none
 * does.
 */
package app.ride.booking

import android.app.Application
import android.location.Address
import android.location.Geocoder
import address.DefaultAddressFormatter
import app.map.viewport.LocationAddress.DetailedAddress
import geo.GeoPoint
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadow.api.Shadow

/** Picking the pickup on the map: the map centre is named by the device's geocoder, or not named at all. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReverseGeocoderTest {
    @Test
    fun theMapCentreGetsTheGeocodersAddress() {
        val geocoder = Geocoder(RuntimeEnvironment.getApplication(), Locale.GERMANY)
        // Schedulers.trampoline runs the lookup on the calling thread, so blockingGet returns
        // without another thread taking part.
        val reverse: RouteMapper = GeocoderFactory.newInstance(geocoder, DefaultAddressFormatter(), Schedulers.trampoline())
        val point = GeoPoint(52.5251, 13.3694)
        val address = Address(Locale.GERMANY).apply {
            thoroughfare = "Invalidenstraße"; subThoroughfare = "10"; postalCode = "10557"; locality = "Berlin"
            adminArea = "Berlin"; countryName = "Deutschland"; setAddressLine(0, "Invalidenstraße 10, 10557 Berlin")
        }
        Shadow.extract<ShadowGeocoder>(geocoder).setFromLocation(listOf(address))

        assertEquals(
            DetailedAddress(point, "Invalidenstraße 10", "Invalidenstraße 10, 10557 Berlin", null, "10557", "Berlin", "Berlin", "Deutschland", null),
            reverse.toRoute(point).blockingGet(),
        )
        // An empty result list yields null rather than an error.
        Shadow.extract<ShadowGeocoder>(geocoder).setFromLocation(emptyList())
        assertNull(reverse.toRoute(point).blockingGet())
    }
}
