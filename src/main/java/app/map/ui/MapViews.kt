package app.map.ui

import android.view.View
import com.dormeria.feature.ride.creation.fragment.MapZoomView
import com.dormeria.lib.dynamic.bottom.sheet.DynamicBottomSheet
import com.google.android.gms.maps.GoogleMap
import app.summary.PointOfInterestClusterItem
import location2.SelectedProductArea
import location2.ServiceAreaShape
import maps.MapController
import org.json.JSONObject

/** The pinch-zoom overlay zooms [map] around the camera's target. */
internal fun MapZoomView.attachMap(map: GoogleMap) = setMap(MapController(map))

internal fun View.setOnClick(onClick: () -> Unit) = setOnClickListener { onClick() }

/** The zone's GeoJSON, as the area layers draw it. */
internal val SelectedProductArea.coordinates: JSONObject get() = area

/** Shows [layoutRes] in the sheet (the same layout again keeps its view) and hands the view to [initView]. */
internal fun DynamicBottomSheet.setContent(layoutRes: Int, initView: (View) -> Unit) = inflateLayout(layoutRes, initView)

/** The id that the map hands to the view model when the point is tapped. */
internal val PointOfInterestClusterItem.id: String get() = pointOfInterestId

/** The service area's GeoJSON, as the area layers draw it. */
internal val ServiceAreaShape.coordinates: JSONObject get() = area
