/*
 * Extracts the user position from each ride state, passing it on only when it differs from the
 * previous one.
 */
package app.ride.passengers

import app.common.navigation.mapNotNull
import app.ride.display.RideState
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.Observable

internal fun Observable<RideState>.distinctCameraTarget(): Observable<LatLng> {
    return mapNotNull { it.positionData.user }
        .distinctUntilChanged()
}
