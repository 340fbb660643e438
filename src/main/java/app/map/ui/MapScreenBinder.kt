/*
 * Keeps a GoogleMap and the views around it in step with a CompositeMapDelegate. onReset styles
 * the map, builds the marker and polyline layers, wires the three cluster managers, sets padding
 * and moves to the initial viewport. onHide registers observers that push each delegate stream
 * into those layers, area renderers and pin views. onShow installs camera and click listeners that
 * report drags, system moves, idle positions and taps back to the delegate. Every cluster manager
 * and area renderer shares one MarkerManager, and mapMarkers and mapPolylines are set only in
 * onReset, so it must run before the marker and track observers deliver.
 */
package app.map.ui

import kotlinx.coroutines.Job
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.booking.Lounge
import geo.GeoPoint
import app.geo.union
import app.lifecycle.LiveDataObserver
import app.map.CompositeMapDelegate
import app.map.viewport.MapCameraTarget
import app.mapconvert.cameraView
import app.mapconvert.toCoordinate
import app.mapconvert.toLatLngBounds
import app.maplayers.MapMarker
import app.map2.MapMarkerLayer
import app.maplayers.MapPolyline
import app.maplayers.MapPolylineLayer
import app.maplayers.animateToBounds
import app.maplayers.applyMapStyle
import app.mapmodel.ClusterClickJobs
import location2.SelectedProductArea
import location2.ServiceAreaShape
import app.mapres.MapDimens
import app.mapres.MapDrawables
import app.booking.model2.ProductMarker
import app.di5.StringIds
import app.shapes.AreaStyle
import app.summary.PointOfInterestClusterItem
import app.summary.PointOfInterestClusterRenderer
import app.summary.PointOfInterestInfoWindowAdapter
import app.summary.PointOfInterestInfoWindowData
import app.summary.pointOfInterestIcons
import app.summary.stationIcons
import app.vehicles.VehicleClusterRenderer
import app.views.fadeVisible
import app.views.setVisible
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import logging.LogLevel
import logging.Logger
import optional.component1
import com.google.maps.android.clustering.view.ClusterRenderer
import java.util.Optional

