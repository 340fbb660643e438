/*
 * Draws each MapTrack as a polyline that grows from empty to full. showTracks clears the old
 * lines, cancels the tracked animator, and then adds an empty styled polyline for each track and
 * starts animateRoute on it. animateRoute inserts interpolated points between each pair of track
 * points. A ValueAnimator then reveals a growing prefix of that list through updatePolylinePoints.
 */
package app.map2

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.collections.PolylineManager
import kotlin.math.roundToInt

class TrackAnimator(
    private val map: GoogleMap,
    private val resources: Resources
) {

    /**
     * Only the most recently started animator is kept, so a later showTracks cancels only the last
     * track's animation.
     */
    private var currentAnimator: Animator? = null
    private val polylineManager = PolylineManager(map)
    private val polylines = polylineManager.newCollection()

    private fun animateRoute(
        polyline: Polyline,
        points: List<LatLng>,
        time: Long,
        blankTime: Long,
        density: Double
    ): Animator {
        // This is the number of points per segment. With time 800 and density 0.06, 800 / 0.06
        // rounds to 13333. For 4 track points that is divided by 5, giving 2666 per segment, and
        // the 3 segments give 7998 route points.
        val numInterp: Int = (time / density).roundToInt() / (points.size + 1)
        val routePoints = mutableListOf<LatLng>()
        for (pi in points.indices) {
            if (pi != points.lastIndex) {
                val interpolated = interpolatePoints(points[pi], points[pi + 1], numInterp)
                routePoints.addAll(interpolated)
            }
        }

        val animator = ValueAnimator.ofInt(0, numInterp)
        animator.apply {
            duration = time
            startDelay = blankTime
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { updatePolylinePoints(routePoints, numInterp, polyline, it) }
        }
        polyline.points = emptyList()
        animator.start()
        return animator
    }

    private fun updatePolylinePoints(
        allPoints: List<LatLng>,
        maxValue: Int,
        polyline: Polyline,
        anim: ValueAnimator
    ) {
        val value = anim.animatedValue as Int
        // The prefix shown grows with progress. With 7998 points and maxValue 2666, a value of
        // 1333 shows the first 3999 points.
        polyline.points = allPoints.subList(0, value * allPoints.size / maxValue)
    }

    private fun createPolylineOptions(
        points: List<LatLng>,
        colorId: Int,
        pattern: List<PatternItem>?
    ): PolylineOptions {
        return PolylineOptions().pattern(pattern)
            .color(ResourcesCompat.getColor(resources, colorId, null))
            .addAll(points)
    }

    private fun interpolatePoints(from: LatLng, to: LatLng, numPoints: Int): List<LatLng> {
        // The division by numPoints - 1 makes the last point land exactly on the target, which the
        // next segment repeats as its first point.
        val latStep = (to.latitude - from.latitude) / (numPoints - 1)
        val lngStep = (to.longitude - from.longitude) / (numPoints - 1)

        return List(numPoints) { i ->
            LatLng(
                from.latitude + latStep * i,
                from.longitude + lngStep * i
            )
        }
    }

    fun showTracks(tracks: List<MapTrack>) {
        polylines.clear()
        currentAnimator?.cancel()
        tracks.forEach { track ->
            val polylineOptions = createPolylineOptions(
                emptyList(),
                track.color,
                if (track.isDottedTrack) listOf(Dot(), Gap(6f)) else null
            )
            polylines.addPolyline(polylineOptions)
            val polyline = polylines.polylines.last()
            // Each track starts after 1000 ms and grows over 800 ms.
            currentAnimator = animateRoute(polyline, track.points, 800, 1000, 0.06)
        }
    }

}
