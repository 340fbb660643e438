/*
 * Drives Stop, the camera delegate, and ReverseGeocodeFeature on one knot whose state is Ready at
 * the origin step. A drag sets the movement to DRAGGING, and a camera change settles it back to
 * IDLE and moves the pickup to the camera's point. The shadowed geocoder then names that point,
 * and the viewport flow follows; recenter afterwards targets the user's location.
 */
package location2

import address.DefaultAddressFormatter
import android.app.Application
import android.location.Address
import android.location.Geocoder
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.map.viewport.LocationAddress.DetailedAddress
import app.map.viewport.LocationAddress.RawAddress
import app.map.viewport.MapCameraTarget
import app.ride.booking.GeocoderFactory
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowGeocoder
import ticketing.BackendSession
import java.util.Locale

/**
 * Picking the pickup on the map through the map's camera delegate (Stop, what the screen's
 * map binder calls on the map's camera events): a drag marks the map as moving, the camera settling
 * on a point makes it the pickup, which the device's geocoder then names, and the map's target
 * follows; recenter brings the camera back to the user's location.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapCameraPickupTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theCameraSettlingOnAPointMakesItTheNamedPickup() {
        // Signs up and takes the current user's first product; the cast fails the test unless the
        // user fetch succeeded.
        val product = runBlocking {
            backend.signUp("+4915180091")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val geocoder = Geocoder(RuntimeEnvironment.getApplication(), Locale.GERMANY)
        // The shadowed geocoder answers every reverse lookup with this single address, whatever
        // point is asked for.
        Shadow.extract<ShadowGeocoder>(geocoder).setFromLocation(listOf(Address(Locale.GERMANY).apply {
            thoroughfare = "Invalidenstraße"; subThoroughfare = "10"; postalCode = "10557"; locality = "Berlin"
            countryName = "Deutschland"; setAddressLine(0, "Invalidenstraße 10, 10557 Berlin")
        }))
        val user = GeoPoint(52.5200, 13.4000)
        // The pickup starts as an unnamed point at the user's own location.
        val step = BookingState.BookingOrigin(
            DepartureTime.DepartNow, Address2.Unconfirmed(RawAddress(user)), null, null, 15f, product.drtArea, null, product,
        )
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Present(user), step, PointsOfInterestData()) }
        }
        val camera = Stop(knot)
        camera.register(knot)
        // Both schedulers are trampolines, so the lookup and its result run on the calling thread,
        // and the state read right after a camera change already holds the name.
        ReverseGeocodeFeature(GeocoderFactory.newInstance(geocoder, DefaultAddressFormatter(), Schedulers.trampoline()), Schedulers.trampoline())
            .register(knot)
        knot.start()
        // Subscribed before the camera moves, so each later target is recorded and the last one
        // can be read.
        val targets = camera.mapViewport().test()

        camera.onMapDraggedByUser()
        assertEquals(MapMovement.DRAGGING, (knot.state.blockingFirst() as MapState).mapMovement)

        val pin = GeoPoint(52.5251, 13.3694)
        camera.onCameraChanged(MapCameraTarget.CenterOnPoint(pin, 16f))
        val settled = knot.state.blockingFirst() as MapState.Ready
        assertEquals(MapMovement.IDLE, settled.mapMovement)
        val origin = (settled.step as BookingState.BookingOrigin).origin
        // The expected name is the street plus house number of the shadowed address, not its full
        // address line.
        assertEquals(pin to "Invalidenstraße 10", (origin.value as DetailedAddress).let { it.point to it.locationName })
        assertEquals(MapCameraTarget.CenterOnPoint(pin, 16f), targets.values().last())

        camera.recenter()
        // The user's location is Present here, so recenter returns to that original point rather
        // than to the pin.
        assertEquals(user, (targets.values().last() as MapCameraTarget.CenterOnPoint).point)
        knot.dispose()
    }
}
