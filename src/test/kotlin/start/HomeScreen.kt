package start

import android.Manifest
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.map.ScreenViewModel
import app.map.ui.RideCreationFragment
import app.ride.status.findFragment
import com.dormeria.ui.screens.main.MainActivity
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import location.LocationComponent
import maps.MapController
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import ticketing.BackendSession
import java.lang.reflect.Proxy

/**
 * The home screen (ride creation on the map) as the started app opens it for [session]'s user, who gave the app the
 * location permission; [intent] is what started the app (a link). Google Maps draws nothing here and never answers
 * getMapAsync: the screen gets its map as the map would hand it once ready, one that draws nothing. The map keeps
 * what the screen hands it (its listeners, its markers) and answers with [camera]: a test calls the screen's own
 * listener ([mapListener]) with the event the map would send.
 */
class HomeScreen(session: BackendSession, intent: Intent? = null) {
    val activity: MainActivity
    /** The activity's controller, for a test that plays the user leaving the app and coming back. */
    val controller: ActivityController<MainActivity>
    val fragment: RideCreationFragment

    /** Where the map's camera looks: the map's start, over Berlin. */
    var camera: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(52.52, 13.40), 14f)
    private val listeners = mutableListOf<Any>()
    private val markers = mutableListOf<Pair<MarkerOptions, zzah>>()

    init {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The app's own check of the permission (MainActivity runs it at each resume), as on a device where it ran before.
        LocationComponent.instance.locationProvider()
        controller = startSignedInActivity(session, intent)
        activity = controller.get()
        var shown: RideCreationFragment? = null
        idleUntil({ "no ride-creation screen: " + ComposeScreen(activity).texts() }) { shown = homeFragment(); shown?.view != null }
        fragment = shown!!
        RideCreationFragment::class.java.getDeclaredMethod("setupMap", MapController::class.java)
            .apply { isAccessible = true }
            .invoke(fragment, MapController(blankMap()))
    }

    private fun homeFragment(): RideCreationFragment? = activity.findFragment()

    /** The screen's listener of [type] that it set on the map (the map's wrapper around it holds it). */
    fun <L> mapListener(type: Class<L>): L = listeners.reversed().firstNotNullOf { wrapper ->
        if (type.isInstance(wrapper)) wrapper
        else wrapper.javaClass.declaredFields.firstOrNull { type.isAssignableFrom(it.type) }?.apply { isAccessible = true }?.get(wrapper)
    }.let(type::cast)

    /** The markers the screen put on the map (and has not removed), with the options it gave each. */
    fun markers(): List<Pair<MarkerOptions, Marker>> = markers.map { (options, marker) -> options to Marker(marker) }

    /** The content model of the bottom sheet that the screen shows now. */
    fun sheet(): Any = ViewModelProvider(fragment)[ScreenViewModel::class.java].bottomSheetViewModel.valueFlow().blockingFirst()

    /** The user drags the map to [point]: the map's camera events, as the map sends them, to the screen's listeners. */
    fun settleCameraOn(point: LatLng) {
        mapListener(GoogleMap.OnCameraMoveStartedListener::class.java).onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        camera = CameraPosition.fromLatLngZoom(point, 16f)
        mapListener(GoogleMap.OnCameraMoveListener::class.java).onCameraMove()
        mapListener(GoogleMap.OnCameraIdleListener::class.java).onCameraIdle()
    }

    private fun blankMap(): GoogleMap {
        // The camera updates and the marker icons the screen asks for are made by the maps SDK's factories, which the
        // SDK sets up once loaded.
        listOf(CameraUpdateFactory::class.java, BitmapDescriptorFactory::class.java).forEach { factory ->
            factory.declaredFields.single { it.type.isInterface }.apply { isAccessible = true }.let { it.set(null, blank(it.type)) }
        }
        return GoogleMap(blank(IGoogleMapDelegate::class.java))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> blank(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        val returned = method.returnType
        if (method.name.startsWith("setOn") || method.name == "setInfoWindowAdapter") args?.singleOrNull()?.let { listeners += it }
        when {
            returned == CameraPosition::class.java -> camera
            // What the camera shows: a few kilometres around where it looks (the map's projection, read by the markers' clustering).
            returned == VisibleRegion::class.java -> camera.target.let { at ->
                val bounds = LatLngBounds(LatLng(at.latitude - 0.05, at.longitude - 0.08), LatLng(at.latitude + 0.05, at.longitude + 0.08))
                VisibleRegion(bounds.southwest, LatLng(bounds.southwest.latitude, bounds.northeast.longitude),
                    LatLng(bounds.northeast.latitude, bounds.southwest.longitude), bounds.northeast, bounds)
            }
            returned == zzah::class.java && args?.singleOrNull() is MarkerOptions ->
                marker(args[0] as MarkerOptions).also { markers += (args[0] as MarkerOptions) to it }
            returned == java.lang.Boolean.TYPE -> false
            returned == Integer.TYPE -> 0
            returned == java.lang.Float.TYPE -> 0f
            returned == java.lang.Long.TYPE -> 0L
            returned == java.lang.Double.TYPE -> 0.0
            returned.isInterface -> blank(returned)
            else -> null
        }
    } as T

    /** A marker on the map: where and what its options say, until the screen moves or removes it. */
    private fun marker(options: MarkerOptions): zzah {
        var shown = false
        var tag: Any? = null
        return Proxy.newProxyInstance(zzah::class.java.classLoader, arrayOf(zzah::class.java)) { proxy, method, args ->
            val arg = args?.singleOrNull()
            when (method.name) {
                "zzE" -> proxy === arg // equals
                "zzg" -> System.identityHashCode(proxy) // hashCode
                "zzj" -> options.position
                "zzm" -> options.title
                "zzl" -> options.snippet
                "zzw" -> options.position(arg as LatLng).let { null }
                "zzA" -> options.title(arg as String?).let { null }
                "zzy" -> options.snippet(arg as String?).let { null }
                "zzz" -> { tag = arg; null }
                "zzi" -> tag
                "zzD" -> { shown = true; null }
                "zzn" -> { shown = false; null }
                "zzH" -> shown
                "zzo" -> { markers.removeAll { it.second === proxy }; null }
                else -> when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Float.TYPE -> 0f
                    Integer.TYPE -> 0
                    else -> null
                }
            }
        } as zzah
    }

    /**
     * Back on the screen from one opened over it, its view is made again, with a new map view: the map hands itself to
     * the screen again once ready, as at the start.
     */
    fun mapReadyAgain() {
        idleUntil({ "the screen's view is not back" }) { fragment.view?.isAttachedToWindow == true }
        RideCreationFragment::class.java.getDeclaredMethod("setupMap", MapController::class.java)
            .apply { isAccessible = true }
            .invoke(fragment, MapController(blankMap()))
    }
}
