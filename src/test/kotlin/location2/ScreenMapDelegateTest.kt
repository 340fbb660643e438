package location2

import address.DefaultAddressFormatter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.R
import app.map.ui.BottomSheetFragment
import app.map.ui.MapScreenBinder
import app.summary.PointOfInterestClusterItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.internal.maps.zzah
import databinding.FragmentRideCreationBinding
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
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
 * The ride-creation map as its binder (MapScreenBinder, which RideCreationFragment sets up on the map)
 * joins the map's events to the screen's delegate (CompositeMapDelegate over the screen's features on one
 * knot). Google Maps draws nothing here: the test hands the binder's own map listeners the events that the
 * map sends. A drag raises the pin, the camera settling on a point puts the pickup's pin there inside the
 * step's service area; a tap on a station's marker selects it and its info window shows the station, and a
 * tap on the info window makes it the pickup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenMapDelegateTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theMapsEventsMoveThePinToThePickupAndAStationsMarkerShowsItsInfoAndSetsThePickup() {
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
            noProductsOnThePickupStep(),
        )
        camera.register(knot)
        pointsOfInterest.register(knot)
        val stations = map.stations().test()
        knot.start()

        val fragment = MapHostFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val googleMap = MapEvents()
        val binder = MapScreenBinder(fragment, map, googleMap.map())
        listOf(binder::onReset, binder::onHide, binder::onShow).forEach { it() }
        val pin = fragment.binding.mapCenterPin

        googleMap.listener(GoogleMap.OnCameraMoveStartedListener::class.java)
            .onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        googleMap.camera = CameraPosition(LatLng(52.5251, 13.3694), 16f, 0f, 0f)
        googleMap.listener(GoogleMap.OnCameraMoveListener::class.java).onCameraMove()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MapMovement.DRAGGING, (knot.state.blockingFirst() as MapState).mapMovement)
        assertTrue(pin.elevation > 0f)

        googleMap.listener(GoogleMap.OnCameraIdleListener::class.java).onCameraIdle()
        shadowOf(Looper.getMainLooper()).idle()
        val pickup = ((knot.state.blockingFirst() as MapState.Ready).step as BookingState.BookingOrigin).origin
        assertEquals(GeoPoint(52.5251, 13.3694), (pickup.value as app.map.viewport.LocationAddress).point)
        assertEquals(listOf(true, 0f, false), listOf(pin.isShown, pin.elevation, fragment.binding.serviceAreaErrorBubble.isShown))
        assertEquals(product.drtArea.fillColor, runBlocking { map.serviceAreas().first() }.single().fillColor)

        stations.awaitCount(2)
        val central = stations.values().last().first { it.title == "Central Station" }
        val marker = googleMap.marker()
        binder.call("onPointOfInterestClick", central)
        val infoWindow = binder.field<GoogleMap.InfoWindowAdapter>("markerInfoAdapter").getInfoContents(marker)!!
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(central.title, infoWindow.findViewById<TextView>(R.id.locationNameView)!!.text.toString())
        assertEquals(1, googleMap.shownInfoWindows)

        binder.call("onPointOfInterestInfoWindowClick", central)
        val ready = knot.state.blockingFirst() as MapState.Ready
        val station = ready.pointsOfInterestData.stations.first { it.id == central.pointOfInterestId }
        assertEquals(Address2.Confirmed(station.toStationPlaceFromDetails()), (ready.step as BookingState.BookingOrigin).origin)
        knot.dispose()
    }

    /** The product selection's streams: none on the pickup step, the binder draws no product markers or zone. */
    private fun noProductsOnThePickupStep(): MarkerView =
        Proxy.newProxyInstance(MarkerView::class.java.classLoader, arrayOf(MarkerView::class.java)) { _, method, _ ->
            if (method.returnType == kotlinx.coroutines.flow.Flow::class.java) emptyFlow<Any>() else error("${method.name} is not read here")
        } as MarkerView

    /** What this map path does not read (the device location). */
    private fun <T> unread(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("${method.name} is not read here") })

    /** A binder's listener for what maps-utils hands it on a tap on a marker of a cluster manager. */
    private fun Any.call(name: String, item: PointOfInterestClusterItem) =
        javaClass.getDeclaredMethod(name, PointOfInterestClusterItem::class.java).apply { isAccessible = true }.invoke(this, item)

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
}

/** The screen's fragment as the map binder sees it: the screen's layout (RideCreationFragment's graph is not built here). */
class MapHostFragment : BottomSheetFragment() {
    override val bindingInflater = FragmentRideCreationBinding::inflate
}

/**
 * The map's side: Google Maps draws nothing here, so the map records the listeners that the binder sets and
 * answers with the camera's [camera] position; [listener] is the binder's own listener, which the test calls
 * with the map's event.
 */
private class MapEvents {
    private val listeners = mutableListOf<Any>()
    var camera = CameraPosition(LatLng(52.5200, 13.4000), 15f, 0f, 0f)
    var shownInfoWindows = 0

    fun map(): GoogleMap {
        // The camera updates and the marker icons are made by the SDK's factories, which the SDK sets up once loaded.
        listOf(CameraUpdateFactory::class.java, BitmapDescriptorFactory::class.java).forEach { factory ->
            factory.declaredFields.single { it.type.isInterface }.apply { isAccessible = true }.let { it.set(null, stub(it.type)) }
        }
        return GoogleMap(stub(IGoogleMapDelegate::class.java))
    }

    /** A marker of the map whose info window is open. */
    fun marker() = Marker(stub(zzah::class.java))

    fun <L> listener(type: Class<L>): L = listeners.firstNotNullOf { wrapper ->
        wrapper.javaClass.declaredFields.firstOrNull { type.isAssignableFrom(it.type) }?.apply { isAccessible = true }?.get(wrapper)
    }.let(type::cast)

    @Suppress("UNCHECKED_CAST")
    private fun <T> stub(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        if (method.name.startsWith("setOn") && args?.size == 1 && args[0] != null) listeners += args[0]
        val marker = method.declaringClass == zzah::class.java
        if (marker && method.name == "zzD") shownInfoWindows++ // Marker.showInfoWindow()
        val returned = method.returnType
        when {
            method.name == "getCameraPosition" -> camera
            marker && method.name == "zzH" -> true // Marker.isInfoWindowShown()
            returned == Void.TYPE -> null
            returned == java.lang.Boolean.TYPE -> false
            returned == Integer.TYPE -> 0
            returned == java.lang.Float.TYPE -> 0f
            returned == java.lang.Long.TYPE -> 0L
            returned == java.lang.Double.TYPE -> 0.0
            returned.isInterface -> stub(returned)
            else -> null
        }
    } as T
}
