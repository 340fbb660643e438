package app.ride.passengers

import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import io.reactivex.rxjava3.core.Observable

/**
 * Exposes the vehicle's positions, each with whether the vehicle is autonomous.
 */
interface Callback {
    fun positionEtaPairs(): Observable<Pair<ApiVehiclePosition, Boolean>>
}
