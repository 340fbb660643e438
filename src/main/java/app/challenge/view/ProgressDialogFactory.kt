/*
 * Creates progress dialogs that the user cannot cancel, with no dimming behind them and a
 * transparent window background. The content view is inflated lazily and set when the dialog
 * starts, then the indicator is styled from the customization.
 */
package app.challenge.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import bindings.ProgressDialogBinding
import customization.UiCustomization
import styling.ProgressIndicatorStyle

/**
 * Factory for non-cancelable progress dialogs whose indicator
 * is styled by the [UiCustomization].
 */
internal class ProgressDialogFactory(
    private val context: Context,
    private val uiCustomization: UiCustomization
) {

    fun createDialog(): Dialog = ProgressDialog(context, uiCustomization)

    private class ProgressDialog(
        context: Context,
        private val uiCustomization: UiCustomization
    ) : Dialog(context) {

        // Lazy, so the layout is inflated only once, on the first start, using the dialog's own
        // layoutInflater.
        private val binding by lazy { ProgressDialogBinding.inflate(layoutInflater) }

        init {
            setCancelable(false)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        override fun onStart() {
            super.onStart()
            setContentView(binding.root)
            // Styling runs on every start, after the content view is set, so the progress bar is
            // already in place.
            val progressIndicatorStyle = ProgressIndicatorStyle
            progressIndicatorStyle.apply(binding.progressBar, uiCustomization)
        }
    }
}
