package location2

import address.DefaultAddressFormatter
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
import app.map.CompositeMapDelegate
import app.map.viewport.LocationAddress.RawAddress
import app.map.viewport.MapCameraTarget
import app.mapper.toStationPlaceFromDetails
import app.product.selection.SelectedProductAction
import app.ride.booking.AreaJsonSerializer
import app.ride.booking.PointInAreasChecker
import app.ride.booking.PointOfInterestRepository
import app.ride.booking.StationLoaderFactory
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import location.permission.LocationFlowSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession
import java.lang.reflect.Proxy
import java.util.Optional

/**
 * The ride-creation map's delegate as the map binder reads it (CompositeMapDelegate over the
 * screen's features on one knot): the camera settling on the pickup step puts up the pickup's pin
 * inside the step's service area, the product's stations come as the map's station markers, and a
 * tap on a station's info window makes it the pickup (D1, D4, D5).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenMapDelegateTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theMapReadsThePinTheAreaAndTheStationsAndAnInfoWindowTapSetsThePickup() {
        val product = runBlocking {
            backend.signUp("+4915180092")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val selected = object : SelectedProductAction {
            override fun invoke() = flowOf(Result2.ApiSuccess(product))
        }
        val step = BookingState.BookingOrigin(
            DepartureTime.DepartNow, Address2.Unconfirmed(RawAddress(GeoPoint(52.5200, 13.4000))), null, null, 15f, product.drtArea, null, product,
        )
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData()) }
        }
        @Suppress("UNCHECKED_CAST")
        val mapKnot = knot as CompositeKnot<MapState>
        val camera = Stop(knot)
        val pointsOfInterest = PointOfInterestFeature(
            PointInAreasChecker(), PointOfInterestRepository(backend.service, selected),
            StationLoaderFactory.newInstance(selected, backend.service), knot,
        )
        val map = CompositeMapDelegate(
            camera,
            AreaSelectionStreams(mapKnot, PointInAreasChecker(), DefaultAddressFormatter(), Schedulers.trampoline()),
            PassengerAreaProvider(mapKnot, AreaJsonSerializer()),
            UserLocationStore(knot, unread(LocationFlowSource::class.java)),
            pointsOfInterest,
            unread(MarkerView::class.java),
        )
        camera.register(knot)
        pointsOfInterest.register(knot)
        val stations = map.stations().test()
        knot.start()

        map.onMapDraggedByUser()
        map.onCameraChanged(MapCameraTarget.CenterOnPoint(GeoPoint(52.5251, 13.3694), 16f))
        assertEquals(Optional.of(Lounge.Departure), map.centerPin().blockingFirst())
        assertEquals(listOf(false, false), listOf(map.centerPinElevated().blockingFirst(), map.serviceAreaErrorVisible().blockingFirst()))
        assertEquals(product.drtArea.fillColor, runBlocking { map.serviceAreas().first() }.single().fillColor)

        stations.awaitCount(2)
        val central = stations.values().last().first { it.title == "Central Station" }
        map.onPointOfInterestInfoWindowClicked(central.pointOfInterestId)
        val ready = knot.state.blockingFirst() as MapState.Ready
        val station = ready.pointsOfInterestData.stations.first { it.id == central.pointOfInterestId }
        assertEquals(Address2.Confirmed(station.toStationPlaceFromDetails()), (ready.step as BookingState.BookingOrigin).origin)
        knot.dispose()
    }

    /** What this map path does not read (the product selection, the device location). */
    private fun <T> unread(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("${method.name} is not read here") })
}
