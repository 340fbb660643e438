package app.res

import app.R

/** Views of the ride-creation screen that are looked up by id. */
object ViewIds {
    val dynamicBottomSheet = R.id.dynamic_bottom_sheet
}
