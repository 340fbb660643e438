package app.common.navigation

import android.view.View

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Collapses the view: it is hidden and takes no space. */
fun View.hide() {
    visibility = View.GONE
}
