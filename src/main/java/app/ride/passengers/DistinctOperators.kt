package app.ride.passengers

import app.common.navigation.mapNotNull
import app.ride.display.RideState
import com.google.android.gms.maps.model.LatLng
import gh.o_2

/**
 * States without a user position are dropped, so only known positions become camera targets.
 */
internal fun o_2<RideState>.distinctCameraTarget(): o_2<LatLng> {
    return mapNotNull { it.positionData.user }
        .u()
}
