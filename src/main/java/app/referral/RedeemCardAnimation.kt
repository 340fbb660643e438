package app.referral

import android.view.View

/** Moves the redeem card up into its place. */
internal fun View.slideIn() {
    animate().translationY(0f).start()
}

/** Moves the redeem card down, below its own height. */
internal fun View.slideOut() {
    animate().translationY(height.toFloat()).start()
}
