package start

import android.Manifest
import android.content.Intent
import app.map.ui.RideCreationFragment
import com.dormeria.ui.screens.main.MainActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import location.LocationComponent
import maps.MapController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ticketing.BackendSession
import java.lang.reflect.Proxy

/**
 * The home screen (ride creation on the map) as the started app opens it for [session]'s user, who gave the app the
 * location permission; [intent] is what started the app (a link). Google Maps draws nothing here and never answers
 * getMapAsync: the screen gets its map as the map would hand it once ready, one that draws nothing.
 */
class HomeScreen(session: BackendSession, intent: Intent? = null) {
    val activity: MainActivity
    val fragment: RideCreationFragment

    init {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The app's own check of the permission (MainActivity runs it at each resume), as on a device where it ran before.
        LocationComponent.instance.locationProvider()
        // The failed-payments primer opens once a process, at the first detection (its check, app.async's
        // BootstrapCheckerImpl, asks whether the bootstrap has products): this start comes after it.
        app.navigation2.ApiService.setSkipPriming(true)
        activity = startSignedIn(session, intent)
        var shown: RideCreationFragment? = null
        idleUntil({ "no ride-creation screen: " + ComposeScreen(activity).texts() }) { shown = homeFragment(); shown?.view != null }
        fragment = shown!!
        RideCreationFragment::class.java.getDeclaredMethod("setupMap", MapController::class.java)
            .apply { isAccessible = true }
            .invoke(fragment, MapController(blankMap()))
    }

    private fun homeFragment(): RideCreationFragment? {
        fun find(fragments: List<androidx.fragment.app.Fragment>): RideCreationFragment? =
            fragments.firstNotNullOfOrNull { it as? RideCreationFragment ?: find(it.childFragmentManager.fragments) }
        return find(activity.supportFragmentManager.fragments)
    }

    private fun blankMap(): GoogleMap {
        // The camera updates the screen asks for are made by the maps SDK's factory, which the SDK sets up once loaded.
        CameraUpdateFactory::class.java.declaredFields.single { it.type == ICameraUpdateFactoryDelegate::class.java }
            .apply { isAccessible = true }
            .set(null, blank(ICameraUpdateFactoryDelegate::class.java))
        return GoogleMap(blank(IGoogleMapDelegate::class.java))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> blank(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
        val returned = method.returnType
        when {
            // Where the camera looks: the map's start, over Berlin.
            returned == CameraPosition::class.java -> CameraPosition.fromLatLngZoom(LatLng(52.52, 13.40), 14f)
            returned == java.lang.Boolean.TYPE -> false
            returned == Integer.TYPE -> 0
            returned == java.lang.Float.TYPE -> 0f
            returned == java.lang.Long.TYPE -> 0L
            returned == java.lang.Double.TYPE -> 0.0
            returned.isInterface -> blank(returned)
            else -> null
        }
    } as T
}
