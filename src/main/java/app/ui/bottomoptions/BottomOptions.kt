/*
 * Builds a bottom sheet from a small DSL: each option block fills a BottomOption, the builder
 * collects them in order, and createBottomOptions turns each one into a tappable row of a vertical
 * list. The fragment must be attached, since requireContext is used.
 */
package app.ui.bottomoptions

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import text.ref.ErrorMessage

/** One row of a bottom options sheet. */
class BottomOption {
    var title: ErrorMessage = ErrorMessage.EMPTY
    /**
     * 0 means no icon; any other value is used as a drawable resource id.
     */
    var icon: Int = 0
    internal var action: () -> Unit = {}

    fun onClick(action: () -> Unit) {
        this.action = action
    }
}

class BottomOptionsBuilder {
    internal val options = mutableListOf<BottomOption>()

    fun option(block: BottomOption.() -> Unit) {
        options += BottomOption().apply(block)
    }
}

/** A bottom sheet with one row per option; a tap closes the sheet and runs the option's action. */
fun Fragment.createBottomOptions(block: BottomOptionsBuilder.() -> Unit): BottomSheetDialog {
    val context = requireContext()
    val dialog = BottomSheetDialog(context)
    val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    // 16dp in pixels, e.g. 48 on a density-3 screen; used for the row padding and the icon gap.
    val padding = (16 * resources.displayMetrics.density).toInt()
    BottomOptionsBuilder().apply(block).options.forEach { option ->
        list.addView(
            TextView(context).apply {
                text = option.title.resolve(context)
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = padding
                setPadding(padding, padding, padding, padding)
                if (option.icon != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0)
                setOnClickListener {
                    // Dismissed before the action runs, so the action sees a closed sheet.
                    dialog.dismiss()
                    option.action()
                }
            },
        )
    }
    dialog.setContentView(list)
    return dialog
}
