package app.common.navigation

import android.view.View

/** Shows the view, or takes it out of the layout. */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
