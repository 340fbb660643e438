/*
 * Entry points that build a bottom-sheet dialog from a BottomSheetBuilder block, either returning
 * it or showing it at once. The Fragment variants forward to requireContext(). The builder calls
 * fitWindowInsets after setting the content view, which switches the dialog to edge-to-edge and
 * hands the root to WindowInsetsFitter with no fitting.
 */
package ui.feedback

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.insets.FitConfig
import app.insets.FitConfigScope
import app.insets.WindowInsetsFitter
import app.insets.enableEdgeToEdge
import app.insets.requireWindow
import com.google.android.material.bottomsheet.BottomSheetDialog

internal fun fitWindowInsets(
    dialog: Dialog,
    root: View
) = dialog.applyWindowFit(root)

fun Context.bottomSheet(
    block: BottomSheetBuilder.() -> Unit
): BottomSheetDialog = BottomSheetBuilder(this).apply(block).build()

fun Fragment.bottomSheet(
    block: BottomSheetBuilder.() -> Unit
): BottomSheetDialog = requireContext().bottomSheet(block)

/**
 * Ignores the scope and always picks FitConfig.None.
 */
private fun fitNone(scope: FitConfigScope): FitConfig = FitConfig.None

/**
 * This needs setContentView to have run first, because the parent chain of root exists only after
 * the dialog has attached it.
 */
private fun Dialog.applyWindowFit(root: View) {
    enableEdgeToEdge()

    // Turn off fitsSystemWindows on the grandparent and great-grandparent of the content view.
    (root.parent?.parent as? View)?.fitsSystemWindows = false
    (root.parent?.parent?.parent as? View)?.fitsSystemWindows = false

    WindowInsetsFitter(requireWindow()).apply {
        fit(root) { fitNone(this) }
        syncLightStatusBar()
    }
}

fun Context.showBottomSheet(
    block: BottomSheetBuilder.() -> Unit
) {
    BottomSheetBuilder(this).apply(block).build().show()
}

fun Fragment.showBottomSheet(
    block: BottomSheetBuilder.() -> Unit
) {
    requireContext().showBottomSheet(block)
}
