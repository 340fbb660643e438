/*
 * Takes over multi-finger moves on a map so zoom is computed here, while single-finger touches
 * pass through to the map for panning. The first two-pointer move captures a Snapshot, and each
 * later move rescales the snapshot zoom by how far the fingers have spread or closed. The gesture
 * state in pinchSnapshot and mapUnavailable is cleared on every up or cancel. setMap must run
 * before touches arrive, or each gesture is ignored until it ends.
 */
package com.dormeria.feature.ride.creation.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import maps.CameraUpdates
import maps.MapController
import app.map.ui.MotionEventUtils

/**
 * Handles pinch-to-zoom for the given map itself, zooming around the camera target
 * captured when the pinch gesture starts.
 */
internal class MapZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var map: MapController? = null
    /**
     * Set when no map was attached or zoom was re-enabled mid-gesture; it blocks handling for the
     * rest of the gesture until up or cancel clears it.
     */
    private var mapUnavailable = false
    private var pinchSnapshot: Snapshot? = null
    var disableZoom = false
        set(value) {
            // zoom was disabled before: keep ignoring touches until the current gesture ends
            if (field) mapUnavailable = true
            field = value
        }

    fun setMap(map: MapController) {
        this.map = map
        // Turns off the map's own zoom gestures so they don't compete with the zoom computed in
        // onTouchEvent.
        map.uiSettings().setZoomGesturesEnabled(false)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) =
        when {
            // Checked first so that state is reset at every gesture end, even while zoom is
            // disabled.
            ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL -> {
                resetPinch()
                false
            }
            mapUnavailable || disableZoom -> false
            map == null -> {
                mapUnavailable = true
                false
            }
            ev.action == MotionEvent.ACTION_MOVE && pinchSnapshot == null && ev.pointerCount > 1 -> {
                // don't consume the event on 1 finger in order to keep panning fluid
                pinchSnapshot = createSnapshot(ev, map!!)
                // Returning true takes the event stream from child views, so later events of this
                // gesture go to onTouchEvent.
                true
            }
            else -> false
        }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            resetPinch()
            return true
        }
        if (mapUnavailable || disableZoom) {
            return false
        }
        val map = map ?: return false

        if (event.action == MotionEvent.ACTION_MOVE) {
            // Going back to one finger drops the snapshot, so the next pinch starts from the
            // current zoom and finger distance.
            if (event.pointerCount == 1) {
                pinchSnapshot = null // reset pos
            } else if (event.pointerCount > 1) {
                val snapshot = pinchSnapshot ?: createSnapshot(event, map)
                pinchSnapshot = snapshot

                val distance = MotionEventUtils.getPointerDistance(event)
                // Coinciding pointers give a distance of zero, and skipping them avoids dividing
                // by it.
                if (distance > 0) {
                    // scale the start zoom by the relative change of the pointer distance,
                    // damped by PINCH_ZOOM_WEIGHT and kept within the map's zoom range
                    val delta = 1 - snapshot.distance / distance
                    // Example: with a start distance of 200 and a start zoom of 10, spreading to
                    // 400 gives delta 0.5, scale 1.175 and zoom 11.75, while closing to 100 gives
                    // delta -1, scale 0.65 and zoom 6.5.
                    val scale = 1 + delta * PINCH_ZOOM_WEIGHT
                    val sanitizedZoom =
                        (snapshot.zoom * scale).coerceAtLeast(map.minZoomLevel()).coerceAtMost(map.maxZoomLevel())
                    map.moveCamera(CameraUpdates.newLatLngZoom(snapshot.latLng, sanitizedZoom))
                }
            }
        }

        return true
    }

    private fun resetPinch() {
        mapUnavailable = false
        pinchSnapshot = null
    }

    private fun createSnapshot(event: MotionEvent, map: MapController): Snapshot {
        // Throws IllegalStateException for a single pointer; both callers reach this only with
        // more than one pointer.
        check(event.pointerCount > 1) { "Snapshot can only be created for two pointers" }
        return Snapshot(
            zoom = map.cameraPosition().zoom,
            latLng = map.cameraPosition().target,
            distance = MotionEventUtils.getPointerDistance(event)
        )
    }

    companion object {
        /**
         * A weight of 0 would freeze zoom, and 1 would apply the full relative change in distance.
         */
        const val PINCH_ZOOM_WEIGHT = .35f
    }
}
