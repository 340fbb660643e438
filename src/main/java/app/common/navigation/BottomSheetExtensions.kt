package app.common.navigation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The sheet starts collapsed, can be hidden and is not skipped to expanded on collapse. */
fun BottomSheetBehavior<*>.applyBottomSheetDefaults() {
    isHideable = true
    skipCollapsed = false
    isFitToContents = true
    state = BottomSheetBehavior.STATE_COLLAPSED
}

/** Keeps the sheet's content above the navigation bar. */
fun View.applyBottomSheetInsets() {
    val basePadding = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.updatePadding(bottom = basePadding + bottom)
        insets
    }
}
