package app.ride.status

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.ApiService
import app.api.NetworkResult
import app.destination.StatusDestination
import app.di2.DiComponent
import app.di2.UserAuth
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import com.dormeria.ui.screens.main.MainActivity
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import api.client.ApiServiceProvider
import kotlinx.coroutines.runBlocking
import maps.MapController
import start.idleUntil
import java.lang.reflect.Proxy
import java.time.Instant

/**
 * A signed-in user of the started app with a booked ride at the backend stand-in, and the ride
 * status screen the app's navigator opens for it. The ride's changes and its vehicle's positions
 * reach the app as on a device: the stand-in pushes them through the realtime database to the app's
 * own ride observer and vehicle position observer.
 */
class RideStatusScreen(private val activity: MainActivity, private val codes: Map<String, String>) {
    val service: ApiService = ApiServiceProvider.instance.service

    /** Markers the screen put on the map, as the map was asked to draw them. */
    val markers = mutableListOf<MarkerOptions>()

    /** The positions the screen moved its markers to (the vehicle's, as its positions arrive). */
    val moves = mutableListOf<LatLng>()

    lateinit var ride: ApiRideResponse
    lateinit var fragment: RideStatusFragment

    /** Signs up [phone] through the app's API client and keeps the session where the app keeps it. */
    fun signUp(phone: String) = runBlocking {
        service.verifyPhone(ApiPhoneVerificationRequest(phone, true))
        val token = (service.requestToken(ApiRequestTokenRequest(phone, codes.getValue(phone))) as NetworkResult.Success).data
        DiComponent.instance.userAuthRepository.setSession(UserAuth(token.token, token.userId))
        service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("ada@example.org", null, null, null), 1))
    }

    /** Books a ride across Berlin whose pickup is at [pickup]; the app follows it through its ride observer. */
    fun bookRide(pickup: Instant, passengers: Int = 1): ApiRideResponse = runBlocking {
        val created = (service.createRide(ApiRideRequest("product-1", List(passengers) { ApiPassengerSelectionRequest("adult", emptyList(), null, null) },
            emptyList(), place(52.5251, 13.3694, pickup), place(52.5005, 13.4440, null), null)) as NetworkResult.Success).data
        service.bookRide(created.id, ApiBookingRequest(created.version, "product-1", null, null))
        created.also { ride = it }
    }

    /** Opens the ride through the app's navigator and hands the screen its map, as the map would once ready. */
    fun open(fromBookings: Boolean = false): RideStatusFragment {
        activity.callbacks.navigate(StatusDestination(ride.id, fromBookings))
        return shown()
    }

    /** The ride status screen once the app opened it, handed its map as the map would once ready. */
    fun shown(): RideStatusFragment {
        idleUntil({ "no ride status" }) { activity.findFragment<RideStatusFragment>()?.view != null }
        fragment = activity.findFragment()!!
        RideStatusFragment::class.java.getDeclaredMethod("onMapReady", MapController::class.java)
            .apply { isAccessible = true }
            .invoke(fragment, MapController(recordingMap()))
        return fragment
    }

    /** The screen's session, as the screen reads it. */
    val session: SessionHandle
        get() = RideStatusFragment::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(fragment) as SessionHandle

    /** A map with nothing drawn (Google Maps draws nothing here) that records the markers it is given. */
    private fun recordingMap(): GoogleMap {
        // The camera updates the screen asks for are made by the maps SDK's factory, which the SDK sets up once loaded.
        CameraUpdateFactory::class.java.declaredFields.single { it.type == ICameraUpdateFactoryDelegate::class.java }
            .apply { isAccessible = true }
            .set(null, stub(ICameraUpdateFactoryDelegate::class.java))
        return GoogleMap(stub(IGoogleMapDelegate::class.java))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> stub(type: Class<T>): T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        if (method.name == "addMarker") markers += args!![0] as MarkerOptions
        if (type == zzah::class.java && method.name == "zzw") moves += args!![0] as LatLng // the marker's setPosition
        val returned = method.returnType
        when {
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

    private fun place(lat: Double, lng: Double, time: Instant?) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())
}

/** The shown fragment of type [T], among the activity's fragments and theirs. */
inline fun <reified T : Fragment> FragmentActivity.findFragment(): T? = findFragment(T::class.java, supportFragmentManager.fragments)

fun <T : Fragment> findFragment(type: Class<T>, fragments: List<Fragment>): T? =
    fragments.firstNotNullOfOrNull { type.cast(it.takeIf(type::isInstance)) ?: findFragment(type, it.childFragmentManager.fragments) }
