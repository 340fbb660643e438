/*
 * Draws map markers for ProductMarker items and clusters as bitmaps made from a text layout. A
 * single item shows its name, and a selected item gets the selected background tint and text
 * colour. A cluster shows a formatted count and is never styled as selected. First renders
 * (MarkerOptions) and later updates (Marker) call the same view builder, so a marker looks the
 * same either way. The builder's view is passed to snapshotView to get the BitmapDescriptor.
 */
package cluster

import resources2.ColorRes
import clustering.Cluster
import clustering.ClusterManager
import maps.MapController
import markers.BitmapDescriptor
import markers.Marker
import markers.MarkerOptions
import clusterrender.ClusterRendererBase
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.di5.StringIds
import app.booking.model2.ProductMarker
import app.mapper.snapshotView
import databinding.ClusterTextBinding

class ClusterIconRenderer(
    private val context: Context,
    map: MapController,
    clusterManager: ClusterManager<ProductMarker>,
) : ClusterRendererBase<ProductMarker>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(item: ProductMarker, markerOptions: MarkerOptions) {
        configureClusterItemOptions(item, markerOptions)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<ProductMarker>, markerOptions: MarkerOptions) {
        markerOptions.icon(createClusterIcon(cluster.size))
    }

    override fun onClusterItemUpdated(item: ProductMarker, marker: Marker) {
        configureClusterItemMarker(item, marker)
    }

    override fun onClusterUpdated(cluster: Cluster<ProductMarker>, marker: Marker) {
        marker.setIcon(createClusterIcon(cluster.size))
    }

    /**
     * A cluster of exactly one item is drawn as that item. For example, size 1 gives false and
     * shows the item's name, while size 2 gives true and shows the count icon.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<ProductMarker>): Boolean {
        return cluster.size > 1
    }

    protected fun configureClusterItemOptions(item: ProductMarker, markerOptions: MarkerOptions) {
        markerOptions.icon(createTextIcon(item.name, item.selected))
    }

    protected fun configureClusterItemMarker(item: ProductMarker, marker: Marker) {
        marker.setIcon(createTextIcon(item.name, item.selected))
    }

    private fun createClusterIcon(size: Int): BitmapDescriptor {
        // The cluster size is the format argument of the localized count string, so a cluster of 5
        // fills the placeholder with 5.
        val text = context.getString(StringIds.cluster_count, size)
        return snapshotView(createTextView(text, false))
    }

    private fun createTextIcon(text: String, selected: Boolean): BitmapDescriptor {
        return snapshotView(createTextView(text, selected))
    }

    private fun createTextView(text: String, selected: Boolean): FrameLayout {
        // A new binding is inflated with no parent on every call, so each icon is built from its
        // own view.
        val binding = ClusterTextBinding.inflate(LayoutInflater.from(context))
        binding.label.text = text
        // Unselected labels keep the colours set in the layout.
        if (selected) {
            binding.root.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(ColorRes.selected_background, null))
            binding.label.setTextColor(context.getColor(ColorRes.selected_text))
        }
        return binding.root
    }
}
