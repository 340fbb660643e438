package markers

/** The Google Maps marker types, under the package that cluster/ClusterIconRenderer imports. */
typealias BitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptor

typealias Marker = com.google.android.gms.maps.model.Marker

typealias MarkerOptions = com.google.android.gms.maps.model.MarkerOptions
