package location

import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.Flowable

/**
 * The device's position as it moves; read only while the location permission is held.
 */
interface LocationTracker {
    val locationFlow: Flowable<LatLng>
}
