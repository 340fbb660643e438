package app.vehicles

import android.content.Context
import app.booking.model2.ProductMarker
import cluster.ClusterIconRenderer
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import maps.MapController

/** The ride-creation map's product markers and their clusters, drawn by cluster.ClusterIconRenderer. */
fun VehicleClusterRenderer(context: Context, map: GoogleMap, clusterManager: ClusterManager<ProductMarker>) =
    ClusterIconRenderer(context, MapController(map), clusterManager)
