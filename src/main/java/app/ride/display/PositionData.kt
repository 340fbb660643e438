/*
 * Pairs an optional vehicle position with an optional user coordinate, both null by default.
 */
package app.ride.display

import com.google.android.gms.maps.model.LatLng
import com.dormeria.lib.api.v1.models.ApiVehiclePosition

data class PositionData(
    val vehicle: ApiVehiclePosition? = null,
    val user: LatLng? = null,
)
