/*
 * Inflates the ride-creation layout and resolves, in property order, the map, its pin and overlay,
 * the buttons, the hint, the error bubble, the message container and the dynamic bottom sheet. The
 * map hint gets a small nested binding whose lookup starts at its own view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.R
import com.dormeria.feature.ride.creation.fragment.MapZoomView
import com.dormeria.lib.dynamic.bottom.sheet.DynamicBottomSheet
import com.google.android.gms.maps.MapView

/** The ride-creation screen's views (layout fragment_ride_creation). */
class FragmentRideCreationBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * As with any MapView, the host has to forward its lifecycle calls to this view for the map to
     * render.
     */
    val mapView: MapView = rootView.requireViewById(R.id.map_view)
    /**
     * internal makes the zoom overlay visible only inside this module.
     */
    internal val mapOverlay: MapZoomView = rootView.requireViewById(R.id.map_overlay)
    val mapCenterPin: ImageView = rootView.requireViewById(R.id.map_center_pin)
    val mapCenterPinShadow: ImageView = rootView.requireViewById(R.id.map_center_pin_shadow)
    val topInsetSpace: Space = rootView.requireViewById(R.id.top_inset_space)
    val menuButton: View = rootView.requireViewById(R.id.menu_button)
    val backButton: View = rootView.requireViewById(R.id.back_button)
    /**
     * The nested binding searches from map_hint, so hint_text must be inside that view.
     */
    val mapHint: MapHintBinding = MapHintBinding(rootView.requireViewById(R.id.map_hint))
    val serviceAreaErrorBubble: TextView = rootView.requireViewById(R.id.service_area_error_bubble)
    val recenterButton: View = rootView.requireViewById(R.id.recenter_button)
    val messageContainer: FrameLayout = rootView.requireViewById(R.id.message_container)
    val dynamicBottomSheet: DynamicBottomSheet = rootView.requireViewById(R.id.dynamic_bottom_sheet)

    override fun getRoot(): View = rootView

    /** The hint above the map, telling what to pick. */
    class MapHintBinding(val root: View) {
        val hintText: TextView = root.requireViewById(R.id.hint_text)
    }

    companion object {
        /**
         * attachToParent is passed to the inflater unchanged.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentRideCreationBinding(inflater.inflate(R.layout.fragment_ride_creation, parent, attachToParent))
    }
}
