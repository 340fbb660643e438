/*
 * Forwards host lifecycle events to a MapView and calls onReady with its GoogleMap only once the
 * view has been laid out and the map has been delivered. awaitMap starts both waits, and whichever
 * finishes second triggers the callback through notifyIfReady, using the shared map and ready
 * fields.
 */
package app.map2

import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

internal class MapLifecycleObserver(private val mapView: MapView, private val onReady: (GoogleMap) -> Unit) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        mapView.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        mapView.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mapView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mapView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapView.onDestroy()
    }

    private var map: GoogleMap? = null

    private var ready = false

    /**
     * Each call makes a new map request, so calling it again can run onReady again.
     */
    fun awaitMap() {
        if(mapView.isLaidOut)
            markLaidOut()
        else {
            mapView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so markLaidOut
                        // runs only once for it.
                        mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        markLaidOut()
                    }
                }
            )
        }

        mapView.getMapAsync { setMap(it) }
    }

    private fun markLaidOut() {
        ready = true
        notifyIfReady()
    }

    private fun notifyIfReady() {
        // Both conditions must hold, so this works whichever of layout or map delivery arrives
        // first.
        if(ready)
            map?.let {
                onReady(it)
            }
    }

    private fun setMap(newMap: GoogleMap) {
        map = newMap
        notifyIfReady()
    }
}
