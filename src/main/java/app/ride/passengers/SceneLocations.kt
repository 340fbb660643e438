/*
 * Builds camera targets for the ride map from ride states. sceneUpdates keeps Ready states and
 * skips any whose status, route endpoints, position data and follow flag match the previous Ready
 * state. It then drops states with following off and turns the status-specific set of map points
 * into a single-point or bounds target. Point selection falls back to the route endpoints whenever
 * the status-specific list comes out empty.
 */
package app.ride.passengers

import app.ride.display.RideData
import app.ride.display.RideState
import app.ride.display.RideStatus
import app.ride.display.toLatLng
import app.ride.display.toLatLngBounds
import app.ride.scene.SceneRoute
import app.ride.scene.ScenePoint
import app.ride.scene.SceneTarget
import com.google.android.gms.maps.model.LatLng
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import io.reactivex.rxjava3.core.Observable

internal fun Observable<Any>.sceneUpdates(): Observable<SceneTarget> {
    return ofType(RideState.Ready::class.java)
        .distinctUntilChanged(::isSameSceneState)
        .filter(RideState.Ready::isSceneEnabled)
        .map(RideState.Ready::toSceneTarget)
}

private fun RideState.Ready.isSceneEnabled(): Boolean = followMe

private fun RideState.Ready.toSceneTarget() = collectSceneLatLngs().toSceneTarget(this)

private fun isSameSceneState(t1: RideState.Ready, t2: RideState.Ready): Boolean =
    t1.rideStatus == t2.rideStatus
            && isSameRouteCoordinates(t1.rideData, t2.rideData)
            && t1.positionData == t2.positionData
            && t1.followMe == t2.followMe

private fun isSameRouteCoordinates(first: RideData, second: RideData): Boolean =
    first.pickup == second.pickup && first.origin == second.origin &&
            first.dropoff == second.dropoff && first.destination == second.destination

private fun List<LatLng>.toSceneTarget(state: RideState.Ready): SceneTarget {
    check(isNotEmpty()) { "Scene locations must not be empty in $state" }

    // An empty list has already failed the check above. Example: pickup plus vehicle gives two
    // points and a SceneRoute over their bounds, while a lone point gives a ScenePoint.
    return when {
        size != 1 -> SceneRoute(toLatLngBounds())
        else -> ScenePoint(first())
    }
}

private fun RideState.Ready.collectSceneLatLngs(): List<LatLng> {
    val pickupPoint = rideData.pickup?.toLatLng()
    val dropoffPoint = rideData.dropoff?.toLatLng()
    val originPoint = rideData.origin.toLatLng()
    val destinationPoint = rideData.destination.toLatLng()
    val vehiclePoint = positionData.vehiclePosition?.toLatLng()
    val lastLatLng = positionData.lastLatLng
    // The default order is origin, pickup, dropoff, destination, with any missing pickup or
    // dropoff left out.
    val points = listOfNotNull(originPoint, pickupPoint, dropoffPoint, destinationPoint)
    return when (rideStatus) {
        RideStatus.ActiveStatus.EnRoute.MovingToPickup,
        RideStatus.ActiveStatus.EnRoute.ArrivedAtPickup -> {
            listOfNotNull(pickupPoint, originPoint, vehiclePoint, lastLatLng)
        }

        RideStatus.ActiveStatus.EnRoute.MovingToDropoff -> {
            // The start point falls back from live vehicle position to last known location to
            // pickup, so at most one of them is included.
            listOfNotNull(vehiclePoint ?: lastLatLng ?: pickupPoint, dropoffPoint, destinationPoint)
        }

        RideStatus.ActiveStatus.EnRoute.ArrivedAtDropoff -> {
            listOfNotNull(vehiclePoint, dropoffPoint, destinationPoint)
        }

        is RideStatus.ActiveStatus.RatingStatus.Unrated -> listOfNotNull(dropoffPoint, destinationPoint)
        else -> points
    }.ifEmpty { points }
}

fun ApiVehiclePosition.toLatLng(): LatLng = LatLng(lat, lng)
