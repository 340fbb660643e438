package location2

import app.booking.model2.BookingState
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.feature.Feature
import app.map.viewport.MapCameraTarget
import app.mapmodel.ClusterClickJobs
import app.mapper.withMapMovement
import app.mapper.withMapViewport
import io.reactivex.rxjava3.core.Observable
import knot.FeatureKnot

/**
 * The ride-creation map's camera on the screen's knot (StopFactory builds it): a drag or a move the
 * app started marks the map as moving, and where the camera settles becomes the state's viewport,
 * which the origin or destination step takes as its point (the reverse geocoding then names it).
 * The state's viewport comes back to the map as the camera's target.
 */
class Stop(private val knot: FeatureKnot) : MapDelegate, Feature {
    private val mapStates = knot.state.ofType(MapState::class.java)

    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            changes {
                reduce(CameraChange::class) { state, change -> only((state as MapState).apply(change)) }
            }
        }
    }

    private fun MapState.apply(change: CameraChange): MapState = when (change) {
        CameraChange.Dragged -> withMapMovement(MapMovement.DRAGGING)
        CameraChange.Animating -> withMapMovement(MapMovement.ANIMATING)
        is CameraChange.Settled -> withMapViewport(change.target).withMapMovement(MapMovement.IDLE)
        // Without a known location the camera stays where it is.
        CameraChange.Recenter -> userLocationData.point?.let { withMapViewport(MapCameraTarget.CenterOnPoint(it, zoomLevel)) } ?: this
    }

    override fun initialViewport(): MapCameraTarget = mapStates.blockingFirst().mapViewport

    override fun mapViewport(): Observable<MapCameraTarget> = mapStates.map { it.mapViewport }.distinctUntilChanged()

    /** The map can be moved except while a booking is being made. */
    override fun mapGesturesEnabled(): Observable<Boolean> =
        mapStates.map { !(it is MapState.Ready && it.step is BookingState.Booking) }.distinctUntilChanged()

    override fun onMapDraggedByUser() = knot.change.accept(CameraChange.Dragged)

    override fun onMapMovedBySystem() = knot.change.accept(CameraChange.Animating)

    override fun onCameraChanged(cameraView: MapCameraTarget.CenterOnPoint) = knot.change.accept(CameraChange.Settled(cameraView))

    override fun recenter() = knot.change.accept(CameraChange.Recenter)

    /** A tap on this map's clusters starts no job, so there is none to cancel. */
    override fun clusterClickJobs(): Observable<ClusterClickJobs> = Observable.empty()

    private sealed class CameraChange {
        data object Dragged : CameraChange()
        data object Animating : CameraChange()
        data class Settled(val target: MapCameraTarget.CenterOnPoint) : CameraChange()
        data object Recenter : CameraChange()
    }
}
