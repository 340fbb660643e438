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

/** Shows the view, or removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
