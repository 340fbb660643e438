package clustering

/** The maps-utils clustering types, under the package that cluster/ClusterIconRenderer imports. */
typealias Cluster<T> = com.google.maps.android.clustering.Cluster<T>

typealias ClusterManager<T> = com.google.maps.android.clustering.ClusterManager<T>
