package location2

import app.booking.Lounge
import app.booking.model2.ProductMarker
import app.map.viewport.MapCameraTarget
import app.maplayers.MapMarker
import app.maplayers.MapPolyline
import app.mapmodel.ClusterClickJobs
import app.summary.PointOfInterestClusterItem
import app.summary.PointOfInterestInfoWindowData
import com.google.android.gms.maps.model.Marker
import geo.GeoPoint
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import java.util.Optional

/**
 * The ride-creation map as its binder (app/map/ui/MapScreenBinder) reads it: the camera's moves go
 * in, and what the map shows (camera target, pins, markers, lines, points of interest, stations,
 * vehicles) comes out.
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

    fun recenter()

    fun dismissSelection()

    fun pickupLocation(): Observable<Optional<GeoPoint>>

    fun mapMarkers(): Observable<List<MapMarker>>

    fun tracks(): Observable<List<MapPolyline>>

    /** The pin in the map's centre: the pickup's, the destination's, or none. */
    fun centerPin(): Observable<Optional<Lounge>>

    fun centerPinElevated(): Observable<Boolean>

    fun pointsOfInterest(): Observable<List<PointOfInterestClusterItem>>

    fun stations(): Observable<List<PointOfInterestClusterItem>>

    fun selectPointOfInterest(pointOfInterestId: String)

    fun onPointOfInterestInfoWindowClicked(pointOfInterestId: String)

    fun onMarkerInfoClicked(marker: Marker)

    /** The marker whose info window shows, with what the window says. */
    fun selectedMarker(): Observable<Pair<Marker, PointOfInterestInfoWindowData>>

    fun clusterClickJobs(): Observable<ClusterClickJobs>

    /** The products' vehicles on the map; null while none are shown. */
    fun vehicles(): Flow<List<ProductMarker>?>

    fun selectVehicle(productId: String)
}
