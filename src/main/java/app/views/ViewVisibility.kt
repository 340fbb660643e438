package app.views

import android.view.View

/** Shows the view, or removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Fades the view in or out; a view already in the asked state is left as it is. */
fun View.fadeVisible(visible: Boolean) {
    animate().cancel()
    if (visible == (visibility == View.VISIBLE)) {
        if (visible) animate().alpha(1f)
        return
    }
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f)
    } else {
        animate().alpha(0f).withEndAction { visibility = View.GONE }
    }
}