internal class MapScreenBinder(
    private val fragment: BottomSheetFragment,
    private val viewModel: CompositeMapDelegate,
    private val map: GoogleMap,
) : Callbacks {
    private lateinit var mapPolylines: MapPolylineLayer
    private lateinit var mapMarkers: MapMarkerLayer
    /**
     * These are jobs handed over by storeClusterJobs; each is cancelled when the matching cluster
     * tap, item tap or info-window tap arrives.
     */
    private var clusterJob: Job? = null
    private var infoWindowJob: Job? = null
    private var infoWindowClickJob: Job? = null

    /**
     * This is the padding in pixels kept on every side when fitBoundsUpdate fits a bounding box.
     */
    private val pinOffset = fragment.resources.getDimensionPixelSize(
        MapDimens.mapBoundsPadding,
    )
    private val zoomGuard = RideListItems()

    /**
     * One MarkerManager backs all cluster managers and area renderers. onReset makes it the map's
     * info-window adapter, so each marker collection's own adapter is consulted.
     */
    private val clusterIcons = com.google.maps.android.collections.MarkerManager(map)
    /**
     * Separate renderers on the shared manager let service areas, the selected area and the
     * product zone be cleared independently of each other.
     */
    private var serviceAreaRenderer = RequestUserAuthenticationAction(map, clusterIcons)
    private var selectedAreaRenderer = RequestUserAuthenticationAction(map, clusterIcons)
    private val zoneRenderer = RequestUserAuthenticationAction(map, clusterIcons)

    private val poiClusterManager =
        com.google.maps.android.clustering.ClusterManager<PointOfInterestClusterItem>(fragment.requireContext(), map, clusterIcons)
    private val stationClusterManager =
        com.google.maps.android.clustering.ClusterManager<PointOfInterestClusterItem>(fragment.requireContext(), map, clusterIcons)
    private val markerInfoAdapter = PointOfInterestInfoWindowAdapter(fragment.requireContext()) { marker ->
        onMarkerClick(marker)
    }
    private val vehicleClusterManager: com.google.maps.android.clustering.ClusterManager<ProductMarker> =
        com.google.maps.android.clustering.ClusterManager<ProductMarker>(fragment.requireContext(), map, clusterIcons)
            .apply {
                // This sets how far apart vehicle items may be and still merge into one cluster,
                // using the value that MapViewUtils.dp(120) returns.
                algorithm.maxDistanceBetweenClusteredItems = MapViewUtils.dp(120)
            }

    override fun onShow() {
        // These locals are shared by the camera listeners below and persist across callbacks
        // through closure capture.
        var didMoveCamera = false
        var didGesture = false
        var lastCameraPosition = map.cameraPosition.target
        // Only the reason of the most recent move start is kept, so an animation that starts after
        // a drag is classified as a system move.
        map.setOnCameraMoveStartedListener { reason ->
            didGesture = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
        }
        // Reports only the first move away from the last settled camera target.
        map.setOnCameraMoveListener {
            // Example: a drag starts with REASON_GESTURE, and the first frame whose target differs
            // from lastCameraPosition calls onMapDraggedByUser and dismissSelection. Later frames
            // are ignored until idle, and a move that keeps the target unchanged reports nothing.
            if (!didMoveCamera && map.cameraPosition.target != lastCameraPosition) {
                didMoveCamera = true
                if (didGesture) {
                    viewModel.onMapDraggedByUser()
                    viewModel.dismissSelection()
                } else {
                    viewModel.onMapMovedBySystem()
                }
            }
        }
        // GoogleMap holds a single idle listener, so each cluster manager's onCameraIdle is
        // forwarded here by hand to recluster after every move.
        map.setOnCameraIdleListener {
            vehicleClusterManager.onCameraIdle()
            poiClusterManager.onCameraIdle()
            stationClusterManager.onCameraIdle()

            // lastCameraPosition advances only after a reported move, so the next move is compared
            // with where the camera last settled.
            if (didMoveCamera) {
                didMoveCamera = false
                lastCameraPosition = map.cameraPosition.target
            }

            // Every idle event reports the camera position, whether or not a move was reported.
            map.cameraPosition.let {
                viewModel.onCameraChanged(
                    cameraView(
                        it.target.toCoordinate(),
                        it.zoom,
                    ),
                )
            }
        }
        map.setOnMapClickListener { viewModel.dismissSelection() }
    }

    /**
     * The observeNullable calls feed handlers such as showSelectedArea, renderVehicles and
     * showZone, which treat null as a cue to clear their layer.
     */
    override fun onHide() {
        LiveDataObserver.observe(fragment, viewModel.mapViewport()) { updateViewport(it) }
        LiveDataObserver.observe(fragment, viewModel.mapGesturesEnabled()) { setUiEnabled(it) }
        LiveDataObserver.observe(fragment, viewModel.pickupLocation()) { onPickupLocation(it) }
        LiveDataObserver.observe(fragment, viewModel.mapMarkers()) { applyMarkers(it) }
        LiveDataObserver.observe(fragment, viewModel.tracks()) { applyPolylines(it) }
        LiveDataObserver.observeNullable(fragment, viewModel.serviceAreas()) { showServiceAreas(it) }
        LiveDataObserver.observeNullable(fragment, viewModel.selectedArea()) { showSelectedArea(it) }
        LiveDataObserver.observe(fragment, viewModel.centerPin()) { updateCenterPin(it) }
        LiveDataObserver.observe(fragment, viewModel.centerPinElevated()) { setCenterPinElevation(it) }
        LiveDataObserver.observe(fragment, viewModel.serviceAreaErrorVisible()) { setErrorBubbleVisible(it) }
        LiveDataObserver.observe(fragment, viewModel.pointsOfInterest()) { showPointsOfInterest(it) }
        LiveDataObserver.observe(fragment, viewModel.stations()) { showStations(it) }
        LiveDataObserver.observe(fragment, viewModel.selectedMarker()) { onMarkerSelected(it) }
        LiveDataObserver.observe(fragment, viewModel.clusterClickJobs()) { storeClusterJobs(it) }
        LiveDataObserver.observeNullable(fragment, viewModel.vehicles()) { renderVehicles(it) }
        LiveDataObserver.observeNullable(fragment, viewModel.selectedProductArea()) { showZone(it) }
    }

    override fun onReset() {
        map.applyMapStyle(fragment.requireContext())
        fragment.binding.mapOverlay.attachMap(map)

        mapMarkers = MapMarkerLayer(map, fragment.requireContext(), clusterIcons)
        mapPolylines = MapPolylineLayer(map, fragment.requireContext().resources)
        configureZones(poiClusterManager)
        configureStations(stationClusterManager)
        configureVehicles(vehicleClusterManager)

        // Routing the map's info-window requests through the MarkerManager lets each collection's
        // adapter render its own windows, such as markerInfoAdapter on the POI and station
        // managers.
        map.setInfoWindowAdapter(clusterIcons)
        // This fresh collection on the shared manager holds the markers that zoomGuard attaches
        // to.
        val markerCollection = clusterIcons.newCollection()

        val bottomPadding = fragment.resources.getDimensionPixelSize(MapDimens.mapBottomPadding)
        // The bottom padding shifts the camera centre and the map controls upward by
        // mapBottomPadding pixels.
        map.setPadding(0, 0, 0, bottomPadding)

        // moveCamera jumps straight to the initial viewport, while later viewport changes animate
        // through updateViewport.
        map.moveCamera(viewModel.initialViewport().toCameraUpdate())

        zoomGuard.attach(MapViewUtils.toMarkerHolder(markerCollection!!))

        fragment.binding.mapHint.hintText.setText(StringIds.mapHint)

        centerGoogleLogo(fragment)

        fragment.binding.recenterButton.setOnClick(::onRecenterClicked)
    }

    /**
     * The method returns early when MapViewUtils.needsCameraUpdate says no update is needed;
     * otherwise it animates over 500 ms with no completion callback.
     */
    private fun updateViewport(mapViewport: MapCameraTarget) {
        val currentPosition = map.cameraPosition

        if (!MapViewUtils.needsCameraUpdate(currentPosition, mapViewport)) return

        val newCamera = mapViewport.toCameraUpdate()
        try {
            map.animateCamera(newCamera, 500, null)
        } catch (e: Exception) {
            // A failed camera animation leaves the map where it is.
        }
    }

    private fun setUiEnabled(isEnabled: Boolean) {
        map.uiSettings.setAllGesturesEnabled(isEnabled)
    }

    /**
     * The destructured value is nullable when the Optional is empty, and it is passed on as is.
     */
    private fun onPickupLocation(locationOptional: Optional<GeoPoint>) {
        val (location) = locationOptional
        MapViewUtils.showPickup(zoomGuard, location)
    }

    /**
     * The watermark is found by its tag. If the view is missing or its layout params are not
     * RelativeLayout params, the failure is logged at error level and the logo is left in place.
     */
    private fun centerGoogleLogo(fragment: Fragment) {
        val googleLogo = fragment.requireView().findViewWithTag<View>("GoogleWatermark")
        if (googleLogo == null) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.log(fragment, "Failed to center google logo. View not found", null)
            }
            return
        }
        val layoutParams = googleLogo.layoutParams as? RelativeLayout.LayoutParams
        if (layoutParams == null) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.log(fragment, "Failed to center google logo. Not in a RelativeLayout", null)
            }
            return
        }

        // A subject of 0 removes each edge-alignment rule so that CENTER_HORIZONTAL alone
        // positions the logo; reassigning layoutParams then requests a new layout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        googleLogo.layoutParams = layoutParams
    }

    private fun onRecenterClicked() {
        viewModel.recenter()
    }

    private fun onMarkerClick(marker: com.google.android.gms.maps.model.Marker) {
        viewModel.onMarkerInfoClicked(marker)
    }

    /**
     * This is shared wiring for the POI and station managers: cluster taps zoom to the cluster,
     * item taps select, and both use markerInfoAdapter for info windows.
     */
    private fun configureClusterManager(
        cm: com.google.maps.android.clustering.ClusterManager<PointOfInterestClusterItem>,
        renderer: ClusterRenderer<PointOfInterestClusterItem>,
    ) {
        cm.setOnClusterClickListener { cluster -> onPointOfInterestClusterClick(cluster) }
        cm.setOnClusterItemClickListener { item -> onPointOfInterestClick(item) }
        cm.markerCollection.setInfoWindowAdapter(markerInfoAdapter)
        cm.setOnClusterItemInfoWindowClickListener { item -> onPointOfInterestInfoWindowClick(item) }
        cm.setRenderer(renderer)
    }

    /**
     * Returning true consumes the tap, so the map runs no default action. Instead the camera fits
     * every item's position; for example, three stops spread over two streets yield a box
     * enclosing all three.
     */
    private fun onPointOfInterestClusterClick(cluster: com.google.maps.android.clustering.Cluster<PointOfInterestClusterItem>): Boolean {
        clusterJob?.cancel()
        viewModel.dismissSelection()
        val boundsBuilder = LatLngBounds.builder()
        for (item in cluster.items) {
            boundsBuilder.include(item.position)
        }
        val bounds = boundsBuilder.build()
        map.animateToBounds(bounds)
        return true
    }

    /**
     * Returning false keeps the map's default marker behaviour, which opens the item's info window
     * and centres on it.
     */
    private fun onPointOfInterestClick(item: PointOfInterestClusterItem): Boolean {
        viewModel.dismissSelection()
        infoWindowJob?.cancel()
        viewModel.selectPointOfInterest(item.id)
        return false
    }

    private fun onPointOfInterestInfoWindowClick(item: PointOfInterestClusterItem) {
        infoWindowClickJob?.cancel()
        viewModel.onPointOfInterestInfoWindowClicked(item.id)
    }

    /**
     * This wires the POI manager with pointOfInterestIcons, and configureStations does the same
     * for stations with stationIcons.
     */
    private fun configureZones(cm: com.google.maps.android.clustering.ClusterManager<PointOfInterestClusterItem>) {
        configureClusters(cm, pointOfInterestIcons(fragment.requireContext()))
    }

    private fun configureStations(cm: com.google.maps.android.clustering.ClusterManager<PointOfInterestClusterItem>) {
        configureClusters(cm, stationIcons(fragment.requireContext()))
    }

    private fun configureVehicles(cm: com.google.maps.android.clustering.ClusterManager<ProductMarker>) {
        cm.setRenderer(VehicleClusterRenderer(fragment.requireContext(), map, cm))
        cm.setOnClusterClickListener { cluster -> updateVehicleCluster(cluster) }
        // With a null adapter the vehicle collection has no custom info window, and the item tap
        // returns true, so no default one opens either.
        cm.markerCollection.setInfoWindowAdapter(null)
        cm.setOnClusterItemClickListener { item -> onVehicleMarkerClick(item) }
    }

    private fun configureClusters(
        cm: com.google.maps.android.clustering.ClusterManager<PointOfInterestClusterItem>,
        getProductImage: (Int) -> com.google.android.gms.maps.model.BitmapDescriptor,
    ) {
        configureClusterManager(
            cm,
            PointOfInterestClusterRenderer(fragment.requireContext(), map, cm, getProductImage),
        )
    }

    /**
     * The when expression must be exhaustive, so any new MapCameraTarget subtype needs a branch
     * here.
     */
    private fun MapCameraTarget.toCameraUpdate(): CameraUpdate = when (this) {
        is MapCameraTarget.CenterOnPoint -> centerOnPointUpdate(this)
        is MapCameraTarget.FitBoundingBox -> fitBoundsUpdate(this)
    }

    private fun centerOnPointUpdate(point: MapCameraTarget.CenterOnPoint): CameraUpdate {
        val cameraPosition =
            with(CameraPosition.Builder()) {
                target(LatLng(point.latitude, point.longitude))
                zoom(point.zoom)
                build()
            }

        return CameraUpdateFactory.newCameraPosition(cameraPosition)
    }

    /**
     * Each side keeps pinOffset pixels between the box and the edge of the map's padded area.
     */
    private fun fitBoundsUpdate(target: MapCameraTarget.FitBoundingBox): CameraUpdate = CameraUpdateFactory.newLatLngBounds(
        target.boundingBox.toLatLngBounds(),
        pinOffset,
    )

    /**
     * This merges every item's areaBoundingBox with union, fits the camera to the result and
     * consumes the tap. For example, boxes around two vehicles a street apart become one box
     * covering both.
     */
    private fun updateVehicleCluster(cluster: com.google.maps.android.clustering.Cluster<ProductMarker>): Boolean {
        val bounds = cluster.items
            .map { it.areaBoundingBox }
            .reduce { merged, next -> merged.union(next) }
            .toLatLngBounds()
        map.animateToBounds(bounds)
        return true
    }

    /**
     * Selecting the vehicle and fitting its area both happen on the tap, and returning true
     * suppresses the default marker behaviour.
     */
    private fun onVehicleMarkerClick(marker: ProductMarker): Boolean {
        viewModel.selectVehicle(marker.id)
        map.animateToBounds(marker.areaBoundingBox.toLatLngBounds())
        return true
    }

    private fun applyMarkers(markers: List<MapMarker>) {
        mapMarkers.showMarkers(markers)
    }

    private fun applyPolylines(tracks: List<MapPolyline>) {
        mapPolylines.showTracks(tracks)
    }

    /**
     * Every shape is cleared first, so an empty list removes all service areas.
     */
    private fun showServiceAreas(areaToShow: List<ServiceAreaShape>) {
        serviceAreaRenderer.clear()
        areaToShow.forEach { area ->
            serviceAreaRenderer.set(area.coordinates) { styleServiceArea(area, this) }
        }
    }

    private fun styleServiceArea(area: ServiceAreaShape, areaStyle: AreaStyle) {
        MapViewUtils.applyServiceArea(areaStyle, area)
    }

    private fun showSelectedArea(area: ServiceAreaShape?) {
        if (area == null) {
            selectedAreaRenderer.clear()
        } else {
            selectedAreaRenderer.set(area.coordinates) {
                styleSelectedArea(area, areaStyle = this)
            }
        }
    }

    private fun styleSelectedArea(area: ServiceAreaShape, areaStyle: AreaStyle) {
        MapViewUtils.applyServiceArea(areaStyle, area)
    }

    /**
     * The pin shows the departure or arrival drawable, and pin and shadow are hidden together when
     * no lounge is present.
     */
    private fun updateCenterPin(loungeOptional: Optional<Lounge>) {
        val (lounge) = loungeOptional
        val pin = fragment.binding.mapCenterPin
        val pinShadow = fragment.binding.mapCenterPinShadow

        when (lounge) {
            null -> {
                pin.setVisible(false)
            }
            Lounge.Departure -> {
                pin.setVisible(true)
                pin.setImageResource(MapDrawables.pinDeparture)
            }
            Lounge.Arrival -> {
                pin.setVisible(true)
                pin.setImageResource(MapDrawables.pinArrival)
            }
        }

        pinShadow.setVisible(lounge != null)
    }

    private fun setCenterPinElevation(isElevated: Boolean) {
        // A non-elevated pin gets an elevation of exactly 0f.
        val elevation = if (isElevated) MapViewUtils.pinElevation() else 0f
        MapViewUtils.applyElevation(fragment.binding.mapCenterPin, elevation)
    }

    private fun setErrorBubbleVisible(isVisible: Boolean) {
        fragment.binding.serviceAreaErrorBubble.fadeVisible(isVisible)
    }

    private fun showPointsOfInterest(pointsOfInterest: List<PointOfInterestClusterItem>) {
        MapViewUtils.setClusterItems(poiClusterManager, pointsOfInterest)
    }

    private fun showStations(stations: List<PointOfInterestClusterItem>) {
        MapViewUtils.setClusterItems(stationClusterManager, stations)
    }

    /**
     * showInfoWindow asks the adapter again, so calling it only when the window is already open
     * refreshes it with the new data without opening a closed one.
     */
    private fun onMarkerSelected(select: Pair<com.google.android.gms.maps.model.Marker, PointOfInterestInfoWindowData>) {
        val (marker, data) = select

        markerInfoAdapter.bind(data)
        if (marker.isInfoWindowShown) {
            marker.showInfoWindow()
        }
    }

    /**
     * The destructuring order is cluster tap, item tap and info-window tap, matching clusterJob,
     * infoWindowJob and infoWindowClickJob.
     */
    private fun storeClusterJobs(select: ClusterClickJobs) {
        val (clusterClickJob, itemClickJob, itemInfoWindowClickJob) = select
        clusterJob = clusterClickJob
        infoWindowJob = itemClickJob
        infoWindowClickJob = itemInfoWindowClickJob
    }

    /**
     * Both branches clear first, so a null list empties the vehicle layer; cluster() then
     * recomputes the clusters and redraws them.
     */
    private fun renderVehicles(list: List<ProductMarker>?) {
        if (list != null) {
            vehicleClusterManager.clearItems()
            vehicleClusterManager.addItems(list)
        } else {
            vehicleClusterManager.clearItems()
        }
        vehicleClusterManager.cluster()
    }

    /**
     * The previous zone is always removed, so a null zone leaves none drawn.
     */
    private fun showZone(zone: SelectedProductArea?) {
        zoneRenderer.clear()
        if (zone != null) {
            zoneRenderer.set(zone.coordinates) { applyZoneStyle(this) }
        }
    }

    private fun applyZoneStyle(areaStyle: AreaStyle) {
        MapViewUtils.applyZone(areaStyle, fragment.requireContext())
    }
}
