package app.rides

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.ui.bottomoptions.BottomOption
import app.ui.bottomoptions.BottomOptionsBuilder
import text.ref.ErrorMessage
import app.ui.bottomoptions.createBottomOptions as createOptionsSheet

/** The rows of a bottom options sheet (app.ui.bottomoptions), and its closing action (a row of its own). */
class BottomSheetBuilder internal constructor(private val builder: BottomOptionsBuilder) {
    fun option(block: OptionBuilder.() -> Unit) = builder.option { OptionBuilder(this).block() }

    fun action(block: OptionBuilder.() -> Unit) = option(block)
}

/** One row of a bottom options sheet: its text, its icon and what a tap does. */
class OptionBuilder internal constructor(private val option: BottomOption) {
    fun text(text: ErrorMessage) { option.title = text }

    fun textRes(@StringRes res: Int) { option.title = ErrorMessage.fromResource(res) }

    fun icon(@DrawableRes res: Int) { option.icon = res }

    fun onClick(action: () -> Unit) = option.onClick(action)
}

/** A bottom sheet with one row per option. */
fun Fragment.createBottomOptions(block: BottomSheetBuilder.() -> Unit) = createOptionsSheet { BottomSheetBuilder(this).block() }

/** Shows a bottom sheet with one row per option. */
fun Fragment.showBottomOptions(block: BottomSheetBuilder.() -> Unit) = createBottomOptions(block).show()
