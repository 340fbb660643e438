/*
 * Combines a permission state flow with the tracker's location stream into a Flowable of optional
 * GeoPoints. The permission flow is turned into a Flowable. Each permission value then switches
 * the output: while permission is granted, locations are mapped to present Optionals, and while it
 * is denied, a single empty Optional is emitted.
 */
package location.permission

import com.google.android.gms.maps.model.LatLng
import geo.GeoPoint
import io.reactivex.rxjava3.core.Flowable
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.asFlowable
import location.LocationTracker

internal class LocationFlowProvider(
    private val getLocationPermissionAction: GetLocationPermissionAction,
    private val myLocationProvider: LocationTracker
) : LocationFlowSource {

    private fun LatLng.toLocationPoint() = toPoint()

    private fun Flowable<LatLng>.mapLocation(): Flowable<GeoPoint> = map {
        it.toLocationPoint()
    }

    private fun GeoPoint.toOptional() = Optional.of(this)

    private fun Flowable<GeoPoint>.switchOnPermission(granted: Boolean): Flowable<Optional<GeoPoint>> = if (granted) {
        map { locationPoint ->
            locationPoint.toOptional()
        }
    } else {
        // A denial emits one empty value and then ends this inner stream, so downstream sees no
        // location until permission changes again.
        Flowable.just(Optional.empty())
    }

    override operator fun invoke(): Flowable<Optional<GeoPoint>> {
        val permissionFlowable = getLocationPermissionAction().asFlowable(Dispatchers.IO)
        // The location stream is built once and reused for every permission change.
        val locationFlowable = myLocationProvider.locationFlow.mapLocation()
        return permissionFlowable.switchMap { granted -> locationFlowable.switchOnPermission(granted) }
    }
}
