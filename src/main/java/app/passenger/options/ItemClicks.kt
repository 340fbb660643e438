package app.passenger.options

import android.view.View

/** A passenger row without an edit action takes no taps. */
internal fun View.disableItemClick() {
    isClickable = false
}

internal fun View.enableItemClick() {
    isClickable = true
}
