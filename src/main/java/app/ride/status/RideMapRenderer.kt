/*
 * Moves the map camera to the latest bounds or point update and keeps the map's padding in step
 * with a bottom offset. Whenever that padding changes, the stored update is applied again.
 */
package app.ride.status

import android.content.res.Resources
import core.R
import app.map2.MapZoom
import maps.animateCamera
import maps.moveCamera
import maps.MapController
import app.base.Bounds
import app.base.Point
import app.base.UtilityBase

internal class RideMapRenderer(
    private val googleMap: MapController,
    resources: Resources
) {
  private val paddingSmall: Int = resources.getDimensionPixelSize(R.dimen.map_padding_top)
  private val paddingLarge: Int = resources.getDimensionPixelSize(R.dimen.map_padding_bottom)

  private var bottomPadding: Int = 0
  private var mapUpdate: UtilityBase? = null

  fun setMapUpdate(mapUpdate: UtilityBase) {
    this.mapUpdate = mapUpdate
    applyMapUpdate(mapUpdate)
  }

  /**
   * Bounds move the camera without animation; a Point animates it to street zoom.
   */
  private fun applyMapUpdate(mapUpdate: UtilityBase) = when (mapUpdate) {
    is Bounds -> googleMap.moveCamera(mapUpdate.value)
    is Point -> googleMap.animateCamera(
      mapUpdate.value,
      MapZoom.street()
    )
  }

  /**
   * Example: paddingLarge 40 and optionsBottom 100 give 140; a repeated 100 leaves the padding and
   * camera untouched.
   */
  fun updateBottomPadding(optionsBottom: Int) {
    val currentBottom = paddingLarge + optionsBottom
    if (currentBottom != bottomPadding) {
      bottomPadding = currentBottom
      googleMap.setPadding(0, paddingSmall, 0, currentBottom)
      mapUpdate?.let { applyMapUpdate(it) }
    }
  }
}
