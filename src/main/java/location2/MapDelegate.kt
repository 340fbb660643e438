package location2

import app.map.viewport.MapCameraTarget
import app.mapmodel.ClusterClickJobs
import io.reactivex.rxjava3.core.Observable

/**
 * The ride-creation map's camera as its binder (app/map/ui/MapScreenBinder) reads it: the camera's
 * moves go in, the camera's target and whether the map takes gestures come out. The map's other
 * streams come from the other delegates that CompositeMapDelegate joins.
 */
interface MapDelegate {
    /** Where the camera starts, before any other target comes. */
    fun initialViewport(): MapCameraTarget

    fun mapViewport(): Observable<MapCameraTarget>

    fun mapGesturesEnabled(): Observable<Boolean>

    fun onMapDraggedByUser()

    fun onMapMovedBySystem()

    /** The camera settled on [cameraView]'s point. */
    fun onCameraChanged(cameraView: MapCameraTarget.CenterOnPoint)

    /** Brings the camera back to the user's location. */
    fun recenter()

    /** The jobs that taps on the map's clusters started, which the next tap cancels. */
    fun clusterClickJobs(): Observable<ClusterClickJobs>
}
