package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * The device's position from Android's location service: each fix of its enabled GPS and network
 * providers while subscribed. Callers subscribe only while the location permission is held
 * (location.permission.LocationFlowProvider).
 */
internal class DeviceLocationTracker(context: Context) : LocationTracker {
    private val locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override val locationFlow: Flowable<LatLng> = Flowable.create({ emitter ->
        val listener = LocationListener { location -> emitter.onNext(LatLng(location.latitude, location.longitude)) }
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { provider -> locationManager.isProviderEnabled(provider) }
            .forEach { provider ->
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, listener, Looper.getMainLooper())
            }
        emitter.setCancellable { locationManager.removeUpdates(listener) }
    }, BackpressureStrategy.LATEST)

    private companion object {
        const val UPDATE_INTERVAL_MS = 5_000L
    }
}
