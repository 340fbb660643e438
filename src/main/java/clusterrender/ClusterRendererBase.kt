package clusterrender

import android.content.Context
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import maps.MapController

/** The maps-utils cluster renderer on the app's map controller. */
abstract class ClusterRendererBase<T : ClusterItem>(
    context: Context,
    map: MapController,
    clusterManager: ClusterManager<T>,
) : DefaultClusterRenderer<T>(context, map.googleMap, clusterManager)
