package app.common.navigation

import android.view.View
import androidx.core.view.ViewCompat

/** Asks for the window insets again, so the view fits the screen that is shown now. */
fun View.refresh() = ViewCompat.requestApplyInsets(this)
