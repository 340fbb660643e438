package navigation

import android.view.View

/** Shows the view, or takes it out of the layout (gone); a view that isn't there is left alone. */
infix fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}
