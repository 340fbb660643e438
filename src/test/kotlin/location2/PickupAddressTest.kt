/*
 * Tests the pickup and destination steps against the map. withMapViewport moves the step's address
 * to the camera's centre as an unnamed point, and ReverseGeocodeFeature on a knot then names it
 * from a shadowed geocoder. SolutionUpdates.applyStepChange drops a name whose point no longer
 * matches. Two further tests read the same kind of knot through PassengerAreaProvider, for the
 * service areas drawn, and through AreaSelectionStreams, for the centre pin's lounge, the
 * outside-area flag, the pickup marker and the dotted line to the destination.
 */
package location2

import address.DefaultAddressFormatter
import android.app.Application
import android.location.Address
import android.location.Geocoder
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
import app.map.viewport.MapCameraTarget
import app.mapper.withMapViewport
import app.map2.MapTrack
import app.map2.MarkerInfo
import app.ride.booking.AreaJsonSerializer
import app.ride.booking.PointInAreasChecker
import com.google.android.gms.maps.model.LatLng
import app.ride.booking.GeocoderFactory
import com.dormeria.lib.api.v1.models.ApiProduct
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowGeocoder
import ticketing.BackendSession
import java.util.Locale
import java.util.Optional

/**
 * Picking the pickup on the map: where the camera settles the pickup follows (the origin
 * step takes the map's viewport), and the pin is named by the device's geocoder in the
 * ride-creation state (ReverseGeocodeFeature on the screen's knot); a name that comes back for a
 * point the pin has left is not written over the new pin. The destination step follows the camera
 * and gets its name the same way, once the pickup is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickupAddressTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    /**
     * Builds an origin step that departs now, with an unnamed pickup at the given pin and with the
     * product and its service area; the remaining arguments are fixed.
     */
    private fun originStep(product: ApiProduct, pin: GeoPoint) = BookingState.BookingOrigin(
        DepartureTime.DepartNow, Address2.Unconfirmed(RawAddress(pin)), null, null, 15f, product.drtArea, null, product,
    )

    @Test
    fun thePinGetsItsAddressUnlessItMovedOn() {
        val product = runBlocking {
            backend.signUp("+4915180077")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val geocoder = Geocoder(RuntimeEnvironment.getApplication(), Locale.GERMANY)
        Shadow.extract<ShadowGeocoder>(geocoder).setFromLocation(listOf(Address(Locale.GERMANY).apply {
            thoroughfare = "Invalidenstraße"; subThoroughfare = "10"; postalCode = "10557"; locality = "Berlin"
            countryName = "Deutschland"; setAddressLine(0, "Invalidenstraße 10, 10557 Berlin")
        }))
        // The camera settles on the pin: the pickup, still a point without a name, follows the
        // map's centre (the viewport the map reports, applied to the origin step).
        val pin = GeoPoint(52.5251, 13.3694)
        // The step starts at a different point, so the assertion below shows that the viewport,
        // not the start, decides the pickup.
        val settled = originStep(product, GeoPoint(52.5200, 13.4000)).withMapViewport(MapCameraTarget.CenterOnPoint(pin, 16f))
        assertEquals(Address2.Unconfirmed(RawAddress(pin)), (settled as BookingState.BookingOrigin).origin)
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, settled, PointsOfInterestData()) }
        }
        // Trampoline schedulers make the reverse lookup finish during start, so the first state
        // read below already carries the name.
        ReverseGeocodeFeature(GeocoderFactory.newInstance(geocoder, DefaultAddressFormatter(), Schedulers.trampoline()), Schedulers.trampoline())
            .register(knot)
        knot.start()

        val origin = ((knot.state.blockingFirst() as MapState.Ready).step as BookingState.BookingOrigin).origin
        val named = origin.value as DetailedAddress
        // Naming keeps the address Unconfirmed; only the value inside changes, from a raw point to
        // a detailed address.
        assertEquals(Address2.Unconfirmed(named), origin)
        assertEquals(pin to "Invalidenstraße 10", named.point to named.locationName)

        val movedOn = originStep(product, GeoPoint(52.5005, 13.4440))
        // A name for the old pin, applied to a step whose pickup now sits elsewhere, comes back as
        // the unchanged step rather than moving the pickup back.
        assertEquals(movedOn, SolutionUpdates.applyStepChange(movedOn, named))
        knot.dispose()
    }

    @Test
    fun theDestinationFollowsTheCameraAndGetsItsAddress() {
        val product = runBlocking {
            backend.signUp("+4915180078")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val geocoder = Geocoder(RuntimeEnvironment.getApplication(), Locale.GERMANY)
        Shadow.extract<ShadowGeocoder>(geocoder).setFromLocation(listOf(Address(Locale.GERMANY).apply {
            thoroughfare = "Alexanderplatz"; subThoroughfare = "1"; postalCode = "10178"; locality = "Berlin"
            countryName = "Deutschland"; setAddressLine(0, "Alexanderplatz 1, 10178 Berlin")
        }))
        // The pickup is already named, so the lookup concerns only the destination, whose raw
        // point differs from the pin until the viewport is applied.
        val pickup = DetailedAddress(GeoPoint(52.5251, 13.3694), "Invalidenstraße 10")
        val destinationStep = BookingState.BookingDestination(
            DepartureTime.DepartNow, pickup, Address2.Unconfirmed(RawAddress(GeoPoint(52.5200, 13.4000))), null, 15f,
            product.drtArea, product.drtArea, null, product,
        )
        val pin = GeoPoint(52.5219, 13.4132)
        // Applying the viewport to a destination step moves the destination, not the pickup, to
        // the camera's point.
        val settled = destinationStep.withMapViewport(MapCameraTarget.CenterOnPoint(pin, 16f)) as BookingState.BookingDestination
        assertEquals(Address2.Unconfirmed(RawAddress(pin)), settled.destination)
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, settled, PointsOfInterestData()) }
        }
        ReverseGeocodeFeature(GeocoderFactory.newInstance(geocoder, DefaultAddressFormatter(), Schedulers.trampoline()), Schedulers.trampoline())
            .register(knot)
        knot.start()

        val step = (knot.state.blockingFirst() as MapState.Ready).step as BookingState.BookingDestination
        val named = step.destination.value as DetailedAddress
        assertEquals(pin to "Alexanderplatz 1", named.point to named.locationName)
        // Naming the destination leaves the pickup exactly as it was.
        assertEquals(pickup, step.origin)
        knot.dispose()
    }

    @Test
    fun theMapShowsTheServiceAreaOfTheStepAndOfEachProductOnChoosing() {
        val product = runBlocking {
            backend.signUp("+4915180079")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        // Wraps a knot that starts at the given step in a PassengerAreaProvider; the cast is
        // needed because the knot is typed for Any, and the knot starts only once the provider is
        // built on it.
        fun areasOf(step: BookingState): PassengerAreaProvider {
            val knot = compositeKnot<Any> {
                state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData()) }
            }
            @Suppress("UNCHECKED_CAST")
            return PassengerAreaProvider(knot as CompositeKnot<MapState>, AreaJsonSerializer()).also { knot.start() }
        }
        val pickupAreas = areasOf(originStep(product, GeoPoint(52.5200, 13.4000)))
        // An origin step draws exactly one area; single() fails the test otherwise.
        val shown = runBlocking { pickupAreas.areaIdsFlow.first() }.single()
        // The first point of the first ring of the first polygon is read once from the product's
        // model and once from the JSON the provider built, so the geometry must pass through
        // unchanged.
        val corner = product.drtArea.area.coordinates[0][0][0]
        val drawn = shown.area.getJSONArray("coordinates").getJSONArray(0).getJSONArray(0).getJSONArray(0)
        // The drawn area keeps the product's fill colour, is typed MultiPolygon and starts at the
        // same corner, compared as two-number lists.
        assertEquals(listOf(product.drtArea.fillColor, "MultiPolygon", corner), listOf(shown.fillColor, shown.area.getString("type"), listOf(drawn.getDouble(0), drawn.getDouble(1))))
        // The other area flow has no value for an origin step.
        assertNull(runBlocking { pickupAreas.apiAreaFlow.first() })

        // A second product that differs only in id and fill colour, so the colours show which
        // product each drawn area came from.
        val other = product.copy(id = "product-2", drtArea = product.drtArea.copy(fillColor = "#E53935"))
        val choosing = areasOf(BookingState.ProductSelection(listOf(product, other), null, product.id, null, MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.40), 12f)))
        // While products are being chosen, one area is drawn per offered product, in the order of
        // the list.
        assertEquals(listOf(product.drtArea.fillColor, "#E53935"), runBlocking { choosing.areaIdsFlow.first() }.map { it.fillColor })
    }

    @Test
    fun theCentrePinMarksTheStepsEndAndAPinOutsideTheServiceAreaIsFlagged() {
        val product = runBlocking {
            backend.signUp("+4915180080")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        fun streamsOf(step: BookingState): AreaSelectionStreams {
            val knot = compositeKnot<Any> {
                state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData()) }
            }
            @Suppress("UNCHECKED_CAST")
            return AreaSelectionStreams(knot as CompositeKnot<MapState>, PointInAreasChecker(), DefaultAddressFormatter(), Schedulers.trampoline())
                .also { knot.start() }
        }
        val inside = streamsOf(originStep(product, GeoPoint(52.5251, 13.3694)))
        // At the origin step the centre pin marks the departure, and with the pin inside the area
        // the outside flag is false.
        assertEquals(listOf(Optional.of(Lounge.Departure), false), listOf(inside.stateFlow().blockingFirst(), inside.eventFlow().blockingFirst()))
        // A pin at a point the product's area does not cover makes the same flag true.
        assertEquals(true, streamsOf(originStep(product, GeoPoint(48.1372, 11.5756))).eventFlow().blockingFirst())

        val pickup = DetailedAddress(GeoPoint(52.5251, 13.3694), "Invalidenstraße 10")
        val toDestination = streamsOf(BookingState.BookingDestination(
            DepartureTime.DepartNow, pickup, Address2.Unconfirmed(RawAddress(GeoPoint(52.5219, 13.4132))), null, 15f,
            product.drtArea, product.drtArea, null, product,
        ))
        // Once the pickup is set and the step is the destination, the centre pin marks the arrival
        // instead.
        assertEquals(Optional.of(Lounge.Arrival), toDestination.stateFlow().blockingFirst())
        // The loading flow here carries a single marker, at the named pickup.
        val marker = (toDestination.loadingFlow().blockingFirst() as List<MarkerInfo>).single()
        val line = (toDestination.errorFlow().blockingFirst() as List<MapTrack>).single()
        assertEquals(LatLng(52.5251, 13.3694), marker.point)
        // The error flow carries one dotted line from the pickup to the destination's raw point,
        // in that order.
        assertEquals(true to listOf(LatLng(52.5251, 13.3694), LatLng(52.5219, 13.4132)), line.isDottedTrack to line.points)
    }
}
