/*
 * Pairs a map position with the data shown in its marker's info window.
 */
package app.map2

import com.google.android.gms.maps.model.LatLng

data class MarkerInfo(val point: LatLng, val markerInfoData: MarkerInfoData)
