/*
 * Describes one track to draw: a colour resource id, a dotted-style flag and its points.
 */
package app.map2

import com.google.android.gms.maps.model.LatLng

data class MapTrack(
    val color: Int,
    val isDottedTrack: Boolean,
    val points: List<LatLng>
)
