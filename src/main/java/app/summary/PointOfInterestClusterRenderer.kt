/*
 * Renders clustered points of interest on a GoogleMap. Single items get a drawable chosen by their
 * type, and clusters get the bitmap that the injected factory builds from the cluster size. Each
 * icon is set twice: once in the MarkerOptions hook before the marker is created, and again on the
 * Marker after it is rendered.
 */
package app.summary

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

internal class PointOfInterestClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<PointOfInterestClusterItem>,
    private val clusterIconFactory: (Int) -> BitmapDescriptor,
) : DefaultClusterRenderer<PointOfInterestClusterItem>(context, map, clusterManager) {
    override fun onBeforeClusterItemRendered(item: PointOfInterestClusterItem, markerOptions: MarkerOptions) {
        markerOptions.icon(createMarkerIcon(item))
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<PointOfInterestClusterItem>,
        markerOptions: MarkerOptions
    ) {
        markerOptions.run {
            // cluster.size is passed as is, and the factory decides how a large count is shown.
            icon(clusterIconFactory(cluster.size))
        }
    }

    override fun onClusterItemRendered(item: PointOfInterestClusterItem, marker: Marker) {
        marker.setIcon(createMarkerIcon(item))
    }

    override fun onClusterRendered(cluster: Cluster<PointOfInterestClusterItem>, marker: Marker) =
        marker.run {
            setIcon(clusterIconFactory(cluster.size))
        }

    /**
     * A single item is drawn as its own marker, so the factory only ever receives 2 or more; with
     * the shared factory, 12 items display "9+".
     */
    override fun shouldRenderAsCluster(cluster: Cluster<PointOfInterestClusterItem>) =
        cluster.size > 1

    /**
     * If the drawable cannot be loaded, the library's default pin is used instead.
     */
    private fun createMarkerIcon(item: PointOfInterestClusterItem): BitmapDescriptor =
        context.createDrawableIcon(item.iconResourceFor) ?: BitmapDescriptorFactory.defaultMarker()
}
