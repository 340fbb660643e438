package app.mapres

import app.R

/** The ride-creation map's paddings (res/values/mapui.xml). */
object MapDimens {
    /** Padding around a box that the camera fits. */
    val mapBoundsPadding = R.dimen.map_bounds_padding

    /** The map's bottom padding, the room that the bottom sheet takes. */
    val mapBottomPadding = R.dimen.map_bottom_padding
}
