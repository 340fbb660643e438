package app.map

import location2.MapDelegate
import location2.MarkerView
import location2.ServiceAreaDelegate
import location2.SettingsView
import location2.UserLocationDelegate
import location2.ViewFlows
import app.booking.Lounge
import app.maplayers.MapMarker
import app.maplayers.MapPolyline
import app.summary.PointOfInterestClusterItem
import app.summary.PointOfInterestInfoWindowData
import com.google.android.gms.maps.model.Marker
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * Exposes every delegate's interface through one object by Kotlin class delegation; if two
 * interfaces declared the same member, this class would have to override it explicitly.
 */
class CompositeMapDelegate(
    private val mapDelegate: MapDelegate,
    private val markerDelegate: ViewFlows,
    private val serviceAreaDelegate: ServiceAreaDelegate,
    private val userLocationDelegate: UserLocationDelegate,
    private val pointOfInterestDelegate: SettingsView,
    private val productDelegate: MarkerView
) : MapDelegate by mapDelegate,
    ViewFlows by markerDelegate,
    ServiceAreaDelegate by serviceAreaDelegate,
    UserLocationDelegate by userLocationDelegate,
    SettingsView by pointOfInterestDelegate,
    MarkerView by productDelegate {
    // ViewFlows (the map's pin, markers and lines) and SettingsView (the points of interest) both
    // declare these two; the map reads each delegate's under the names below.
    override fun eventFlow(): Observable<*> = markerDelegate.eventFlow()

    override fun stateFlow(): Observable<*> = markerDelegate.stateFlow()

    /** The centre pin: the pickup's or the destination's lounge, or none (AreaSelectionStreams). */
    fun centerPin() = markerDelegate.stateFlow().cast<Optional<Lounge>>()

    /** The pin stands up while the map is dragged. */
    fun centerPinElevated() = markerDelegate.resultFlow().cast<Boolean>()

    /** The pin stands outside the service area. */
    fun serviceAreaErrorVisible() = markerDelegate.eventFlow().cast<Boolean>()

    fun mapMarkers() = markerDelegate.loadingFlow().cast<List<MapMarker>>()

    fun tracks() = markerDelegate.errorFlow().cast<List<MapPolyline>>()

    fun pickupLocation() = userLocationDelegate.locationState

    /** The areas drawn on the map (PassengerAreaProvider's). */
    fun serviceAreas() = serviceAreaDelegate.areaIdsFlow

    fun selectedArea() = serviceAreaDelegate.apiAreaFlow

    /** PointOfInterestFeature's streams and taps, under the names the map binder uses. */
    fun pointsOfInterest() = pointOfInterestDelegate.eventFlow().cast<List<PointOfInterestClusterItem>>()

    fun stations() = pointOfInterestDelegate.stateFlow().cast<List<PointOfInterestClusterItem>>()

    fun selectedMarker() = pointOfInterestDelegate.messageFlow().cast<Pair<Marker, PointOfInterestInfoWindowData>>()

    fun selectPointOfInterest(pointOfInterestId: String) = pointOfInterestDelegate.showTitle(pointOfInterestId)

    fun onPointOfInterestInfoWindowClicked(pointOfInterestId: String) = pointOfInterestDelegate.showSubtitle(pointOfInterestId)

    fun onMarkerInfoClicked(marker: Marker) = pointOfInterestDelegate.showLocation(marker)

    fun dismissSelection() = pointOfInterestDelegate.clearTitle()

    /** The products' markers (MarkerView's, ProductSelectionFeature's) under the names the map binder uses. */
    fun vehicles() = productDelegate.productAreaMarkers()

    fun selectVehicle(productId: String) = productDelegate.selectProduct(productId)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> Observable<*>.cast(): Observable<T> = this as Observable<T>
}
